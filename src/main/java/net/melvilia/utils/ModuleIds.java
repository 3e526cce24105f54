/*
 * Normalizes module identifiers into lowercase, dash-separated slugs and decides whether two
 * identifiers name the same module, either ignoring case or by comparing their slugs.
 */
package net.melvilia.utils;

import java.util.Locale;
import java.util.regex.Pattern;

/** Canonical, pure module-identifier normalization. */
public final class ModuleIds {
    private static final Pattern SEPARATOR = Pattern.compile("[^a-z0-9]+");
    private static final Pattern EDGE_DASH = Pattern.compile("(^-|-$)");

    private ModuleIds() {}

    public static String slug(String value) {
        if (value == null) return "";
        String lower = value.toLowerCase(Locale.ROOT);
        // Each run of characters outside a-z and 0-9 becomes a single dash: "Kill Aura!"
        // lowercases to "kill aura!", becomes "kill-aura-", and the edge trim then yields
        // "kill-aura".
        String dashed = SEPARATOR.matcher(lower).replaceAll("-");
        return EDGE_DASH.matcher(dashed).replaceAll("");
    }

    public static boolean matches(String value, String candidate) {
        if (value == null || candidate == null) return false;
        return value.equalsIgnoreCase(candidate) || slug(value).equals(slug(candidate));
    }
}
