/*
 * On each HUD frame this copies the level's players, drops the local player and sorts the rest
 * from nearest to farthest. The first few, as many as the Players setting allows, are joined into
 * one line of name and whole-metre distance. That line is drawn centred 52 pixels above the bottom
 * of the screen.
 */
package net.melvilia.modules.render;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.IntSetting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.player.Player;

/** Names the nearest other players, with their distance, in a line above the hotbar. */
public class BetterLocatorBar extends Module {
    private final IntSetting shown = integer("Players", "How many players to name", 4, 1, 10);

    public BetterLocatorBar() {
        super("BetterLocatorBar", "Other players' names and distances above the hotbar", Category.RENDER);
    }

    @Override
    public void onHudRender(GuiGraphicsExtractor graphics, float tickDelta) {
        if (mc.player == null || mc.level == null) return;
        // A copy, so removing and sorting never touch the level's own list.
        List<Player> others = new ArrayList<>(mc.level.players());
        others.remove(mc.player);
        if (others.isEmpty()) return;
        // Sorting on the squared distance gives the same order as the true distance and saves a
        // square root per comparison.
        others.sort(Comparator.comparingDouble(p -> p.distanceToSqr(mc.player)));
        StringBuilder line = new StringBuilder();
        // Bounded by the list size: with Players at 4 and only two others present, two names are
        // shown.
        for (Player other : others.subList(0, Math.min(shown.get(), others.size()))) {
            // The grey separator goes only before the second and later entries.
            if (line.length() > 0) line.append("§8 | ");
            line.append("§f").append(other.getName().getString())
                .append(" §7").append(Math.round(Math.sqrt(other.distanceToSqr(mc.player)))).append('m');
        }
        String text = line.toString();
        graphics.text(mc.font, text, graphics.guiWidth() / 2 - mc.font.width(text) / 2, graphics.guiHeight() - 52, 0xFFFFFFFF);
    }
}
