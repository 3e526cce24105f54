/*
 * Every test here shares one world joined once before the class and left once after, so each test
 * undoes what it changed (disables its module, clears slots it filled, switches off lag, pause,
 * extra players and the sidebar) to keep test order from mattering. Tests set world facts through
 * console commands, switch a module on, then read the printed output, the game's key and inventory
 * state, or whether the module turned itself off.
 */
package net.melvilia.modules;

import static net.melvilia.TestClient.run;
import static org.junit.jupiter.api.Assertions.*;

import net.melvilia.Beacon;
import net.melvilia.TestClient;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Inventory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Twerk and the misc modules, each switched on through the console as the player would. */
class MiscModulesTest {
    @BeforeAll static void join() { TestClient.boot(); run("join miscmodules"); }
    @AfterAll static void leave() { run("leave"); }

    @Test
    void twerkSneaksOnAndOffAndStandsWhenDisabled() {
        var sneak = Minecraft.getInstance().options.keyShift;
        run("enable Twerk");
        run("tick 2");
        // Sneak flips every 2 ticks: held after 2 ticks, released after 4.
        assertTrue(sneak.isDown());
        run("tick 2");
        assertFalse(sneak.isDown());
        run("tick 2");
        run("disable Twerk");
        // After 6 ticks sneak is held again, so this checks that disabling releases it mid-cycle.
        assertFalse(sneak.isDown());
    }

    @Test
    void itemOrganizerSortsTheMainInventoryOnceAndTurnsOff() {
        // Main inventory slots 9 to 35 are sorted, while hotbar slot 0 is left alone.
        run("give 9 dirt 5");
        run("give 10 stone 64");
        run("give 12 dirt 64");
        run("give 20 apple 3");
        run("give 0 stone 1");
        var clicks = TestClient.recordClicks();
        assertTrue(run("enable ItemOrganizer").contains("Sorted §e4§7 stacks."));
        assertEquals(9, clicks.size(), "three swap clicks the server gets for each of the three stacks out of place");
        Inventory inv = Minecraft.getInstance().player.getInventory();
        // Sorted by name, and within one kind the fuller stack comes first: 64 dirt in slot 10
        // before 5 dirt in slot 11.
        assertEquals("3 minecraft:apple", inv.getItem(9).toString());
        assertEquals("64 minecraft:dirt", inv.getItem(10).toString());
        assertEquals("5 minecraft:dirt", inv.getItem(11).toString());
        assertEquals("64 minecraft:stone", inv.getItem(12).toString());
        assertTrue(inv.getItem(20).isEmpty());
        assertEquals("1 minecraft:stone", inv.getItem(0).toString());
        // The organizer sorts once and turns itself off.
        assertFalse(Beacon.getInstance().getModuleManager().getByName("ItemOrganizer").isEnabled());
    }

    @Test
    void lagNotifierWarnsWhenTheServersTimeUpdatesStopAndWhenTheyComeAgain() {
        run("enable LagNotifier");
        assertFalse(run("tick 60").contains("stopped updating"), "an update a second");
        run("lag on");
        // Sixty ticks at 20 a second are 3 seconds without a server update, past the 2 seconds the
        // warning reports.
        assertTrue(run("tick 60").contains("The world stopped updating§7 (2s without a tick)."));
        run("lag off");
        assertTrue(run("tick 20").contains("World updating again"));
        run("pause on");
        assertFalse(run("tick 60").contains("stopped updating"), "a paused game is no lag");
        run("pause off");
        run("disable LagNotifier");
    }

    @Test
    void tntTimerShowsTheFuseOfNearbyTntOnly() {
        run("enable TNTTimer");
        // Arguments are x y z and fuse in ticks: 50 ticks is 2.5 s at 3 m; the 80-tick TNT at 40 m
        // is out of range and never shown.
        run("tnt 3 64 0 50");
        run("tnt 40 64 0 80");
        String frame = run("frame");
        assertTrue(frame.contains("TNT 2.5s (3m)"), frame);
        assertFalse(frame.contains("TNT 4.0s"));
        run("tick 10");
        // Ten ticks later the 50-tick fuse has 40 ticks left, shown as 2.0 s.
        assertTrue(run("frame").contains("TNT 2.0s (3m)"));
        run("disable TNTTimer");
    }

    @Test
    void teamsListsYourTeamAndItsOnlineMembers() {
        run("player Alex 5 64 0");
        // Bob is on team red but was never spawned, so he is not online; Carl is on another team.
        run("team red Steve Alex Bob");
        run("team blue Carl");
        run("enable Teams");
        String frame = run("frame");
        assertTrue(frame.contains("Team §fred"), frame);
        assertTrue(frame.contains("§7- Steve") && frame.contains("§7- Alex"));
        assertFalse(frame.contains("Bob") || frame.contains("Carl"));
        run("disable Teams");
        run("player Alex off");
    }

    @Test
    void hideScoreboardHidesTheSidebarUntilDisabled() {
        run("sidebar Kills Today");
        assertTrue(run("frame").contains("Kills Today"));
        run("enable HideScoreboard");
        // Hiding takes a tick to take effect, so the frame is drawn after one.
        run("tick");
        assertFalse(run("frame").contains("Kills Today"));
        run("disable HideScoreboard");
        assertTrue(run("frame").contains("Kills Today"));
        run("sidebar off");
    }

    @Test
    void armorWarningWarnsOncePerPieceBelowTheThreshold() {
        run("enable ArmorWarning");
        // A diamond helmet lasts 363: damage 300 leaves 63 (17%), above the threshold, so no
        // warning.
        run("give 39 diamond_helmet 1 300");
        assertFalse(run("tick").contains("durability"));
        run("give 39 diamond_helmet 1 320");
        // Damage 320 leaves 43 of 363, 11.8%, which the warning rounds down to 11%.
        assertTrue(run("tick").contains("Diamond Helmet§7 is at §e11%§7 durability!"));
        // The same piece is warned about only once while it stays low.
        assertFalse(run("tick 3").contains("durability"));
        run("disable ArmorWarning");
        // Slot 39 is the head slot; air empties it for later tests.
        run("give 39 air");
    }
}
