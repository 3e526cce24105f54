// Stand-in for the Minecraft client class of this name: a sound event played once.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.*;

public class SimpleSoundInstance implements SoundInstance {
    private final Identifier id;
    private final SoundSource source;
    private final float volume;

    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume) {
        this.id = sound.location();
        this.source = source;
        this.volume = volume;
    }

    /**
     * The pitch argument is ignored here, while the real factory plays the sound at that pitch.
     */
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) { return new SimpleSoundInstance(sound, SoundSource.UI, 0.25F); }
    public static SimpleSoundInstance forMusic(SoundEvent sound) { return new SimpleSoundInstance(sound, SoundSource.MUSIC, 1.0F); }

    @Override public Identifier getIdentifier() { return id; }
    @Override public SoundSource getSource() { return source; }
    @Override public float getVolume() { return volume; }
}
