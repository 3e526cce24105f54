// Stand-in for Fabric API's connection events: joining a world or server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

public final class ClientPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(listeners -> (handler, sender, client) -> listeners.forEach(l -> l.onPlayReady(handler, sender, client)));

    private ClientPlayConnectionEvents() {}

    @FunctionalInterface
    public interface Join { void onPlayReady(ClientPacketListener handler, PacketSender sender, Minecraft client); }
}
