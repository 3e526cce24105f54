package net.melvilia.modules.misc;

import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;

/** The tab list's numeric ping column and its player count footer (drawn for BetterTab by TabListPlusMixin). */
public final class TabListFx {
    private TabListFx() {}

    /** Latency in ms at the right of the entry, green below 100, yellow below 250, else red. */
    public static void drawPing(GuiGraphicsExtractor graphics, int width, int x, int y, PlayerInfo info) {
        Minecraft mc = Minecraft.getInstance();
        int ms = info.getLatency();
        String text = ms + "ms";
        int colour = ms < 100 ? 0xFF55FF55 : ms < 250 ? 0xFFFFFF55 : 0xFFFF5555;
        graphics.text(mc.font, text, x + width - mc.font.width(text) - 1, y, colour);
    }

    /** "N players · avg M ms" centred above the list. */
    public static void drawSummary(GuiGraphicsExtractor graphics, int width) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.getConnection() == null) return;
        Collection<PlayerInfo> players = mc.getConnection().getOnlinePlayers();
        long average = Math.round(players.stream().mapToInt(PlayerInfo::getLatency).average().orElse(0));
        String text = players.size() + " player" + (players.size() == 1 ? "" : "s") + " · avg " + average + " ms";
        graphics.centeredText(mc.font, text, width / 2, 1, 0xFFAAAAAA);
    }
}
