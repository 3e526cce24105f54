// Stand-in for the Minecraft client class of this name: the player list shown while the list key is held.
package net.minecraft.client.gui.components;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.scores.*;

public class PlayerTabOverlay {
    private final Minecraft minecraft;

    public PlayerTabOverlay(Minecraft minecraft) { this.minecraft = minecraft; }

    /** At most 80 entries, by name. */
    protected List<PlayerInfo> getPlayerInfos() {
        return minecraft.player.connection.getListedOnlinePlayers().stream()
                .sorted(Comparator.comparing(info -> info.getProfile().name(), String.CASE_INSENSITIVE_ORDER))
                .limit(80L).toList();
    }

    public Component getNameForDisplay(PlayerInfo info) {
        return info.getTabListDisplayName() != null ? info.getTabListDisplayName().copy() : Component.literal(info.getProfile().name());
    }

    /** One column: each name and the ping icon (a wider column when an objective is listed) at the right of the column. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int width, Scoreboard scoreboard, Objective objective) {
        List<PlayerInfo> infos = getPlayerInfos();
        int nameWidth = 0;
        for (PlayerInfo info : infos) nameWidth = Math.max(nameWidth, minecraft.font.width(getNameForDisplay(info)));
        int pingColumn = objective != null ? 13 : 11;
        int column = nameWidth + pingColumn + 9;
        int x = width / 2 - column / 2, y = 10;
        for (PlayerInfo info : infos) {
            graphics.fill(x, y, x + column, y + minecraft.font.lineHeight - 1, 0x20FFFFFF);
            graphics.text(minecraft.font, getNameForDisplay(info), x, y, 0xFFFFFFFF);
            extractPingIcon(graphics, column, x, y, info);
            y += minecraft.font.lineHeight;
        }
    }

    protected void extractPingIcon(GuiGraphicsExtractor graphics, int width, int x, int y, PlayerInfo info) {
        int latency = info.getLatency();
        int bars = latency < 0 ? 0 : latency < 150 ? 5 : latency < 300 ? 4 : latency < 600 ? 3 : latency < 1000 ? 2 : 1;
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.withDefaultNamespace("icon/ping_" + bars), x + width - 11, y, 10, 8);
    }
}
