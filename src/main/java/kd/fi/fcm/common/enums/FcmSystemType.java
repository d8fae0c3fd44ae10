package kd.fi.fcm.common.enums;

/**
 * The module's parts, each with its resource project name.
 */
public enum FcmSystemType {
    BUSINESS("fi-fcm-business"),
    FORMPLUGIN("fi-fcm-formplugin"),
    OPPPLUGIN("fi-fcm-opplugin");

    private final String name;

    FcmSystemType(String name) {
        this.name = name;
    }

    /**
     * This is the resource project name that Checker.buildMessage passes to ResManager.
     */
    public String getName() {
        return name;
    }
}
