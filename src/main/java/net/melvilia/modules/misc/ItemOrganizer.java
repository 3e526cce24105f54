package net.melvilia.modules.misc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.IntStream;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;

/** Sorts the main inventory (slots 9-35) by item, larger stacks first, then turns itself off. */
public class ItemOrganizer extends Module {

    public ItemOrganizer() {
        super("ItemOrganizer", "Sorts your main inventory once", Category.MISC);
    }

    @Override
    protected void onEnable() {
        if (mc.player == null || mc.gameMode == null) {
            disable();
            return;
        }
        Inventory inv = mc.player.getInventory();
        List<Integer> stacks = new ArrayList<>();
        for (int slot = 9; slot < 36; slot++) {
            if (!inv.getItem(slot).isEmpty()) stacks.add(slot);
        }
        // Empty slots end up at the back; the hotbar and armour are left alone.
        stacks.sort(Comparator.comparing((Integer s) -> inv.getItem(s).getItem().toString()).thenComparing(s -> -inv.getItem(s).getCount()));
        // The server owns the inventory, so each stack moves by clicks: three swaps with hotbar slot 0
        // trade two slots and leave that one as it was, without merging two stacks of one item.
        // startedIn[slot] is the slot that the stack now in it started in.
        int[] startedIn = IntStream.range(0, 36).toArray();
        for (int i = 0; i < stacks.size(); i++) {
            int to = 9 + i, from = to;
            while (startedIn[from] != stacks.get(i)) from++;
            if (from == to) continue;
            for (int slot : new int[] {from, to, from}) {
                mc.gameMode.handleContainerInput(mc.player.inventoryMenu.containerId, slot, 0, ContainerInput.SWAP, mc.player);
            }
            startedIn[from] = startedIn[to];
            startedIn[to] = stacks.get(i);
        }
        info("Sorted §e" + stacks.size() + "§7 stacks.");
        disable();
    }
}
