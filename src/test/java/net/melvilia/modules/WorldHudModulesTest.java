/*
 * All tests share one server world joined once before the class. Most tests set a world fact with
 * a console command, then use frameWith to enable a module, draw one frame and disable it again,
 * and check the frame text. After the class, the looked-at block and entity are cleared before
 * leaving.
 */
package net.melvilia.modules;

import static net.melvilia.TestClient.run;
import static org.junit.jupiter.api.Assertions.*;

import net.melvilia.TestClient;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The HUD modules and the world modules, each reading one world fact set through the console. */
class WorldHudModulesTest {
    @BeforeAll static void join() { TestClient.boot(); run("join worldhud.example.net"); }
    @AfterAll
    static void leave() {
        Minecraft.getInstance().hitResult = null;
        Minecraft.getInstance().crosshairPickEntity = null;
        run("leave");
    }

    /** Switches the module on, draws one frame, switches it off; returns the frame. */
    static String frameWith(String module) {
        run("enable " + module);
        String frame = run("frame");
        run("disable " + module);
        return frame;
    }

    @Test
    void pingHudShowsTheLatencyOfThePlayersTabEntry() {
        run("ping 85");
        // The panel draws at 4,4 with the latency set on the player's tab entry.
        assertTrue(frameWith("PingHUD").contains("text 4,4 Ping 85 ms"));
    }

    @Test
    void sessionTimerShowsTheSessionTime() {
        // Time is shown as hours, then two-digit minutes and seconds.
        assertTrue(frameWith("SessionTimer").matches("(?s).*Session §f0:\\d\\d:\\d\\d.*"));
    }

    @Test
    void deathPositionTellsAndShowsWhereThePlayerDied() {
        run("enable DeathPosition");
        run("health 0");
        assertTrue(run("tick").contains("You died at §e0 64 0§7."));
        run("health 20");
        // The death position stays on the HUD after health comes back.
        assertTrue(run("frame").contains("Death §f0 64 0"));
        run("disable DeathPosition");
    }

    @Test
    void cropProgressShowsTheGrowthOfTheCropLookedAt() {
        // The last number is the crop age: 3 of 7 is 42.8%, shown as 42%.
        run("look wheat 0 64 2 3");
        assertTrue(frameWith("CropProgress").contains("Growth §e42%"));
        run("look wheat 0 64 2 7");
        // Age 7 is fully grown and shows Grown instead of a percentage.
        assertTrue(frameWith("CropProgress").contains("§aGrown"));
    }

    @Test
    void lightLevelShowsBlockAndSkyLightAtTheFeet() {
        run("light 7 12");
        assertTrue(frameWith("LightLevel").contains("§7Light §f7 §7Sky §f12"));
    }

    @Test
    void mobStatsShowsNameAndHealthOfTheMobLookedAt() {
        run("mob Zombie 12.5");
        // A zombie's maximum health is 20.
        assertTrue(frameWith("MobStats").contains("Zombie §c12.5§7/20.0"));
        // Looking at stone drops the mob as the target.
        run("look stone");
    }

    @Test
    void noteBotHitsTheNoteBlockTunedToEachNote() {
        // Arguments are x y z and the note the block is tuned to.
        run("noteblock 1 64 0 0");
        run("noteblock 2 65 1 12");
        run("enable NoteBot");
        // Three notes are asked for, but only 12 and 0 have tuned blocks in place.
        assertTrue(run("say @NoteBot 12 5 0").contains("Playing §e3§7 notes."));
        String played = run("tick 12");
        // Splitting with limit -1 keeps trailing parts, so the count minus one is the number of
        // harp hits: 2.
        assertEquals(2, played.split("block.note_block.harp", -1).length - 1, played);
        assertTrue(played.contains("No note block tuned to §e5§7 in reach."));
        run("disable NoteBot");
    }
}
