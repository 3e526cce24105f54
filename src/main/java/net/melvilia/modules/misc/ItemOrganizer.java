package net.melvilia.modules.misc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** Sorts the main inventory (slots 9-35) by item, larger stacks first, then turns itself off. */
public class ItemOrganizer extends Module {

    public ItemOrganizer() {
        super("ItemOrganizer", "Sorts your main inventory once", Category.MISC);
    }

    @Override
    protected void onEnable() {
        if (mc.player == null) {
            disable();
            return;
        }
        Inventory inv = mc.player.getInventory();
        List<ItemStack> stacks = new ArrayList<>();
        for (int slot = 9; slot < 36; slot++) {
            if (!inv.getItem(slot).isEmpty()) stacks.add(inv.getItem(slot));
        }
        // Empty slots end up at the back; the hotbar and armour are left alone.
        stacks.sort(Comparator.comparing((ItemStack s) -> s.getItem().toString()).thenComparing(s -> -s.getCount()));
        for (int slot = 9; slot < 36; slot++) {
            inv.setItem(slot, slot - 9 < stacks.size() ? stacks.get(slot - 9) : ItemStack.EMPTY);
        }
        mc.player.inventoryMenu.broadcastChanges();
        info("Sorted §e" + stacks.size() + "§7 stacks.");
        disable();
    }
}
