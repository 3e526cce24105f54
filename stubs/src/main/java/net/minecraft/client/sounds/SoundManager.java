// Stand-in for the Minecraft client class of this name: hands sounds to the engine.
package net.minecraft.client.sounds;

import host.console.ConsoleClient;
import net.minecraft.client.Options;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
    private final SoundEngine soundEngine;

    public SoundManager(Options options) { soundEngine = new SoundEngine(options); }

    public SoundEngine.PlayResult play(SoundInstance sound) { return soundEngine.play(sound); }
    public void stop(SoundInstance sound) { soundEngine.stop(sound); }

    /** A category's volume changed: the sounds playing in it follow (reported). */
    public void updateSourceVolume(SoundSource source, float volume) {
        ConsoleClient.print("[sound] " + source.name().toLowerCase() + " volume " + volume);
    }
}
