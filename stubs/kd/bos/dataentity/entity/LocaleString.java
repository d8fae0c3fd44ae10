package kd.bos.dataentity.entity;

/** Stands in for the host's multi-language text; this stand-in holds one language. */
public class LocaleString {
    private final String value;

    public LocaleString(String value) {
        this.value = value;
    }

    public String getLocaleValue() {
        return value;
    }
}
