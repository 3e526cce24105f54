package net.melvilia.modules.utility;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;

/** Merges partial stacks of the same item in the hotbar and main inventory once, then turns itself off. */
public class InventoryTidy extends Module {

    public InventoryTidy() {
        super("InventoryTidy", "Merges partial stacks once", Category.UTILITY);
    }

    @Override
    protected void onEnable() {
        if (mc.player == null || mc.gameMode == null) {
            disable();
            return;
        }
        Inventory inv = mc.player.getInventory();
        int merged = 0;
        for (int target = 0; target < 36; target++) {
            ItemStack into = inv.getItem(target);
            for (int from = target + 1; from < 36 && !into.isEmpty() && into.getCount() < into.getMaxStackSize(); from++) {
                ItemStack stack = inv.getItem(from);
                if (stack.isEmpty() || !ItemStack.isSameItemSameComponents(into, stack)) continue;
                // Clicks, as the server owns the inventory: pick up, put down on the partial stack, put
                // back what is left. Hotbar slots 0-8 are inventory menu slots 36-44.
                for (int slot : new int[] {from, target, from}) {
                    mc.gameMode.handleContainerInput(mc.player.inventoryMenu.containerId, slot < 9 ? slot + 36 : slot, 0,
                            ContainerInput.PICKUP, mc.player);
                }
                merged++;
            }
        }
        info("Merged §e" + merged + "§7 partial stacks.");
        disable();
    }
}
