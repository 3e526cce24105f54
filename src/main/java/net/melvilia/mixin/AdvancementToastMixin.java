/*
 * Runs at the end of each AdvancementToast constructor and calls
 * ConfettiOnAdvancement.onAdvancementEarned.
 */
package net.melvilia.mixin;

import net.melvilia.Beacon;
import net.melvilia.modules.render.ConfettiOnAdvancement;
import net.minecraft.client.gui.components.toasts.AdvancementToast;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The game makes this toast when it shows an advancement as earned: ConfettiOnAdvancement celebrates it. */
@Mixin(AdvancementToast.class)
public abstract class AdvancementToastMixin {
    @Inject(method = "<init>", at = @At("TAIL"))
    private void beacon$confetti(CallbackInfo ci) {
        // Toasts made before Beacon or its module manager exists are skipped. No isEnabled check
        // is made here, so the call goes out whenever the module is registered.
        ConfettiOnAdvancement confetti = Beacon.getInstance() == null || Beacon.getInstance().getModuleManager() == null
                ? null : Beacon.getInstance().getModuleManager().getByClass(ConfettiOnAdvancement.class);
        if (confetti != null) confetti.onAdvancementEarned();
    }
}
