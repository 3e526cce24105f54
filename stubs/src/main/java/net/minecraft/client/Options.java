// Stand-in for the Minecraft client class of this name: key bindings and the option values the game reads.
package net.minecraft.client;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.tutorial.TutorialSteps;
import net.minecraft.sounds.SoundSource;

public class Options {
    public final KeyMapping keyUp = new KeyMapping(87), keyLeft = new KeyMapping(65),
            keyDown = new KeyMapping(83), keyRight = new KeyMapping(68),
            keyJump = new KeyMapping(32), keyShift = new KeyMapping(340),
            keySprint = new KeyMapping(341), keyInventory = new KeyMapping(69),
            keyDrop = new KeyMapping(81), keyChat = new KeyMapping(84), keyPlayerList = new KeyMapping(258);
    public final KeyMapping[] keyHotbarSlots = new KeyMapping[9];
    public TutorialSteps tutorialStep = TutorialSteps.MOVEMENT;
    private final OptionInstance<Integer> menuBackgroundBlurriness = new OptionInstance<>(5);
    private final OptionInstance<Double> gamma = new OptionInstance<>(0.5), damageTiltStrength = new OptionInstance<>(1.0);
    private final Map<SoundSource, Float> volumes = new EnumMap<>(SoundSource.class);
    private final Path file;

    public Options(Path gameDir) {
        this.file = gameDir.resolve("options.txt");
        for (int i = 0; i < 9; i++) keyHotbarSlots[i] = new KeyMapping(49 + i);
        for (SoundSource source : SoundSource.values()) volumes.put(source, 1.0F);
    }

    public int getMenuBackgroundBlurriness() { return menuBackgroundBlurriness.get(); }
    public OptionInstance<Double> gamma() { return gamma; }
    public OptionInstance<Double> damageTiltStrength() { return damageTiltStrength; }
    public float getSoundSourceVolume(SoundSource source) { return volumes.get(source); }
    public void setSoundSourceVolume(SoundSource source, float volume) { volumes.put(source, volume); }

    public void save() {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, "tutorialStep:" + tutorialStep.name().toLowerCase() + "\ngamma:" + gamma.get() + "\n");
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
