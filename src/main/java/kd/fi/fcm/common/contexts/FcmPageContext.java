package kd.fi.fcm.common.contexts;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Filter values of the list page that an operation was started from, for the current thread.
 */
public final class FcmPageContext {
    /**
     * Values stay on the thread until set to null, so they carry into later operations on that
     * thread. The tests reset them before each case.
     */
    private static final ThreadLocal<Map<String, String>> FILTERS = ThreadLocal.withInitial(HashMap::new);

    private FcmPageContext() {
    }

    /** Sets a filter value of the page; null unsets it. */
    public static void setFilterValue(String key, String value) {
        // A null value is kept as a mapping and read back as empty.
        FILTERS.get().put(key, value);
    }

    public static Optional<String> getFilterValue(String key) {
        return Optional.ofNullable(FILTERS.get().get(key));
    }
}
