/*
 * Each tick reads the four armour slots and works out the durability left as a whole percentage. A
 * flag per slot makes the chat warning fire once when a piece drops below the threshold. The flag
 * clears when the slot is empty, holds an undamageable item, or rises back to the threshold or
 * above, so a later drop warns again.
 */
package net.melvilia.modules.misc;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.IntSetting;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** Warns once per piece when worn armour drops below a share of its durability. */
public class ArmorWarning extends Module {
    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    private final IntSetting threshold = integer("Threshold", "Warn below this durability %", 15, 1, 50);

    /**
     * warned[i] belongs to SLOTS[i].
     */
    private final boolean[] warned = new boolean[SLOTS.length];

    public ArmorWarning() {
        super("ArmorWarning", "Warns when your armour is about to break", Category.MISC);
    }

    @Override
    public void onTick() {
        if (mc.player == null) return;
        for (int i = 0; i < SLOTS.length; i++) {
            ItemStack stack = mc.player.getItemBySlot(SLOTS[i]);
            // Clearing here lets a newly worn piece warn once it wears down.
            if (stack.isEmpty() || !stack.isDamageableItem()) {
                warned[i] = false;
                continue;
            }
            // Integer division truncates: 43 left out of 363 gives 4300 / 363 = 11 percent, which
            // is below the default 15 and so warns.
            int percent = (stack.getMaxDamage() - stack.getDamageValue()) * 100 / stack.getMaxDamage();
            // A repaired or replaced piece above the threshold may warn again later.
            if (percent >= threshold.get()) {
                warned[i] = false;
            } else if (!warned[i]) {
                warned[i] = true;
                info("§c⚠ " + stack.getHoverName().getString() + "§7 is at §e" + percent + "%§7 durability!");
            }
        }
    }
}
