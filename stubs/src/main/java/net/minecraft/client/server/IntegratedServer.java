// Stand-in for the Minecraft client class of this name: the local server of a singleplayer world (only its name).
package net.minecraft.client.server;

public class IntegratedServer {
    private final String levelName;

    public IntegratedServer(String levelName) { this.levelName = levelName; }

    /** The world's data; here the server itself carries the level name. */
    public IntegratedServer getWorldData() { return this; }
    public String getLevelName() { return levelName; }
}
