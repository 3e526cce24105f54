/*
 * While the food level is under the Hunger setting, it eats every tick. If the main hand holds no
 * food, it first selects the first food item found in hotbar slots 0 to 8.
 */
package net.melvilia.modules.utility;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.IntSetting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;

/** Selects a food in the hotbar and eats it while the food level is below the set hunger. */
public class AutoEat extends Module {
    private final IntSetting hunger = integer("Hunger", "Eat below this food level", 14, 1, 20);

    public AutoEat() {
        super("AutoEat", "Eats from the hotbar below a hunger level", Category.UTILITY);
    }

    @Override
    public void onTick() {
        // With the default of 14, eating stops once the food level reaches 14. A setting of 20
        // keeps eating until the bar is full.
        if (mc.player == null || mc.gameMode == null || mc.player.getFoodData().getFoodLevel() >= hunger.get()) return;
        Inventory inv = mc.player.getInventory();
        if (!mc.player.getMainHandItem().has(DataComponents.FOOD)) {
            int food = -1;
            // The loop ends at the first match, so the lowest hotbar slot holding food wins. If no
            // slot holds food, nothing is used.
            for (int slot = 0; slot < 9 && food < 0; slot++) {
                if (inv.getItem(slot).has(DataComponents.FOOD)) food = slot;
            }
            if (food < 0) return;
            inv.setSelectedSlot(food);
        }
        mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
    }
}
