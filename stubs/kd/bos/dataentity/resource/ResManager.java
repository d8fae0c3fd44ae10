package kd.bos.dataentity.resource;

/** Stands in for the host's resource lookup: there are no resource bundles, so the text given is returned. */
public class ResManager {
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
