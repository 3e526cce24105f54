/*
 * All tests share one world joined once before the class, and each test disables its module and
 * clears what it added. Checks are made on printed frame lines, often by regular expression since
 * screen positions can vary, and on the player's effects and game options.
 */
package net.melvilia.modules;

import static net.melvilia.TestClient.run;
import static org.junit.jupiter.api.Assertions.*;

import net.melvilia.TestClient;
import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The render modules' HUD panels and effects, read off printed frames and the game's state. */
class RenderModulesTest {
    @BeforeAll static void join() { TestClient.boot(); run("join rendermodules"); }
    @AfterAll static void leave() { run("leave"); }

    @Test
    void antiBlindRemovesBlindnessAndDarkness() {
        run("effect blindness 30");
        run("effect darkness 30");
        run("effect speed 30");
        run("enable AntiBlind");
        run("tick");
        var player = Minecraft.getInstance().player;
        assertFalse(player.hasEffect(MobEffects.BLINDNESS) || player.hasEffect(MobEffects.DARKNESS));
        // Only blindness and darkness are removed; speed stays.
        assertTrue(player.hasEffect(MobEffects.SPEED));
        run("disable AntiBlind");
    }

    @Test
    void mountHudShowsHealthAndSpeedWhileRiding() {
        run("enable MountHUD");
        run("mount 30 9.6");
        // The mount has 30 health and a speed of 9.6 m/s, as set by the mount command.
        assertTrue(run("frame").contains("§c❤ §f30/30  §7Speed §f9.6 m/s"));
        run("mount off");
        assertFalse(run("frame").contains("Speed"));
        run("disable MountHUD");
    }

    @Test
    void armorHudDrawsWornPiecesWithDurabilityLeft() {
        // A diamond helmet lasts 363, so damage 63 leaves 300; undamaged iron boots have 195.
        run("give 39 diamond_helmet 1 63");
        run("give 36 iron_boots");
        run("enable ArmorHUD");
        String frame = run("frame");
        assertTrue(frame.contains("1 minecraft:diamond_helmet") && frame.contains("1 minecraft:iron_boots"), frame);
        assertTrue(frame.matches("(?s).*text \\d+,\\d+ 300\n.*text \\d+,\\d+ 195\n.*"), frame);
        run("set ArmorHUD Percent true");
        // 300 of 363 is 82.6%, shown as 82%.
        assertTrue(run("frame").matches("(?s).*text \\d+,\\d+ 82%\n.*"));
        run("set ArmorHUD Percent false");
        run("disable ArmorHUD");
        run("give 39 air");
        run("give 36 air");
    }

    @Test
    void betterLocatorBarNamesTheNearestPlayersWithDistance() {
        run("player Bob 0.5 64 30.5");
        run("player Alex 10.5 64 0.5");
        run("enable BetterLocatorBar");
        // Distances from the player at 0.5 64 0.5: Alex 10 m, Bob 30 m, listed nearest first.
        assertTrue(run("frame").contains("§fAlex §710m§8 | §fBob §730m"));
        run("set BetterLocatorBar Players 1");
        // With Players 1 the line ends after Alex, so Bob is left out.
        assertTrue(run("frame").contains("§fAlex §710m\n"));
        run("set BetterLocatorBar Players 4");
        run("disable BetterLocatorBar");
        run("player Alex off");
        run("player Bob off");
    }

    @Test
    void customF3ShowsCoordinatesFacingAndFps() {
        run("enable CustomF3");
        String frame = run("frame");
        // A yaw of 0 faces south.
        assertTrue(frame.contains("§7XYZ §f0.5 / 64.0 / 0.5") && frame.contains("§7Facing §fsouth"), frame);
        // The FPS figure must start with a digit from 1 to 9, so any value above zero passes.
        assertTrue(frame.matches("(?s).*§7FPS §f[1-9]\\d*\n.*"));
        run("disable CustomF3");
    }

    @Test
    void fireworksOnLevelUpLaunchesRocketsThatBurst() {
        run("enable FireworksOnLevelUp");
        run("tick");
        run("xp 1");
        String out = run("tick 40");
        assertTrue(out.contains("[sound] minecraft:entity.firework_rocket.launch"), out);
        // The split count minus one is the number of matches: three rockets each burst with one
        // explosion.
        assertEquals(3, out.split("\\[fireworks] 1 explosion").length - 1);
        // The burst happens once per level gained, not again on later ticks.
        assertFalse(run("tick 40").contains("[fireworks]"));
        run("disable FireworksOnLevelUp");
    }

    @Test
    void damageTiltSetsTheOptionAndRestoresItWhenDisabled() {
        var tilt = Minecraft.getInstance().options.damageTiltStrength();
        run("enable DamageTilt");
        run("set DamageTilt Strength 0.25");
        run("tick");
        assertEquals(0.25, tilt.get());
        run("disable DamageTilt");
        // Disabling puts the option back to 1.0.
        assertEquals(1.0, tilt.get());
    }
}
