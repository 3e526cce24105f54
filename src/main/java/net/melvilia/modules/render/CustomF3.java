/*
 * On each HUD frame this builds three lines (coordinates, facing and FPS) and measures the widest
 * one. It draws a translucent box sized to that width in the top right corner, then writes the
 * lines inside it.
 */
package net.melvilia.modules.render;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** A small panel at the top right with coordinates, facing and FPS. */
public class CustomF3 extends Module {
    public CustomF3() {
        super("CustomF3", "Coordinates, facing and FPS panel", Category.RENDER);
    }

    @Override
    public void onHudRender(GuiGraphicsExtractor graphics, float tickDelta) {
        if (mc.player == null) return;
        String[] lines = {
            String.format("§7XYZ §f%.1f / %.1f / %.1f", mc.player.getX(), mc.player.getY(), mc.player.getZ()),
            "§7Facing §f" + mc.player.getDirection().getName(),
            "§7FPS §f" + mc.getFps()
        };
        int width = 0;
        // The panel's width follows the widest line, so it grows and shrinks as the coordinate
        // text changes length.
        for (String line : lines) width = Math.max(width, mc.font.width(line));
        // Top right, 10 pixels per line.
        int x = graphics.guiWidth() - width - 6;
        // The box reaches from 3 pixels left of the text to 3 pixels short of the right edge, and
        // from y 2 down to 5 + 3 * 10 = 35 for three lines.
        graphics.fill(x - 3, 2, graphics.guiWidth() - 3, 5 + lines.length * 10, 0x90000000);
        for (int i = 0; i < lines.length; i++) graphics.text(mc.font, lines[i], x, 5 + i * 10, 0xFFFFFFFF);
    }
}
