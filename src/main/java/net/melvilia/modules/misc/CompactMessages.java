/*
 * Folds repeated chat lines into one entry with a ×N counter. key normalises a line by dropping an
 * existing counter and, optionally, a leading clock stamp. recordIncoming compares that key
 * against the newest stored lines, replaces a match with a raised counter and returns the count.
 * The recent list holds only normalised keys and is emptied whenever the module is turned on or
 * off.
 */
package net.melvilia.modules.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.BooleanSetting;
import net.melvilia.module.setting.EnumSetting;
import net.melvilia.module.setting.IntSetting;

public class CompactMessages extends Module {
    /**
     * Matches a trailing " ×N" counter of one to four digits, the form recordIncoming writes.
     */
    private static final Pattern BADGE = Pattern.compile(" \\u00d7(\\d{1,4})$");
    private final IntSetting maxCombo = integer("Max Combo", "Cap the counter", 10, 2, 99);
    private final IntSetting scanDepth = integer("Scan Depth", "Recent lines searched for duplicates", 20, 2, 100);
    private final BooleanSetting ignoreTimestamps = bool("Ignore Timestamps",
        "Treat lines differing only by time as duplicates", true);
    private final EnumSetting<CounterColor> counterColor = enumeration("Counter Color", "Badge color", CounterColor.GRAY);
    /**
     * Newest last, and never longer than the scan depth after each recordIncoming.
     */
    private final List<String> recent = new ArrayList<>();

    public CompactMessages() {
        super("CompactMessages", "Chat spam consolidation", Category.MISC);
    }

    @Override protected void onEnable() { recent.clear(); }
    @Override protected void onDisable() { recent.clear(); }

    public String key(String message) {
        if (message == null) return "";
        String value = BADGE.matcher(message).replaceFirst("");
        if (!ignoreTimestamps.get()) return value;
        // Strips a leading stamp such as [12:34] or <12:34:56>, optionally wrapped in §8 … §r,
        // plus the spaces after it.
        return value.replaceFirst("^(?:§8)?[<\\[]\\d{1,2}:\\d{2}(?::\\d{2})?[>\\]](?:§r)?\\s*", "").trim();
    }

    public int recordIncoming(String message) {
        String key = key(message);
        // Null or empty keys count as 1 and are not stored.
        if (key.isEmpty()) return 1;
        int count = 1;
        int depth = Math.min(scanDepth.get(), recent.size());
        // Walks from the newest entry back over at most depth entries and stops at the first
        // match.
        for (int index = recent.size() - 1; index >= recent.size() - depth; index--) {
            String previous = recent.get(index);
            if (key(previous).equals(key)) {
                Matcher matcher = BADGE.matcher(previous);
                // An unbadged match means this is the second copy. Otherwise the stored count
                // rises by one, e.g. "hi ×3" becomes 4.
                count = matcher.find() ? Integer.parseInt(matcher.group(1)) + 1 : 2;
                recent.remove(index);
                break;
            }
        }
        // With Max Combo 10, an eleventh repeat is still recorded and returns 10.
        if (count > maxCombo.get()) count = maxCombo.get();
        // Stored without any timestamp. Entries beyond the scan depth are then dropped from the
        // front.
        recent.add(count > 1 ? key + " ×" + count : key);
        while (recent.size() > scanDepth.get()) recent.removeFirst();
        return count;
    }

    public int scanDepth() { return scanDepth.get(); }
    /**
     * Packed colour value of the chosen badge colour.
     */
    public int counterColor() { return counterColor.get().rgb; }

    public enum CounterColor {
        GRAY(0xFFAAAAAA), BLUE(0xFF55FFFF), GOLD(0xFFFFAA00), GREEN(0xFF55FF55);
        public final int rgb;
        CounterColor(int rgb) { this.rgb = rgb; }
    }
}
