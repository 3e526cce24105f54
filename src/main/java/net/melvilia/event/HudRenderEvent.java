/*
 * Hands HUD listeners the frame's GUI graphics and its partial-tick fraction, both fixed at
 * construction.
 */
package net.melvilia.event;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Posted each HUD frame. */
public class HudRenderEvent {

    private final GuiGraphicsExtractor graphics;
    private final float tickDelta;

    public HudRenderEvent(GuiGraphicsExtractor graphics, float tickDelta) {
        this.graphics = graphics;
        this.tickDelta = tickDelta;
    }

    public GuiGraphicsExtractor getGuiGraphics() { return graphics; }
    public float getTickDelta() { return tickDelta; }
}
