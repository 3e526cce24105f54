package net.melvilia.modules.utility;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;

/** When a hotbar slot runs empty, swaps in a stack of the same item from the main inventory. */
public class HotbarRefill extends Module {
    /** What each hotbar slot held on the last tick. */
    private final ItemStack[] last = new ItemStack[9];

    public HotbarRefill() {
        super("HotbarRefill", "Refills an emptied hotbar slot from the inventory", Category.UTILITY);
    }

    @Override
    protected void onEnable() {
        java.util.Arrays.fill(last, ItemStack.EMPTY);
    }

    @Override
    public void onTick() {
        if (mc.player == null || mc.gameMode == null) return;
        Inventory inv = mc.player.getInventory();
        for (int slot = 0; slot < 9; slot++) {
            ItemStack now = inv.getItem(slot);
            if (now.isEmpty() && !last[slot].isEmpty()) {
                for (int from = 9; from < 36; from++) {
                    if (!ItemStack.isSameItemSameComponents(inv.getItem(from), last[slot])) continue;
                    // Main inventory indexes are also their inventory menu slots; the button is the hotbar slot.
                    mc.gameMode.handleContainerInput(mc.player.inventoryMenu.containerId, from, slot,
                            ContainerInput.SWAP, mc.player);
                    break;
                }
            }
            last[slot] = inv.getItem(slot).copy();
        }
    }
}
