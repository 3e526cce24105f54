package net.melvilia.modules.utility;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Adds "Durability: left/max" to the tooltip of damageable items (through ItemStackMixin). */
public class DurabilityTooltip extends Module {
    public DurabilityTooltip() {
        super("DurabilityTooltip", "Shows remaining durability in item tooltips", Category.UTILITY);
    }

    /** Null for items without durability. */
    public Component getDurabilityLine(ItemStack stack) {
        if (!stack.isDamageableItem()) return null;
        int max = stack.getMaxDamage();
        int left = max - stack.getDamageValue();
        // Green above half, yellow above a quarter, red below.
        String colour = left * 2 > max ? "§a" : left * 4 > max ? "§e" : "§c";
        return Component.literal("§7Durability: " + colour + left + "§7/" + max);
    }
}
