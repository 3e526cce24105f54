/*
 * silence stores the music volume from the options and sets it to zero. release restores the
 * stored value and clears it. The stored value also acts as the flag, so repeated silence calls
 * keep the first saved level and release without a prior silence does nothing. Both methods are
 * synchronized on the class.
 */
package net.melvilia.onboarding;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundSource;

/** Turns the game's music down to silence while the onboarding intro plays, and back to where it was after. */
public final class IntroMusic {
    private static Float savedVolume;

    private IntroMusic() {}

    public static synchronized void silence() {
        Minecraft minecraft = Minecraft.getInstance();
        if (savedVolume != null || minecraft == null) return;
        savedVolume = minecraft.options.getSoundSourceVolume(SoundSource.MUSIC);
        setMusicVolume(minecraft, 0.0F);
    }

    public static synchronized void release() {
        Minecraft minecraft = Minecraft.getInstance();
        if (savedVolume == null || minecraft == null) return;
        setMusicVolume(minecraft, savedVolume);
        savedVolume = null;
    }

    private static void setMusicVolume(Minecraft minecraft, float volume) {
        minecraft.options.setSoundSourceVolume(SoundSource.MUSIC, volume);
        // Besides the options value, the sound manager's music source volume is set too, so the
        // new level is pushed to the sound system directly.
        minecraft.getSoundManager().updateSourceVolume(SoundSource.MUSIC, volume);
    }
}
