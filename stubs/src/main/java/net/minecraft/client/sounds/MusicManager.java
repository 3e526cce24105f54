// Stand-in for the Minecraft client class of this name: the one music track playing, if any.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.*;
import net.minecraft.sounds.SoundEvent;

public class MusicManager {
    private final Minecraft minecraft;
    private SoundInstance currentMusic;

    public MusicManager(Minecraft minecraft) { this.minecraft = minecraft; }

    public void startPlaying(SoundEvent music) {
        stopPlaying();
        currentMusic = SimpleSoundInstance.forMusic(music);
        minecraft.getSoundManager().play(currentMusic);
    }

    public void stopPlaying() {
        if (currentMusic != null) minecraft.getSoundManager().stop(currentMusic);
        currentMusic = null;
    }

    public boolean isPlayingMusic() { return currentMusic != null; }
}
