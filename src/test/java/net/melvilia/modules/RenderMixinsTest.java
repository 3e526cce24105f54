/*
 * Every test shares one world joined once before the class, and each restores what it changed.
 * Tests read the outline colour, crosshair tint, overlay textures and particle counts printed with
 * each frame or spawn.
 */
package net.melvilia.modules;

import static net.melvilia.TestClient.run;
import static org.junit.jupiter.api.Assertions.*;

import net.melvilia.TestClient;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The render modules that act through a mixin on the game's own frame and particle steps. */
class RenderMixinsTest {
    @BeforeAll static void join() { TestClient.boot(); run("join rendermixins"); }
    @AfterAll static void leave() { run("leave"); }

    @Test
    void blockOutlineRecoloursTheOutlineOfTheBlockLookedAt() {
        run("look stone 1 63 0");
        // Without the module the outline uses the colour #66000000; enabled, it becomes #FF55FFFF.
        assertTrue(run("frame").contains("outline 1, 63, 0 #66000000"));
        run("enable BlockOutline");
        assertTrue(run("frame").contains("outline 1, 63, 0 #FF55FFFF"));
        run("disable BlockOutline");
        // The test drops the looked-at block so later tests see no target.
        Minecraft.getInstance().hitResult = null;
    }

    @Test
    void crosshairTweaksTintsTheCrosshair() {
        // The line ends right after the sprite name, meaning no tint is drawn.
        assertTrue(run("frame").contains("15x15 minecraft:hud/crosshair\n"));
        run("enable CrosshairTweaks");
        assertTrue(run("frame").contains("15x15 minecraft:hud/crosshair #FF55FF55"));
        run("disable CrosshairTweaks");
    }

    @Test
    void hidePumpkinOverlayHidesOnlyThePumpkinBlur() {
        // Slot 39 is the head slot, so the pumpkin is worn and its blur overlay drawn.
        run("give 39 carved_pumpkin");
        assertTrue(run("frame").contains("minecraft:textures/misc/pumpkinblur.png"));
        run("enable HidePumpkinOverlay");
        String frame = run("frame");
        assertFalse(frame.contains("pumpkinblur"));
        // Only the blur goes; other HUD sprites such as the crosshair still draw.
        assertTrue(frame.contains("minecraft:hud/crosshair"));
        run("disable HidePumpkinOverlay");
        run("give 39 air");
    }

    @Test
    void particleFilterStopsTheChosenKindsFromSpawning() {
        assertTrue(run("particle explosion 2").contains("[particles] {explosion=2}"));
        run("enable ParticleFilter");
        // Explosions are filtered as soon as the module is on, while fireworks pass until their
        // setting is switched on.
        assertFalse(run("particle explosion 2").contains("[particles]"));
        assertTrue(run("particle firework 2").contains("[particles] {firework=2}"));
        run("set ParticleFilter Fireworks true");
        assertFalse(run("particle firework 2").contains("[particles]"));
        run("set ParticleFilter Fireworks false");
        run("disable ParticleFilter");
    }
}
