/*
 * Replaces colon-wrapped emote codes in text with symbols, and can print the emote table when a
 * key is pressed. replace is static and works from the shared EMOTES table alone, while
 * enabledForReplace tells callers whether both the module and its Auto-Replace setting are on.
 */
package net.melvilia.modules.fun;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.BooleanSetting;
import net.melvilia.module.setting.KeybindSetting;
import org.lwjgl.glfw.GLFW;

public class ChatEmotes extends Module {

    private final BooleanSetting autoReplace = bool("Auto-Replace In Chat", "Replace emotes automatically", true);
    private final KeybindSetting emoteMenu = keybind("Emote Menu", "Print emote list", -1);

    /**
     * Built with Map.ofEntries, so the map is immutable and its iteration order is not the listed
     * order; this affects both replace and the printed list.
     */
    public static final Map<String, String> EMOTES = Map.ofEntries(
            Map.entry(":smile:", "☺"),
            Map.entry(":heart:", "❤"),
            Map.entry(":fire:", "🔥"),
            Map.entry(":star:", "★"),
            Map.entry(":thumbsup:", "👍"),
            Map.entry(":check:", "✔"),
            Map.entry(":cross:", "✖"),
            Map.entry(":arrow:", "→"),
            Map.entry(":peace:", "✌"),
            Map.entry(":laugh:", "😂"),
            Map.entry(":cry:", "😢"),
            Map.entry(":angry:", "😡"),
            Map.entry(":cool:", "😎"),
            Map.entry(":wink:", "😉"),
            Map.entry(":party:", "🎉"),
            Map.entry(":skull:", "💀"),
            Map.entry(":100:", "💯"),
            Map.entry(":eyes:", "👀"),
            Map.entry(":ok:", "👌"),
            Map.entry(":wave:", "👋"),
            Map.entry(":clap:", "👏")
    );

    public ChatEmotes() {
        super("ChatEmotes", "Emoji replacement in chat", Category.FUN);
    }

    public static String replace(String text) {
        // Null input gives null back rather than throwing.
        if (text == null) return null;
        String out = text;
        for (Map.Entry<String, String> e : EMOTES.entrySet()) {
            // Each code is matched literally and case-insensitively, and quoteReplacement keeps
            // the symbol from being read as a group reference. For example, "I :HEART: it" becomes
            // "I ❤ it".
            out = out.replaceAll("(?i)" + Pattern.quote(e.getKey()), Matcher.quoteReplacement(e.getValue()));
        }
        return out;
    }

    public boolean enabledForReplace() {
        return isEnabled() && autoReplace.get();
    }

    @Override
    public void onKey(int key, int action) {
        // Only presses fire, not repeats or releases, and nothing here checks whether the module
        // is enabled.
        if (action == GLFW.GLFW_PRESS && !emoteMenu.isUnbound() && emoteMenu.get().equals(key)) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : EMOTES.entrySet()) {
                sb.append(e.getKey()).append(" -> ").append(e.getValue()).append("  ");
            }
            // trim removes the two spaces left after the last entry.
            info(sb.toString().trim());
        }
    }
}
