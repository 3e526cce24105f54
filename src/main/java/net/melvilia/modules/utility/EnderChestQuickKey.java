package net.melvilia.modules.utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.minecraft.world.item.ItemStack;

/** Its key prints the ender chest's contents as last seen, without opening it. */
public class EnderChestQuickKey extends Module {
    private List<ItemStack> contents;

    public EnderChestQuickKey() {
        super("EnderChestQuickKey", "Press its key to list your ender chest's contents", Category.UTILITY);
    }

    /** Fed from the open ender chest screen; the menu lists the chest's slots before the player's 36. */
    public void setContents(List<ItemStack> items) {
        contents = new ArrayList<>();
        for (ItemStack stack : items.subList(0, Math.max(0, items.size() - 36))) contents.add(stack.copy());
    }

    @Override
    protected void onEnable() {
        if (contents == null) {
            info("Open your ender chest once so its contents are known.");
        } else {
            Map<String, Integer> totals = new LinkedHashMap<>();
            for (ItemStack stack : contents)
                if (!stack.isEmpty()) totals.merge(stack.getHoverName().getString(), stack.getCount(), Integer::sum);
            info(totals.isEmpty() ? "Ender chest: §8empty" : "Ender chest:");
            totals.forEach((name, count) -> info("§e" + count + "§7x " + name));
        }
        // One press, one listing: the key works as a button, not a switch.
        disable();
    }
}
