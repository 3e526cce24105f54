package net.melvilia.modules.utility;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import net.melvilia.Beacon;
import net.melvilia.event.IncomingChatMessageEvent;
import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.BooleanSetting;
import net.melvilia.module.setting.IntSetting;
import net.melvilia.utils.BeaconText;

/**
 * Chat tidying. Outgoing: blocks lines that give away coordinates (Beacon's ALLOW_CHAT) and
 * capitalises the first letter (MODIFY_CHAT). Incoming (ChatComponentMixin): strips obfuscated and
 * invisible characters, stamps the time, folds a repeated line into one tagged " (N)" and keeps
 * more than 100 lines. {@code @chatsearch <text>} searches the lines received this session.
 */
public class BetterChat extends Module {
    /** Three whole numbers in a row, as in "120 64 -300" or "120, 64, -300". */
    private static final Pattern COORDINATES = Pattern.compile("-?\\d+(?:[\\s,]+-?\\d+){2}");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
    private static final int SEARCH_HISTORY = 500;

    private final BooleanSetting coordinatesProtection = bool("Coordinates Protection",
            "Block sending messages that hold coordinates", true);
    private final BooleanSetting timestamps = bool("Timestamps", "Show the time before received lines", true);
    private final IntSetting antiSpamDepth = integer("Anti Spam Depth", "Recent lines a repeat is folded into", 20, 1, 100);
    private final BooleanSetting infiniteHistory = bool("Infinite History", "Keep more than 100 chat lines", true);
    private final IntSetting maxLines = integer("Max Lines", "Chat lines kept with infinite history", 1000, 100, 10000);

    /** Spam keys of the recent distinct lines, newest last, and how often each came. */
    private final List<String> recent = new ArrayList<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final List<String> received = new ArrayList<>();

    public BetterChat() {
        super("BetterChat", "Timestamps, anti-spam, longer history and coordinate protection", Category.UTILITY);
        Beacon.getInstance().getEventBus().subscribe(IncomingChatMessageEvent.class, event -> {
            // Beacon's own lines, search results among them, are not kept for @chatsearch.
            if (event.getMessage().contains(BeaconText.PREFIX)) return;
            received.add(event.getMessage());
            if (received.size() > SEARCH_HISTORY) received.removeFirst();
        });
    }

    @Override protected void onDisable() { recent.clear(); counts.clear(); }

    public boolean containsCoordinates(String message) {
        return isEnabled() && coordinatesProtection.get() && COORDINATES.matcher(message).find();
    }

    public String transformOutgoing(String message) {
        if (!isEnabled() || message.isEmpty()) return message;
        return Character.toUpperCase(message.charAt(0)) + message.substring(1);
    }

    /** Drops the obfuscated-text code and invisible or control characters other than line breaks. */
    public String sanitizeIncoming(String text) {
        return isEnabled() ? text.replaceAll("\u00a7[kK]|[\\p{Cf}\\p{Cc}&&[^\\n]]", "") : text;
    }

    public boolean hasTimestamps() { return isEnabled() && timestamps.get(); }

    /** "[hh:mm] " in dark grey, the form CompactMessages strips. */
    public String getTimestamp() { return "\u00a78[" + LocalTime.now().format(TIME) + "]\u00a7r "; }

    /** The line without its timestamp and " (N)" tag. */
    public String spamKey(String line) {
        return line.replaceFirst("^(?:\u00a78)?\\[\\d{1,2}:\\d{2}\\](?:\u00a7r)?\\s*", "").replaceFirst(" \\(\\d+\\)$", "");
    }

    /** How many times this line has now come among the recent distinct lines: 1 for a new one. */
    public int recordIncoming(String line) {
        String key = spamKey(line);
        int count = recent.remove(key) ? counts.get(key) + 1 : 1;
        counts.put(key, count);
        recent.add(key);
        while (recent.size() > antiSpamDepth.get()) counts.remove(recent.removeFirst());
        return count;
    }

    public int antiSpamDepth() { return antiSpamDepth.get(); }

    public boolean isInfiniteHistory() { return isEnabled() && infiniteHistory.get(); }

    public int getMaxLines() { return maxLines.get(); }

    /** {@code @chatsearch <text>}, which the dispatcher runs as {@code @BetterChat search <text>}. */
    @Override
    public boolean onCommand(String sub, String args) {
        if (!sub.equals("search")) return false;
        if (args.isBlank()) {
            info("\u00a7e@chatsearch <text>");
            return true;
        }
        String query = args.toLowerCase(Locale.ROOT);
        List<String> found = received.stream().filter(line -> line.toLowerCase(Locale.ROOT).contains(query)).toList();
        info(found.size() + " received line(s) with \u00a7e" + args + (found.size() > 10 ? "\u00a77, the last 10:" : "\u00a77:"));
        for (String line : found.subList(Math.max(0, found.size() - 10), found.size())) info("\u00a7f" + line);
        return true;
    }
}
