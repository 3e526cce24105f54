// Stand-in for Fabric API's HUD callback: called after the game's own HUD each frame in a world.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;

@FunctionalInterface
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>(listeners -> (graphics, delta) -> listeners.forEach(l -> l.onHudRender(graphics, delta)));

    void onHudRender(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker);
}
