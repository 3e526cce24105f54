/*
 * Adds two observing hooks to every vanilla Screen. Key presses inside a screen reach the event
 * bus here, because KeyboardHandlerMixin stops posting while a screen is open. The launcher
 * overlay is drawn after the screen's own render state, so it lies on top.
 */
package net.melvilia.mixin;

import net.melvilia.Beacon;
import net.melvilia.gui.v2.BeaconLauncher;
import net.melvilia.platform.MinecraftCompat;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import org.lwjgl.glfw.GLFW;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Vanilla-screen bridges into the Beacon layer:
 *  - every screen keypress is posted to the event bus as a key press;
 *  - the launcher is drawn over screens for which
 *    {@link net.melvilia.gui.v2.BeaconLauncher#visible} reports it visible.
 */
@Mixin(Screen.class)
public abstract class ScreenMixin {

    /**
     * Not cancellable, so vanilla's keyPressed always runs after the post. The action is always
     * reported as GLFW_PRESS.
     */
    @Inject(method = "keyPressed", at = @At("HEAD"))
    private void beacon$onKeyPress(KeyEvent event, CallbackInfoReturnable<Boolean> cir) {
        if (Beacon.getInstance() != null && Beacon.getInstance().getEventBus() != null)
            Beacon.getInstance().getEventBus().post(new net.melvilia.event.KeyEvent(MinecraftCompat.keyCode(event), GLFW.GLFW_PRESS));
    }

    /**
     * TAIL puts the launcher after everything the screen extracted.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void beacon$renderLauncher(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                                       float partialTick, CallbackInfo ci) {
        // The double cast lets the mixin treat itself as the target Screen.
        Screen self = (Screen) (Object) this;
        if (!net.melvilia.gui.v2.BeaconLauncher.visible(self)) return;
        net.melvilia.gui.v2.BeaconLauncher.render(graphics, self, Minecraft.getInstance(), mouseX, mouseY);
    }

}
