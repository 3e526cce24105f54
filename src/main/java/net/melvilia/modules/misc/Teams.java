package net.melvilia.modules.misc;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.scores.PlayerTeam;

/** Shows the player's scoreboard team and which of its members are online. */
public class Teams extends Module {

    public Teams() {
        super("Teams", "Your team and its online members on the HUD", Category.MISC);
    }

    @Override
    public void onHudRender(GuiGraphicsExtractor graphics, float tickDelta) {
        if (mc.player == null || mc.level == null || mc.getConnection() == null) return;
        PlayerTeam team = mc.level.getScoreboard().getPlayersTeam(mc.player.getScoreboardName());
        if (team == null) return;
        int y = 4;
        graphics.text(mc.font, "§bTeam §f" + team.getName(), 4, y, 0xFFFFFFFF);
        for (String member : team.getPlayers()) {
            // Only members in the tab list (online now) are shown.
            if (mc.getConnection().getPlayerInfo(member) == null) continue;
            y += 10;
            graphics.text(mc.font, "§7- " + member, 4, y, 0xFFFFFFFF);
        }
    }
}
