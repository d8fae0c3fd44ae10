package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the host's data object: named property values. A dotted name such as
 * "createorg.id" reads the referenced object's property unless it is stored under that name.
 */
public class DynamicObject {
    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject() {
    }

    /** A copy of the source's values; the stand-in's store keeps such copies. */
    public DynamicObject(DynamicObject source) {
        values.putAll(source.values);
    }

    public Object get(String key) {
        int dot = key.indexOf('.');
        if (dot < 0 || values.containsKey(key)) {
            return values.get(key);
        }
        DynamicObject ref = getDynamicObject(key.substring(0, dot));
        return ref == null ? null : ref.get(key.substring(dot + 1));
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public DynamicObject getDynamicObject(String key) {
        return (DynamicObject) get(key);
    }

    public String getString(String key) {
        return (String) get(key);
    }

    public long getLong(String key) {
        Object value = get(key);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(get(key));
    }
}
