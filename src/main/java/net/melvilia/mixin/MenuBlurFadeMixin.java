package net.melvilia.mixin;

import net.melvilia.webui.BlurFade;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Animates the background blur by scaling the value returned from
 * Options.getMenuBackgroundBlurriness() while a blur fade is active.
 */
@Mixin(Options.class)
public abstract class MenuBlurFadeMixin {

    /**
     * At RETURN the scale applies to the value vanilla would report. Outside a fade, that value
     * passes through untouched.
     */
    @Inject(method = "getMenuBackgroundBlurriness", at = @At("RETURN"), cancellable = true)
    private void beacon$fadeBlur(CallbackInfoReturnable<Integer> cir) {
        if (BlurFade.isActive()) {
            cir.setReturnValue(BlurFade.scale(cir.getReturnValueI()));
        }
    }
}
