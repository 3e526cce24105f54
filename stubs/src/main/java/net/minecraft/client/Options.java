// Stand-in for the Minecraft client class of this name: key bindings and the option values the game reads.
package net.minecraft.client;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.tutorial.TutorialSteps;
import net.minecraft.sounds.SoundSource;

public class Options {
    public final KeyMapping keyUp = new KeyMapping("key.forward", 87), keyLeft = new KeyMapping("key.left", 65),
            keyDown = new KeyMapping("key.back", 83), keyRight = new KeyMapping("key.right", 68),
            keyJump = new KeyMapping("key.jump", 32), keyShift = new KeyMapping("key.sneak", 340),
            keySprint = new KeyMapping("key.sprint", 341), keyInventory = new KeyMapping("key.inventory", 69),
            keyDrop = new KeyMapping("key.drop", 81), keyChat = new KeyMapping("key.chat", 84), keyPlayerList = new KeyMapping("key.playerlist", 258);
    public final KeyMapping[] keyHotbarSlots = new KeyMapping[9];
    public TutorialSteps tutorialStep = TutorialSteps.MOVEMENT;
    private final OptionInstance<Integer> menuBackgroundBlurriness = new OptionInstance<>(5);
    private final OptionInstance<Double> gamma = new OptionInstance<>(0.5), damageTiltStrength = new OptionInstance<>(1.0);
    private final Map<SoundSource, Float> volumes = new EnumMap<>(SoundSource.class);
    private final Path file;

    public Options(Path gameDir) {
        this.file = gameDir.resolve("options.txt");
        for (int i = 0; i < 9; i++) keyHotbarSlots[i] = new KeyMapping("key.hotbar." + (i + 1), 49 + i);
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
