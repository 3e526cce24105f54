/*
 * Checks each sound at the head of SoundEngine.play. When SoundMuter asks to cancel it, the method
 * returns NOT_STARTED before any playback happens. Otherwise play runs unchanged.
 */
package net.melvilia.mixin;

import net.melvilia.Beacon;
import net.melvilia.modules.utility.SoundMuter;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Sound muter enforcement: cancels the engine's play() entry point for sounds
 * the SoundMuter module wants silenced.
 */
@Mixin(SoundEngine.class)
public abstract class SoundEngineMixin {

    @Inject(method = "play", at = @At("HEAD"), cancellable = true)
    private void beacon$mute(SoundInstance sound, CallbackInfoReturnable<SoundEngine.PlayResult> cir) {
        // With no Beacon instance, nothing is muted.
        SoundMuter mod = Beacon.getInstance() != null
                ? Beacon.getInstance().getModuleManager().getByClass(SoundMuter.class) : null;
        // Setting the return value on a cancellable callback also cancels the rest of play.
        if (mod != null && mod.shouldCancel(sound))
            cir.setReturnValue(SoundEngine.PlayResult.NOT_STARTED);
    }
}
