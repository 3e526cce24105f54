// Stand-in for the Minecraft client class of this name: key bindings and the option values the game reads.
package net.minecraft.client;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.tutorial.TutorialSteps;
import net.minecraft.sounds.SoundSource;

import static org.lwjgl.glfw.GLFW.*;

public class Options {
    public final KeyMapping keyUp = new KeyMapping(GLFW_KEY_W), keyLeft = new KeyMapping(GLFW_KEY_A),
            keyDown = new KeyMapping(GLFW_KEY_S), keyRight = new KeyMapping(GLFW_KEY_D),
            keyJump = new KeyMapping(GLFW_KEY_SPACE), keyShift = new KeyMapping(GLFW_KEY_LEFT_SHIFT),
            keySprint = new KeyMapping(GLFW_KEY_LEFT_CONTROL), keyInventory = new KeyMapping(GLFW_KEY_E),
            keyDrop = new KeyMapping(GLFW_KEY_Q), keyChat = new KeyMapping(GLFW_KEY_T), keyPlayerList = new KeyMapping(GLFW_KEY_TAB);
    public final KeyMapping[] keyHotbarSlots = new KeyMapping[9];
    public TutorialSteps tutorialStep = TutorialSteps.MOVEMENT;
    private final OptionInstance<Integer> menuBackgroundBlurriness = new OptionInstance<>(5);
    private final OptionInstance<Double> gamma = new OptionInstance<>(0.5), damageTiltStrength = new OptionInstance<>(1.0);
    private final Map<SoundSource, Float> volumes = new EnumMap<>(SoundSource.class);
    private final Path file;

    /**
     * Unlike Minecraft, whose constructor reads options.txt, this stub never loads the file, so
     * every value starts at its default.
     */
    public Options(Path gameDir) {
        this.file = gameDir.resolve("options.txt");
        for (int i = 0; i < 9; i++) keyHotbarSlots[i] = new KeyMapping(GLFW_KEY_1 + i);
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
            // Only tutorialStep and gamma are written, unlike Minecraft, which writes every
            // option; a failed write is thrown here as UncheckedIOException, while Minecraft logs
            // it and goes on.
            Files.writeString(file, "tutorialStep:" + tutorialStep.name().toLowerCase() + "\ngamma:" + gamma.get() + "\n");
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
