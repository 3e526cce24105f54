/*
 * Empties the player's inventory one stack at a time while enabled. onTick waits for the delay,
 * then scans forward from currentSlot past protected slots and throws the first non-empty stack,
 * stopping until the next due tick. Once the scan passes the last slot, it reports the total and
 * disables itself. The throw goes through the inventory menu when toMenuSlot gives a slot;
 * otherwise the stack is dropped and cleared directly.
 */
package net.melvilia.modules.fun;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.BooleanSetting;
import net.melvilia.module.setting.IntSetting;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;

public class Vomit extends Module {

    private final IntSetting delay = integer("Delay", "Ticks between each drop", 1, 1, 10);
    private final BooleanSetting keepHotbar = bool("Keep Hotbar", "Don't drop hotbar items", false);
    private final BooleanSetting keepArmor = bool("Keep Armor", "Don't drop equipped armor", true);

    /**
     * currentSlot keeps the scan position across ticks, so each slot is visited once per run.
     * droppedCount totals items rather than stacks, and onEnable resets all three fields.
     */
    private int tickCounter = 0;
    private int currentSlot = 0;
    private int droppedCount = 0;

    public Vomit() {
        super("Vomit", "Throws ALL items out of your inventory", Category.FUN);
    }

    @Override
    protected void onEnable() {
        tickCounter = 0;
        currentSlot = 0;
        droppedCount = 0;
        info("§c⚠ Throwing all items! §7Disable to stop.");
    }

    @Override
    protected void onDisable() {
        // Disabling partway reports the count so far, and nothing is printed if nothing was
        // dropped.
        if (droppedCount > 0) {
            info("Dropped §e" + droppedCount + " §7items.");
        }
    }

    @Override
    public void onTick() {
        if (mc.player == null) return;

        // The counter increments before the check. A delay of 1 therefore acts every tick, and a
        // delay of 3 acts on every third tick.
        tickCounter++;
        if (tickCounter < delay.get()) return;
        tickCounter = 0;

        Inventory inv = mc.player.getInventory();

        while (currentSlot < inv.getContainerSize()) {
            // Indices 0-8 are skipped under Keep Hotbar and 36-39 under Keep Armor, while index 40
            // is skipped whatever the settings say.
            if (keepHotbar.get() && currentSlot < 9) {
                currentSlot++;
                continue;
            }

            if (keepArmor.get() && currentSlot >= 36 && currentSlot <= 39) {
                currentSlot++;
                continue;
            }

            if (currentSlot == 40) {
                currentSlot++;
                continue;
            }

            ItemStack stack = inv.getItem(currentSlot);
            if (!stack.isEmpty()) {
                // Counted before the throw, which empties the stack.
                droppedCount += stack.getCount();
                // Indices past 40 get -1 and, like a missing game mode, fall through to the direct
                // drop.
                int menuSlot = toMenuSlot(currentSlot);
                MultiPlayerGameMode gm = mc.gameMode;
                if (menuSlot >= 0 && gm != null) {
                    // Sends a THROW with button 1 for this slot of the player's own inventory menu
                    // through the game mode.
                    gm.handleContainerInput(mc.player.inventoryMenu.containerId, menuSlot,
                            1, ContainerInput.THROW, mc.player);
                } else {
                    // A copy is dropped because the slot is emptied right after, and any failure
                    // from the sync call is ignored.
                    mc.player.drop(stack.copy(), false);
                    inv.setItem(currentSlot, ItemStack.EMPTY);
                    try { mc.player.inventoryMenu.broadcastChanges(); } catch (Throwable ignored) {}
                }
                currentSlot++;
                // At most one stack is thrown per due tick.
                return;
            }
            currentSlot++;
        }

        // Reached only after the scan has passed the last slot.
        info("§aInventory cleared! §7Dropped §e" + droppedCount + " §7items.");
        disable();
    }

    // Maps a player inventory index to its slot number in the inventory menu.
    private static int toMenuSlot(int invIndex) {
        // Returns -1 outside 0-40. Hotbar indices move up by 36 (index 3 becomes 39), 9-35 keep
        // their number, and 36-39 map in reverse to 8-5 (index 36 becomes 8).
        if (invIndex < 0 || invIndex > 40) return -1;
        if (invIndex < 9) return 36 + invIndex;
        if (invIndex < 36) return invIndex;
        return switch (invIndex) {
            case 36 -> 8;
            case 37 -> 7;
            case 38 -> 6;
            case 39 -> 5;
            case 40 -> 45;
            default -> -1;
        };
    }
}
