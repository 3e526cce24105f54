/*
 * Cancels Gui.extractTextureOverlay at its start when the texture path contains "pumpkinblur" and
 * HidePumpkinOverlay is enabled.
 */
package net.melvilia.mixin;

import net.melvilia.Beacon;
import net.melvilia.modules.render.HidePumpkinOverlay;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** HidePumpkinOverlay: skips the full-screen overlay of a carved pumpkin worn on the head; other overlays stay. */
@Mixin(Gui.class)
public abstract class PumpkinOverlayMixin {

    @Inject(method = "extractTextureOverlay", at = @At("HEAD"), cancellable = true)
    private void beacon$hidePumpkin(GuiGraphicsExtractor graphics, Identifier texture, float alpha, CallbackInfo ci) {
        // The path test comes first, so every other overlay skips the module lookup and is drawn
        // as usual.
        if (!texture.getPath().contains("pumpkinblur") || Beacon.getInstance() == null) return;
        HidePumpkinOverlay mod = Beacon.getInstance().getModuleManager().getByClass(HidePumpkinOverlay.class);
        // Cancelling at HEAD skips the whole overlay draw for that frame.
        if (mod != null && mod.isEnabled()) ci.cancel();
    }
}
