// Stand-in for the Minecraft client class of this name: a server entry.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String name, ip;

    public ServerData(String name, String ip) { this.name = name; this.ip = ip; }
}
