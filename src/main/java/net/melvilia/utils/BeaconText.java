package net.melvilia.utils;

/** Chat line formats shared by the mod. */
public final class BeaconText {

    /** Starts every chat line of the mod. */
    public static final String PREFIX = "\u00a7b[\u00a7fBeacon\u00a7b] ";

    private BeaconText() {}

    /** An error line with the Beacon prefix, in red. */
    public static String error(String message) {
        return PREFIX + "\u00a7c" + message;
    }
}
