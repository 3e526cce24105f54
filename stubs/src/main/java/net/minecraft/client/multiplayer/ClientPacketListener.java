// Stand-in for the Minecraft client class of this name: the connection. Sent chat passes Fabric's ALLOW_CHAT and
// MODIFY_CHAT, then is printed as sent to the server; it holds the tab list and takes the server's time updates.
package net.minecraft.client.multiplayer;

import host.console.ConsoleClient;
import java.util.*;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();

    public Collection<PlayerInfo> getOnlinePlayers() { return players.values(); }
    public Collection<PlayerInfo> getListedOnlinePlayers() { return players.values(); }
    public PlayerInfo getPlayerInfo(UUID id) { return players.get(id); }

    public PlayerInfo getPlayerInfo(String name) {
        for (PlayerInfo info : players.values()) if (info.getProfile().name().equals(name)) return info;
        return null;
    }

    public void addPlayer(PlayerInfo info) { players.put(info.getProfile().id(), info); }
    public void removePlayer(UUID id) { players.remove(id); }

    public void sendChat(String message) {
        if (!ClientSendMessageEvents.ALLOW_CHAT.invoker().allowSendChatMessage(message)) return;
        send(ClientSendMessageEvents.MODIFY_CHAT.invoker().modifySendChatMessage(message));
    }

    /** The server's world time; the client's world keeps the same time itself in this stand-in. */
    public void handleSetTime(ClientboundSetTimePacket packet) {}

    public void sendCommand(String command) { send("/" + command); }

    public void send(net.minecraft.network.protocol.Packet<?> packet) { send(packet.toString()); }

    /** Something the client sends to the server (a chat line, a command, a sign's text...). */
    public void send(String packet) {
        ConsoleClient.print("[server] " + packet);
    }
}
