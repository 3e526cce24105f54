/*
 * Tests the idle-time modules: the AFK fisher's cast, bite, reel and recast cycle, the AFK
 * notifier's mention alerts, and confetti on advancements. Each test boots the client, joins a
 * fresh world and leaves after. Timings are checked by advancing exact tick counts and testing
 * which sounds appear in the output. Away time is forced by writing the notifier's private
 * lastInput field through reflection instead of waiting.
 */
package net.melvilia.modules;

import static net.melvilia.TestClient.run;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.melvilia.Beacon;
import net.melvilia.TestClient;
import net.melvilia.modules.misc.AFKNotifier;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class IdleJobsTest {
    @BeforeEach void join() { TestClient.boot(); run("join idleworld"); }
    @AfterEach void leave() { run("leave"); }

    @Test
    void afkFisherCastsWaitsReelsInAndRecasts() {
        // Anti Break: a held rod with one use left is not cast.
        run("give 1 fishing_rod 1 63");
        run("select 1");
        // With Auto Switch off the module may not swap to another rod, so only the held rod's
        // guard decides.
        run("set AFK Fisher Auto Switch false");
        run("enable AFK Fisher");
        assertFalse(run("tick 20").contains("fishing_bobber"));
        run("disable AFK Fisher");
        run("set AFK Fisher Auto Switch true");
        // A fresh rod in slot 3 that Auto Switch can move to.
        run("give 3 fishing_rod");
        run("enable AFK Fisher");
        assertTrue(run("tick").contains("fishing_bobber.throw"));
        assertFalse(run("tick 5").contains("fishing_bobber.retrieve"), "no bite, no reeling");
        run("bite");
        // Six ticks after the bite nothing happens and the seventh reels in, so the catch delay is
        // seven ticks.
        assertFalse(run("tick 6").contains("retrieve"), "waits the catch delay");
        assertTrue(run("tick").contains("fishing_bobber.retrieve"));
        assertEquals("1 minecraft:cod", Minecraft.getInstance().player.getInventory().getItem(0).toString());
        // The recast comes on the fifteenth tick after reeling in, not before.
        assertFalse(run("tick 14").contains("throw"));
        assertTrue(run("tick").contains("fishing_bobber.throw"));
        // Disabling reports how many fish the session caught.
        assertTrue(run("disable afk-fisher").contains("Caught §e1 §7fish."));
    }

    @Test
    void afkNotifierChimesOnAMentionOnlyWhileAwayAndInputEndsAfk() throws Exception {
        AFKNotifier afk = Beacon.getInstance().getModuleManager().getByClass(AFKNotifier.class);
        run("enable AFKNotifier");
        run("key a");
        assertFalse(run("recv hello Steve").contains("[sound]"), "active and focused: no alert");

        var lastInput = AFKNotifier.class.getDeclaredField("lastInput");
        lastInput.setAccessible(true);
        // A last input time of 0 lies far in the past, so the notifier treats the player as away
        // at once.
        lastInput.setLong(afk, 0);
        String alert = run("recv Steve?");
        assertTrue(alert.contains("[sound] minecraft:block.note_block.pling") && alert.contains("[title] ⚠ Mentioned in chat!"), alert);
        run("key a");
        assertFalse(afk.isAfk());
        // Each input is tried from a fresh away state; only a still frame leaves the player away,
        // while moving, clicking or scrolling the mouse ends it.
        for (String input : List.of("frame", "move 10 0", "move -10 0", "click 100 100", "scroll 1", "scroll -1")) {
            lastInput.setLong(afk, 0);
            run(input);
            assertEquals(input.equals("frame"), afk.isAfk(), input + ": the mouse is input, a still frame is not");
        }
        run("frame"); // the click's pointer move turns this player, not the next test's
        assertFalse(run("recv Steve?").contains("[sound]"));

        run("focus off");
        run("tick");
        // The message holds "steve" in lower case and still alerts, so the mention match ignores
        // case.
        assertTrue(run("recv hey steve, over here").contains("[sound]"), "unfocused: alert though active");
        run("focus on");
        assertTrue(run("tick").contains("[title] Minecraft "));
        run("disable AFKNotifier");
    }

    @Test
    void confettiBurstsWhenAnAdvancementIsShownEarned() {
        run("enable confetti-on-advancement");
        run("set Confetti on Advancement Particles 30");
        String shown = run("advancement minecraft:story/mine_stone");
        assertTrue(shown.contains("[toast] Advancement Made! minecraft:story/mine_stone"));
        // The Particles setting of 30 shows up as dust=30 in the burst.
        assertTrue(shown.contains("[sound] minecraft:ui.toast.challenge_complete") && shown.contains("dust=30"), shown);
        // The setting is put back to 120 before disabling, since the world stays but the setting
        // would carry into later tests.
        run("set Confetti on Advancement Particles 120");
        run("disable confetti-on-advancement");
        assertFalse(run("advancement minecraft:story/smelt_iron").contains("[particles]"));
    }
}
