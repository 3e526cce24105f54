/*
 * Tests the container modules: durability and contents tooltips, the preview grid drawn on hover,
 * the chest memory search and the ender chest key. Each test boots the client, joins a fresh world
 * and drives it with text commands through run, then checks the printed output or module state.
 * The after-each step closes any open screen, switches off the three modules a test may have left
 * on and leaves the world, so no state carries into the next test. Ender chest contents count only
 * after its screen has been open for a drawn frame.
 */
package net.melvilia.modules;

import static net.melvilia.TestClient.run;
import static org.junit.jupiter.api.Assertions.*;

import net.melvilia.Beacon;
import net.melvilia.TestClient;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ContainerJobsTest {
    @BeforeEach void join() { TestClient.boot(); run("join containers"); }

    @AfterEach void tidy() {
        run("screen close");
        // Disabling a module that is already off is harmless here, so all three are switched off
        // whatever the test did.
        for (String m : new String[] {"DurabilityTooltip", "ContainerPreview", "ChestHistory"}) run("disable " + m);
        run("leave");
    }

    @Test
    void tooltipsGetDurabilityAndContentsAndHoveringAContainerItemDrawsThePreview() {
        run("enable DurabilityTooltip");
        run("enable ContainerPreview");
        // The last number is damage: 1561 maximum minus 561 damage leaves the 1000 shown in the
        // tooltip.
        run("give 0 diamond_pickaxe 1 561");
        assertTrue(run("tooltip 0").contains("[tooltip] §7Durability: §a1000§7/1561"));
        run("give 1 shulker_box");
        run("pack 1 diamond:5 dirt");
        assertTrue(run("tooltip 1").contains("[tooltip] Contents: Diamond x5, Dirt"));

        run("screen inventory");
        // Hotbar slot 1 is menu slot 37 in the player inventory screen (hotbar starts at 36), so
        // this hovers the packed box.
        String frame = run("hover 37");
        assertTrue(frame.contains("tooltip: Contents: Diamond x5, Dirt"), frame);
        assertTrue(frame.contains(" 5 minecraft:diamond"), "the preview grid draws the box's items");
        run("screen close");

        // The ender chest item shows the ender chest as last seen.
        run("give 2 ender_chest");
        run("ender emerald:7");
        run("screen enderchest");
        // Drawing a frame while the ender chest screen is open is what records its contents; the
        // item tooltip afterwards reads that record.
        run("frame");
        run("screen close");
        assertTrue(run("tooltip 2").contains("Contents: Emerald x7"));

        run("disable DurabilityTooltip");
        assertFalse(run("tooltip 0").contains("Durability"));
    }

    @Test
    void chestsAreRememberedAndFoundAndTheEnderChestKeyListsItsLastContents() {
        run("enable ChestHistory");
        run("screen chest gold_ingot:9 stone:3");
        run("frame");
        run("screen close");
        // The chest screen opens at the player's block, 0 64 0, and the search matches "gold"
        // within the item name.
        assertTrue(run("say @ChestHistory gold").contains("§e9§7x §bgold§7 at §f0 64 0"));
        // Your own inventory is no chest.
        run("give 0 gold_ingot 1");
        run("screen inventory");
        run("frame");
        run("screen close");
        // Still 9, not 10: the ingot in the player's own inventory is not counted.
        assertTrue(run("say @ChestHistory gold").contains("§e9§7x §bgold"));

        // Clearing goes through the web UI bridge's JSON message path, so module actions sent that
        // way are covered too.
        Beacon.getInstance().getWebUiBridge().dispatchJson("{\"type\":\"module.action\",\"module\":\"ChestHistory\",\"action\":\"clear\"}");
        assertTrue(run("say @ChestHistory gold").contains("No §bgold§7 in 0 remembered chests."));

        // 75 is the GLFW key code for K, which the key k press below triggers.
        run("set EnderChestQuickKey Keybind 75");
        run("ender emerald:7 emerald:2 stick");
        run("screen enderchest");
        run("frame");
        run("screen close");
        String listed = run("key k");
        // The two emerald stacks are summed, 7 + 2 = 9, and the unnumbered stick counts as 1.
        assertTrue(listed.contains("§e9§7x Emerald") && listed.contains("§e1§7x Stick"), listed);
        // Pressing the bound key lists the contents without switching the module on.
        assertFalse(Beacon.getInstance().getModuleManager().getByName("EnderChestQuickKey").isEnabled());
        // Setting -1 unbinds the key so it cannot fire in later tests.
        run("set EnderChestQuickKey Keybind -1");
    }
}
