/*
 * Runs after Camera.setup has placed the camera and, while Freecam is active, replaces its
 * rotation and position with Freecam's; otherwise the game's placement stands.
 */
package net.melvilia.mixin;

import net.melvilia.modules.render.Freecam;
import net.minecraft.client.Camera;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Freecam view: after vanilla places the camera at the player's eyes, it is moved to Freecam's position. */
@Mixin(Camera.class)
public abstract class CameraMixin {
    /**
     * Shadowed so the mixin can call Camera's own protected setters.
     */
    @Shadow protected abstract void setPosition(double x, double y, double z);
    @Shadow protected abstract void setRotation(float yRot, float xRot);

    @Inject(method = "setup", at = @At("TAIL"))
    private void beacon$freecamView(CallbackInfo ci) {
        Freecam freecam = Freecam.get();
        if (freecam == null || !freecam.isActive()) return;
        // Running at TAIL means these values override whatever setup computed for this frame.
        setRotation(freecam.getYaw(), freecam.getPitch());
        setPosition(freecam.getX(), freecam.getY(), freecam.getZ());
    }
}
