package kd.fi.fcm.common.helper;

import kd.bos.dataentity.resource.ResManager;
import kd.fi.fcm.common.enums.FcmSystemType;

/**
 * Builds user messages from the module's resources.
 */
public final class Checker {
    private Checker() {
    }

    /** The message for the key in the type's resource project, text by default, formatted with args. */
    public static String buildMessage(String text, FcmSystemType type, String key, Object... args) {
        // The loaded text is a String.format pattern. A literal % must be written %%, and a
        // missing argument throws MissingFormatArgumentException.
        return String.format(ResManager.loadKDString(text, key, type.getName()), args);
    }
}
