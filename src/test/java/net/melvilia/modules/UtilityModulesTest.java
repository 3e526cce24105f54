/*
 * Every test shares one world joined once before the class; before each test all 41 slots are
 * emptied and slot 0 selected, so tests can fill their own slots. Tests drive the modules through
 * console commands and the web UI bridge, then check the inventory, food level, selected slot,
 * recorded server clicks, printed sounds and messages. After the class, the looked-at block and
 * entity are cleared before leaving.
 */
package net.melvilia.modules;

import static net.melvilia.TestClient.run;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.melvilia.Beacon;
import net.melvilia.TestClient;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The utility modules that act on the inventory, screens, music and memory, switched on through the console. */
class UtilityModulesTest {
    @BeforeAll static void join() { TestClient.boot(); run("join utilitymodules"); }
    @AfterAll
    static void leave() {
        Minecraft.getInstance().hitResult = null;
        Minecraft.getInstance().crosshairPickEntity = null;
        run("leave");
    }

    @BeforeEach
    void emptyHands() {
        // Slots 0 to 35 are the main inventory, 36 to 39 armour and 40 the offhand, so this clears
        // every player slot.
        for (int slot = 0; slot < 41; slot++) inv().setItem(slot, ItemStack.EMPTY);
        run("select 0");
    }

    static Inventory inv() { return Minecraft.getInstance().player.getInventory(); }

    @Test
    void autoEatEatsAHotbarFoodBelowTheHungerLevelOnly() {
        run("food 10");
        run("give 3 bread 2");
        run("enable AutoEat");
        // Food 10 is below the hunger level, so the module selects the bread in slot 3 and eats.
        assertTrue(run("tick").contains("[sound] minecraft:entity.generic.eat"));
        assertEquals(3, inv().getSelectedSlot());
        // Bread restores 5: 10 becomes 15.
        assertEquals(15, Minecraft.getInstance().player.getFoodData().getFoodLevel());
        // At 15 it does not eat again; one of the two breads is left.
        assertFalse(run("tick").contains("eat"));
        assertEquals("1 minecraft:bread", inv().getItem(3).toString());
        run("disable AutoEat");
        run("food 20");
    }

    @Test
    void autoReconnectJoinsTheLastServerAfterTheDelayOnTheDisconnectScreen() {
        run("join play.example.net");
        run("set AutoReconnect Delay 1");
        run("enable AutoReconnect");
        run("tick");
        run("screen disconnect Timed out");
        assertFalse(run("tick 19").contains("[join]"));
        // Delay 1 is 20 ticks: after 19 nothing happens, and the twentieth rejoins the last
        // server.
        assertTrue(run("tick").contains("[join] server play.example.net"));
        run("disable AutoReconnect");
        // Rejoins this class's world, which the reconnect test left.
        run("join utilitymodules");
    }

    @Test
    void autoToolSelectsTheFastestToolOnlyWhileMining() {
        run("give 0 diamond_shovel");
        run("give 1 diamond_pickaxe");
        run("give 2 diamond_axe");
        run("look stone");
        run("enable AutoTool");
        run("tick");
        // Without mining the selection stays on slot 0.
        assertEquals(0, inv().getSelectedSlot());
        run("mouse 0 press");
        run("tick");
        // The pickaxe is fastest on stone, the axe on an oak log.
        assertEquals(1, inv().getSelectedSlot());
        run("look oak_log");
        run("tick");
        assertEquals(2, inv().getSelectedSlot());
        run("mouse 0 release");
        run("disable AutoTool");
    }

    @Test
    void betterSignsFillsANewSignWithTheLastSignsText() {
        run("enable BetterSigns");
        run("screen sign");
        run("tick");
        run("type Home");
        run("screen close");
        run("tick");
        run("screen sign");
        run("tick");
        // The new sign opens with Home on its first line and the other three empty.
        assertTrue(run("screen close").contains(": Home |  |  | "));
        run("tick");
        run("disable BetterSigns");
    }

    @Test
    void hotbarRefillMovesTheSameItemIntoAnEmptiedSlot() {
        run("give 0 stone 1");
        run("give 20 stone 64");
        run("enable HotbarRefill");
        run("tick");
        run("key q");
        run("tick");
        // Dropping the last stone empties slot 0, and the 64-stone stack moves in from slot 20.
        assertEquals("64 minecraft:stone", inv().getItem(0).toString());
        assertTrue(inv().getItem(20).isEmpty());
        run("disable HotbarRefill");
    }

    @Test
    void inventoryTidyMergesPartialStacksOnceAndTurnsOff() {
        run("give 5 dirt 30");
        run("give 12 dirt 40");
        run("give 20 dirt 10");
        var clicks = TestClient.recordClicks();
        assertTrue(run("enable InventoryTidy").contains("Merged §e2§7 partial stacks."));
        // Clicks use menu slots, where 41 is inventory slot 5 (36 + 5): 40 dirt from 12 tops up
        // the 30 to 64, the 6 left go back to 12, then the 10 from 20 join them to make 16.
        assertEquals(List.of("PICKUP 12", "PICKUP 41", "PICKUP 12", "PICKUP 20", "PICKUP 12", "PICKUP 20"), clicks, "pick up, put down, put back");
        assertEquals("64 minecraft:dirt", inv().getItem(5).toString());
        assertEquals("16 minecraft:dirt", inv().getItem(12).toString());
        assertTrue(inv().getItem(20).isEmpty());
        // Tidying happens once and the module turns itself off.
        assertFalse(Beacon.getInstance().getModuleManager().getByName("InventoryTidy").isEnabled());
    }

    @Test
    void memoryCleanerFreesAboveTheThresholdAndOnTheUiAction() {
        // A threshold of 1 is low enough that freeing happens within 200 ticks.
        run("set MemoryCleaner Threshold 1");
        run("enable MemoryCleaner");
        assertTrue(run("tick 200").contains("MB§7 of memory."));
        String answer = Beacon.getInstance().getWebUiBridge()
                .dispatchJson("{\"type\":\"module.action\",\"module\":\"MemoryCleaner\",\"action\":\"free\"}");
        // The free action sent as JSON answers with ok true.
        assertTrue(answer.contains("\"ok\":true"), answer);
        run("disable MemoryCleaner");
        run("set MemoryCleaner Threshold 80");
    }

    @Test
    void musicControlKeysSkipAndStopTheMusic() {
        // 78 and 77 are the GLFW key codes for N and M, pressed below.
        run("set MusicControl Skip Key 78");
        run("set MusicControl Stop Key 77");
        run("enable MusicControl");
        String skip = run("key n");
        // Skipping stops the current game track and starts a new one.
        assertTrue(skip.contains("[sound] stopped minecraft:music.game") && skip.contains("[sound] minecraft:music.game"), skip);
        assertTrue(run("key m").contains("Music stopped."));
        // Stop leaves no music playing.
        assertFalse(Minecraft.getInstance().getMusicManager().isPlayingMusic());
        run("disable MusicControl");
        // Unbinding both keys keeps them from firing in later tests.
        run("set MusicControl Skip Key -1");
        run("set MusicControl Stop Key -1");
    }
}
