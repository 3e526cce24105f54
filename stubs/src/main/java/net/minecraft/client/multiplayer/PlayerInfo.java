// Stand-in for the Minecraft client class of this name: a tab-list entry.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;

public class PlayerInfo {
    private final GameProfile profile;
    private int latency;
    private GameType gameMode = GameType.SURVIVAL;
    private Component tabListDisplayName;

    public PlayerInfo(GameProfile profile) { this.profile = profile; }

    public GameProfile getProfile() { return profile; }
    public int getLatency() { return latency; }
    public void setLatency(int latency) { this.latency = latency; }
    public GameType getGameMode() { return gameMode; }
    public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }
    /**
     * No setter exists here, so this stays null, while the real class lets the display name be
     * set.
     */
    public Component getTabListDisplayName() { return tabListDisplayName; }
}
