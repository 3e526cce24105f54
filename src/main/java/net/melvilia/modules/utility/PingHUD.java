/*
 * On each HUD frame, looks up the player's own tab-list entry by UUID and draws its latency at the
 * top-left corner. The frame is skipped while there is no connection or no entry.
 */
package net.melvilia.modules.utility;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;

/** The player's own latency, as the server reports it in the tab list, on the HUD. */
public class PingHUD extends Module {

    public PingHUD() {
        super("PingHUD", "Shows your ping", Category.UTILITY);
    }

    @Override
    public void onHudRender(GuiGraphicsExtractor graphics, float tickDelta) {
        if (mc.player == null || mc.getConnection() == null) return;
        PlayerInfo self = mc.getConnection().getPlayerInfo(mc.player.getUUID());
        if (self == null) return;
        int ping = self.getLatency();
        // ARGB colours: green below 100 ms, yellow from 100 to 249, red from 250, so 180 ms shows
        // yellow.
        int colour = ping < 100 ? 0xFF55FF55 : ping < 250 ? 0xFFFFFF55 : 0xFFFF5555;
        graphics.text(mc.font, "Ping " + ping + " ms", 4, 4, colour);
    }
}
