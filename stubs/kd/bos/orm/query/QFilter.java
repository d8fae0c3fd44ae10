package kd.bos.orm.query;

import java.util.Collection;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

/** Stands in for the host's query filter, with the operators "=", "in" (a collection) and "<". */
public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    /** Whether the object passes; the stand-in's store calls it. */
    @SuppressWarnings("unchecked")
    public boolean test(DynamicObject obj) {
        Object actual = obj.get(property);
        switch (cp) {
            case "=":
                return Objects.equals(actual, value);
            case "in":
                return ((Collection<?>) value).contains(actual);
            case "<":
                return actual != null && ((Comparable<Object>) actual).compareTo(value) < 0;
            default:
                throw new UnsupportedOperationException(cp);
        }
    }
}
