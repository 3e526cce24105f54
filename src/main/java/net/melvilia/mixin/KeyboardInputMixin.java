/*
 * At the end of KeyboardInput.tick, while Freecam is active, hands the key state just read to
 * Freecam.move and then clears the player's input.
 */
package net.melvilia.mixin;

import net.melvilia.modules.render.Freecam;
import net.minecraft.client.player.ClientInput;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Freecam movement: while active, the movement keys move the camera and the player gets no input. */
@Mixin(KeyboardInput.class)
public abstract class KeyboardInputMixin extends ClientInput {
    @Inject(method = "tick", at = @At("TAIL"))
    private void beacon$freecamMove(CallbackInfo ci) {
        Freecam freecam = Freecam.get();
        if (freecam == null || !freecam.isActive()) return;
        // Read before the lines below overwrite keyPresses.
        Input keys = this.keyPresses;
        freecam.move(keys.forward(), keys.backward(), keys.left(), keys.right(), keys.jump(), keys.shift());
        // Both the key flags and the move vector are cleared, so the player neither walks, jumps
        // nor sneaks while the keys move the camera.
        this.keyPresses = Input.EMPTY;
        this.moveVector = Vec2.ZERO;
    }
}
