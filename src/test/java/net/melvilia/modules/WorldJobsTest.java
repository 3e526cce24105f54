/*
 * Runs module scenarios in the shared test client by sending text input lines and checking the
 * output they print. Each test joins the worldjobs world before it runs and leaves it afterwards.
 * Within a test, lines set up inventory, sounds, structures or options, enable a module, then tick
 * and check the report or the client state directly.
 */
package net.melvilia.modules;

import static net.melvilia.TestClient.run;
import static org.junit.jupiter.api.Assertions.*;

import net.melvilia.TestClient;
import net.melvilia.modules.utility.RecipeBookPlus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.client.tutorial.TutorialSteps;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WorldJobsTest {
    @BeforeEach void join() { TestClient.boot(); run("join worldjobs"); }
    @AfterEach void leave() { run("leave"); }

    @Test
    void soundMuterStopsPortalAndBeaconHumsOnly() {
        run("enable SoundMuter");
        // The portal's ambient hum is muted, so the sound line prints no [sound] report for it.
        assertFalse(run("sound minecraft:block.portal.ambient").contains("[sound]"));
        // The beacon hum is played through the sound manager directly, where a muted sound comes
        // back as NOT_STARTED.
        var beacon = SimpleSoundInstance.forUI(new SoundEvent(Identifier.parse("minecraft:block.beacon.ambient")), 1);
        assertEquals(SoundEngine.PlayResult.NOT_STARTED, Minecraft.getInstance().getSoundManager().play(beacon));
        // Portal travel is not a hum, so it still plays and is reported by its id.
        assertTrue(run("sound minecraft:block.portal.travel").contains("[sound] minecraft:block.portal.travel"));
        run("disable SoundMuter");
        assertTrue(run("sound minecraft:block.portal.ambient").contains("[sound]"));
    }

    @Test
    void itemSearchAndStructureNotifierReport() {
        run("enable ItemSearch");
        // Slot 5 gets 12 oak logs and slot 20 gets 3, so the search below totals 12 + 3 = 15 logs
        // in 2 stacks.
        run("give 5 oak_log 12");
        run("give 20 oak_log 3");
        assertTrue(run("say @search oak").contains("Found §e15§7x §boak§8 (2 stacks)"));
        run("disable ItemSearch");

        run("enable StructureNotifier");
        // With no structure placed yet, a tick announces nothing.
        assertFalse(run("tick").contains("Inside"));
        // A structure that starts chunks away reaches this chunk through its references.
        run("structure minecraft:ancient_city 3");
        assertTrue(run("tick").contains("Inside Ancient City"));
        run("structure minecraft:village_plains");
        String entered = run("tick");
        // Entering the second structure prints its display name and plays the orb pickup sound
        // with the announcement.
        assertTrue(entered.contains("Inside Village Plains") && entered.contains("experience_orb.pickup"), entered);
        assertFalse(run("tick").contains("Inside"), "announced once");
        run("disable StructureNotifier");
    }

    @Test
    void vomitThrowsAllButKeptStacksThenDisables() {
        // Stone and dirt go into slots 0 and 12 and are thrown; the stacks in slots 38 and 40 are
        // expected to stay.
        run("give 0 stone 3");
        run("give 12 dirt 5");
        run("give 38 iron_chestplate");
        run("give 40 shield");
        run("enable Vomit");
        // Five ticks give the module time to throw each stack, and the report counts 3 + 5 = 8
        // items.
        String thrown = run("tick 5");
        assertTrue(thrown.contains("[drop] 3 minecraft:stone") && thrown.contains("[drop] 5 minecraft:dirt"), thrown);
        assertTrue(thrown.contains("Inventory cleared! §7Dropped §e8 §7items."));
        assertFalse(thrown.contains("chestplate") || thrown.contains("shield"));
        // Vomit turns itself off once it has emptied the inventory, so the test has no disable
        // line here.
        assertFalse(net.melvilia.Beacon.getInstance().getModuleManager().getByName("Vomit").isEnabled());
    }

    @Test
    void skipTutorialEndsTheTutorialAndRecipeBookPlusKeepsItsFilter() {
        var options = Minecraft.getInstance().options;
        run("enable SkipTutorial");
        // One tick is enough for the module to set the shared options' tutorial step to NONE.
        run("tick");
        assertEquals(TutorialSteps.NONE, options.tutorialStep);
        run("disable SkipTutorial");
        // The step is set back after the check because the options object is shared with later
        // tests.
        options.tutorialStep = TutorialSteps.MOVEMENT;

        RecipeBookPlus book = RecipeBookPlus.getInstance();
        // The filter is kept lower-case and matching ignores case, so "Oak Planks" matches while
        // "Stone" does not.
        assertTrue(run("say @RecipeBook+ OAK").contains("Recipe filter: §eoak"));
        assertTrue(book.matches("Oak Planks") && !book.matches("Stone"));
        // A line with no filter text clears the filter, after which Stone matches again.
        run("say @RecipeBook+");
        assertTrue(book.matches("Stone"));
    }
}
