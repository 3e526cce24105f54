package net.melvilia.webui;

/**
 * Time-based blur strength multiplier, computed as a pure function of
 * elapsed time.
 */
public final class BlurFade {

    static final long FADE_IN_MS = 320L;
    static final long FADE_OUT_MS = 200L;

    private static volatile boolean active;
    private static volatile boolean closing;
    private static volatile long startedAt;

    private BlurFade() {
    }

    public static void fadeIn() {
        startedAt = System.currentTimeMillis();
        closing = false;
        active = true;
    }

    /**
     * Restarts the fade-out timeline from wherever the alpha currently is,
     * so a close triggered mid fade-in reverses without a pop.
     */
    public static void fadeOut() {
        // Ignored when idle or already closing, so repeated close requests do not restart the
        // timeline.
        if (!active || closing) {
            return;
        }
        float currentFactor = factor();
        // Backdates the start to where the quadratic fade-out curve reaches the current factor.
        // For example, a factor of 0.4 places the start sqrt(0.6) x 200 = 154 ms back.
        startedAt = System.currentTimeMillis()
                - (long) (Math.sqrt(1f - currentFactor) * FADE_OUT_MS);
        closing = true;
    }

    public static void stop() {
        active = false;
        closing = false;
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * A 0..1 multiplier on blur strength: eases out (fast start, gentle
     * settle) while entering, ease-in (quick tail) while exiting.
     */
    public static float factor() {
        // With no fade in progress, blur applies at full strength.
        if (!active) {
            return 1f;
        }
        long elapsedMs = System.currentTimeMillis() - startedAt;
        return factorAt(elapsedMs, closing);
    }

    static float factorAt(long elapsedMs, boolean isClosing) {
        long durationMs = isClosing ? FADE_OUT_MS : FADE_IN_MS;
        // t is clamped to 0..1. For example, 160 ms into a fade-in gives t 0.5 and a factor of 1 -
        // 0.5³ = 0.875.
        float t = Math.max(0f, Math.min(1f, elapsedMs / (float) durationMs));
        // Entering eases *out* (starts fast, settles gently), exiting eases
        // *in* (starts slowly, then finishes quickly) — standard reversal.
        float eased = isClosing ? t * t : 1f - (1f - t) * (1f - t) * (1f - t);
        return isClosing ? 1f - eased : eased;
    }

    /**
     * Scales a configured blur strength by {@link #factor()} while a fade is active.
     */
    public static int scale(int configuredStrength) {
        // Zero or negative strengths pass through unscaled. For example, a strength of 10 at
        // factor 0.64 rounds to 6.
        if (!active || configuredStrength <= 0) {
            return configuredStrength;
        }
        return Math.round(configuredStrength * factor());
    }
}
