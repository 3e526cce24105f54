/*
 * Holds tab-list settings and helpers that build each player's tab name and order the entries.
 * playerName starts from the server-supplied tab name or the profile name, recolours the local
 * player and can add a game-mode tag. sort and getLayout both follow the chosen sort mode. The
 * size, column and wide-ping getters return their settings whether or not the module is enabled,
 * while pingEnabled and countEnabled also require it.
 */
package net.melvilia.modules.misc;

import java.util.Comparator;
import java.util.List;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.BooleanSetting;
import net.melvilia.module.setting.EnumSetting;
import net.melvilia.module.setting.IntSetting;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.GameType;

public final class TabListPlus extends Module {
    private final IntSetting tabSize = integer("Tab List Size", "Maximum players displayed", 100, 1, 1000);
    private final IntSetting columnHeight = integer("Column Height", "Preferred players per column", 20, 1, 100);
    private final BooleanSetting widePingColumn = bool("Wide Ping Column",
            "Extra room for numeric latency - enlarges the tab list", false);
    private final BooleanSetting highlightSelf = bool("Highlight Self", "Highlight your own name", true);
    private final BooleanSetting accurateLatency = bool("Accurate Latency",
            "Replace ping bars with a numeric millisecond value", true);
    private final BooleanSetting showGamemode = bool("Show Gamemode", "Append S, C, A or Sp to player names", false);
    private final BooleanSetting showCount = bool("Show Player Count", "Display online count and average latency", true);
    private final EnumSetting<SortMode> sortMode = enumeration("Sort Mode",
            "Ordering used by Beacon's tab helpers", SortMode.VANILLA);

    public TabListPlus() {
        super("BetterTab", "Larger tab list with numeric latency, player highlighting and gamemodes", Category.MISC);
    }

    public int tabSize() { return tabSize.get(); }
    public int columnHeight() { return columnHeight.get(); }
    public boolean widePingColumn() { return widePingColumn.get(); }
    /**
     * Numeric latency applies only while the module is on and Accurate Latency is set.
     */
    public boolean pingEnabled() { return isEnabled() && accurateLatency.get(); }
    public boolean countEnabled() { return isEnabled() && showCount.get(); }

    public Component playerName(PlayerInfo info) {
        Component display = info.getTabListDisplayName();
        // The display name is copied so the game-mode suffix is appended to the copy rather than
        // to the entry's own component.
        MutableComponent result = display == null
                ? Component.literal(info.getProfile().name())
                : display.copy();
        // Matched by profile id rather than by name. The name is rebuilt from its plain string, so
        // any styling it carried is replaced by the highlight colour.
        if (highlightSelf.get() && mc.player != null
                && info.getProfile().id().equals(mc.player.getGameProfile().id())) {
            result = Component.literal(result.getString()).withColor(0xFA821E);
        }
        if (showGamemode.get()) {
            GameType mode = info.getGameMode();
            // A null or unlisted mode is tagged "?". For example, a creative player's name gets "
            // [C]" appended in grey.
            String shortName = mode == null ? "?" : switch (mode) {
                case SURVIVAL -> "S"; case CREATIVE -> "C";
                case ADVENTURE -> "A"; case SPECTATOR -> "Sp"; default -> "?";
            };
            result.append(Component.literal(" [" + shortName + "]").withColor(0x999999));
        }
        return result;
    }

    /**
     * VANILLA returns the given list itself, while the other modes return a new unmodifiable list.
     * Stream sorting is stable, so ties keep their incoming order. ALPHABETICAL ignores case, and
     * LATENCY puts the lowest ping first.
     */
    public List<PlayerInfo> sort(List<PlayerInfo> entries) {
        return switch (sortMode.get()) {
            case VANILLA -> entries;
            case ALPHABETICAL -> entries.stream()
                    .sorted(Comparator.comparing(entry -> entry.getProfile().name(), String.CASE_INSENSITIVE_ORDER))
                    .toList();
            case LATENCY -> entries.stream()
                    .sorted(Comparator.comparingInt(PlayerInfo::getLatency)).toList();
        };
    }

    /**
     * Only ALPHABETICAL yields ALPHA; VANILLA and LATENCY both yield PING.
     */
    public Layout getLayout() {
        return sortMode.get() == SortMode.ALPHABETICAL ? Layout.ALPHA : Layout.PING;
    }

    public enum SortMode { VANILLA, ALPHABETICAL, LATENCY }
    public enum Layout { PING, ALPHA }
}
