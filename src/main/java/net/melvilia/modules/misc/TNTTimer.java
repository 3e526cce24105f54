/*
 * On each HUD frame this walks the entities the level renders and keeps the primed TNT within
 * Range blocks of the player. It stacks one centred line per TNT below the crosshair, giving the
 * fuse in seconds and the distance in whole metres.
 */
package net.melvilia.modules.misc;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.IntSetting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.PrimedTnt;

/** Lists the fuse time left on each primed TNT within range, below the crosshair. */
public class TNTTimer extends Module {
    private final IntSetting range = integer("Range", "Blocks around you to watch", 16, 4, 64);

    public TNTTimer() {
        super("TNTTimer", "Shows the fuse of nearby primed TNT", Category.MISC);
    }

    @Override
    public void onHudRender(GuiGraphicsExtractor graphics, float tickDelta) {
        if (mc.player == null || mc.level == null) return;
        // The list starts 12 pixels below the screen centre, and each entry moves the next one 10
        // pixels lower.
        int y = graphics.guiHeight() / 2 + 12;
        for (Entity entity : mc.level.entitiesForRendering()) {
            if (!(entity instanceof PrimedTnt tnt)) continue;
            // Taken as a square root, so the value is in blocks both for the range check and for
            // the label.
            double distance = Math.sqrt(mc.player.distanceToSqr(tnt));
            if (distance > range.get()) continue;
            // The fuse counts ticks, 20 to the second.
            int colour = tnt.getFuse() < 20 ? 0xFFFF5555 : 0xFFFFAA00;
            // A fuse of 30 ticks at 7.6 blocks reads "TNT 1.5s (8m)".
            String line = String.format("TNT %.1fs (%dm)", tnt.getFuse() / 20.0, Math.round(distance));
            graphics.text(mc.font, line, graphics.guiWidth() / 2 - mc.font.width(line) / 2, y, colour);
            y += 10;
        }
    }
}
