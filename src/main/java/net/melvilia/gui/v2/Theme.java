package net.melvilia.gui.v2;

/** Colours of the Java-drawn screens (ARGB). */
public final class Theme {
    public static final int ACCENT = 0xFF64B5FF;
    public static final int TEXT = 0xFFF5F5F7;
    public static final int MUTED = 0xFF98989F;
    public static final int PANEL = 0xE00B1020;

    private Theme() {}

    /** The colour with its alpha replaced, 0 to 255. */
    public static int alpha(int color, int alpha) {
        return (Math.max(0, Math.min(255, alpha)) << 24) | (color & 0xFFFFFF);
    }
}
