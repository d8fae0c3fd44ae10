package kd.fi.fcm.business.service;

import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reference to the implementation that the module registers for a service interface in
 * META-INF/services. The implementation is created once, on first use.
 */
public final class ServiceRefer<T> {
    /**
     * Shared by all references, so each interface gets one instance however many ServiceRefer
     * objects are made.
     */
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private final Class<T> type;

    private ServiceRefer(Class<T> type) {
        this.type = type;
    }

    public static <T> ServiceRefer<T> of(Class<T> type) {
        return new ServiceRefer<>(type);
    }

    public T get() {
        // The first registered provider wins. With none, the exception propagates and nothing is
        // cached, so a later get() tries again.
        return type.cast(SERVICES.computeIfAbsent(type, key -> ServiceLoader.load(key).findFirst()
                .orElseThrow(() -> new IllegalStateException("No implementation registered for " + key))));
    }
}
