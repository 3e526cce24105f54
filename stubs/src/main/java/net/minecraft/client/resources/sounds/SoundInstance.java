// Stand-in for the Minecraft client class of this name: a sound to be played.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    Identifier getIdentifier();
    SoundSource getSource();
    float getVolume();
}
