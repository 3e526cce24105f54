// Stand-in for the Minecraft client class of this name: plays sounds (reports them) unless their category is muted.
package net.minecraft.client.sounds;

import host.console.ConsoleClient;
import java.util.*;
import net.minecraft.client.Options;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

public class SoundEngine {
    public enum PlayResult { STARTED, STARTED_SILENTLY, NOT_STARTED }

    private final Options options;
    final List<SoundInstance> playing = new ArrayList<>();

    public SoundEngine(Options options) { this.options = options; }

    public PlayResult play(SoundInstance sound) {
        float volume = sound.getVolume() * options.getSoundSourceVolume(sound.getSource()) * options.getSoundSourceVolume(SoundSource.MASTER);
        playing.add(sound);
        if (volume <= 0) return PlayResult.STARTED_SILENTLY;
        // Playing a sound only prints its id here, and no audio is produced, unlike the real
        // engine.
        ConsoleClient.print("[sound] " + sound.getIdentifier());
        return PlayResult.STARTED;
    }

    public void stop(SoundInstance sound) {
        if (playing.remove(sound)) ConsoleClient.print("[sound] stopped " + sound.getIdentifier());
    }
}
