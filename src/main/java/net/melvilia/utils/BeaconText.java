package net.melvilia.utils;

/** Chat line formats shared by the mod. */
public final class BeaconText {

    private BeaconText() {}

    /** An error line with the Beacon prefix, in red. */
    public static String error(String message) {
        return "\u00a7b[\u00a7fBeacon\u00a7b] \u00a7c" + message;
    }
}
