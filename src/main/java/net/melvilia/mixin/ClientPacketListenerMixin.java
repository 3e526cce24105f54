/*
 * Calls LagNotifier.onTimeUpdate at the start of ClientPacketListener.handleSetTime, once for each
 * time packet and before the game applies it.
 */
package net.melvilia.mixin;

import net.melvilia.Beacon;
import net.melvilia.modules.misc.LagNotifier;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** LagNotifier: notes each world time update from the server, which comes about once a second. */
@Mixin(ClientPacketListener.class)
public abstract class ClientPacketListenerMixin {

    @Inject(method = "handleSetTime", at = @At("HEAD"))
    private void beacon$timeUpdate(ClientboundSetTimePacket packet, CallbackInfo ci) {
        // Packets that arrive before Beacon and its module manager exist are ignored.
        if (Beacon.getInstance() == null || Beacon.getInstance().getModuleManager() == null) return;
        LagNotifier mod = Beacon.getInstance().getModuleManager().getByClass(LagNotifier.class);
        // No isEnabled check is made here, so the module is told about every packet while it is
        // registered.
        if (mod != null) mod.onTimeUpdate();
    }
}
