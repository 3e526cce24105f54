// Stand-in for the Minecraft class of this name: math helpers.
package net.minecraft.util;

/**
 * Only these few helpers exist here; the game's Mth has many more.
 */
public final class Mth {
    private Mth() {}

    public static double wrapDegrees(double degrees) {
        double d = degrees % 360.0;
        if (d >= 180.0) d -= 360.0;
        if (d < -180.0) d += 360.0;
        return d;
    }

    public static float wrapDegrees(float degrees) { return (float) wrapDegrees((double) degrees); }
    public static float clamp(float v, float min, float max) { return Math.max(min, Math.min(max, v)); }
    public static int floor(double v) { return (int) Math.floor(v); }
}
