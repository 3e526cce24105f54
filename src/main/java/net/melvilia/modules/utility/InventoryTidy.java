package net.melvilia.modules.utility;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** Merges partial stacks of the same item in the hotbar and main inventory once, then turns itself off. */
public class InventoryTidy extends Module {

    public InventoryTidy() {
        super("InventoryTidy", "Merges partial stacks once", Category.UTILITY);
    }

    @Override
    protected void onEnable() {
        if (mc.player == null) {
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
                int moved = Math.min(stack.getCount(), into.getMaxStackSize() - into.getCount());
                into.grow(moved);
                stack.shrink(moved);
                merged++;
            }
        }
        mc.player.inventoryMenu.broadcastChanges();
        info("Merged §e" + merged + "§7 partial stacks.");
        disable();
    }
}
