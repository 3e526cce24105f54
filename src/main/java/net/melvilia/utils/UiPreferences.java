/*
 * Holds the defaults and limits for accent colour, theme name and volume, and turns raw input into
 * an allowed value, returning the default instead of failing.
 */
package net.melvilia.utils;

import java.util.Locale;
import java.util.regex.Pattern;

/** UI setting defaults and their validation rules. */
public final class UiPreferences {
    public static final String DEFAULT_ACCENT = "#72b7ff";
    public static final String DEFAULT_THEME = "Midnight";
    public static final int DEFAULT_VOLUME = 70;
    public static final int MIN_VOLUME = 0;
    public static final int MAX_VOLUME = 100;
    public static final int MAX_THEME_LENGTH = 32;

    private static final Pattern ACCENT = Pattern.compile("#[0-9a-fA-F]{6}");

    private UiPreferences() {}

    public static String sanitizeAccent(String raw) {
        if (raw == null) return DEFAULT_ACCENT;
        String value = raw.trim();
        // After trimming, only a '#' followed by exactly six hex digits passes: "#72B7FF" comes
        // back as "#72b7ff", while "72b7ff" or "#fff" yield the default.
        if (!ACCENT.matcher(value).matches()) return DEFAULT_ACCENT;
        return value.toLowerCase(Locale.ROOT);
    }

    public static String sanitizeTheme(String raw) {
        if (raw == null) return DEFAULT_THEME;
        String value = raw.trim();
        if (value.isEmpty() || value.length() > MAX_THEME_LENGTH) return DEFAULT_THEME;
        for (int i = 0; i < value.length(); i++) {
            char character = value.charAt(i);
            // One disallowed character rejects the whole name; nothing is stripped.
            if (!(Character.isLetterOrDigit(character) || character == ' ' || character == '-' || character == '_')) {
                return DEFAULT_THEME;
            }
        }
        return value;
    }

    public static int clampVolume(int requested) {
        // For example, 150 becomes 100 and -5 becomes 0.
        return Math.max(MIN_VOLUME, Math.min(MAX_VOLUME, requested));
    }
}
