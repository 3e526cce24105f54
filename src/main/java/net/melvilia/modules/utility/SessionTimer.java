/*
 * On each HUD frame, reads the session length from the Beacon instance and draws it at (4, 14),
 * one row below PingHUD's line.
 */
package net.melvilia.modules.utility;

import java.time.Duration;

import net.melvilia.Beacon;
import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** How long this game session has run, on the HUD. */
public class SessionTimer extends Module {

    public SessionTimer() {
        super("SessionTimer", "Shows how long you have played this session", Category.UTILITY);
    }

    @Override
    public void onHudRender(GuiGraphicsExtractor graphics, float tickDelta) {
        Duration time = Beacon.getInstance().getSessionTime();
        // toHours is the full hour count, with no upper bound, while the minute and second parts
        // are 0-59 and zero-padded: 3,725 seconds shows 1:02:05.
        String text = String.format("§7Session §f%d:%02d:%02d", time.toHours(), time.toMinutesPart(), time.toSecondsPart());
        graphics.text(mc.font, text, 4, 14, 0xFFFFFFFF);
    }
}
