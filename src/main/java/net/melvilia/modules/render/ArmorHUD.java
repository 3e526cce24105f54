/*
 * On each HUD frame this draws the items in the four armour slots in a row to the right of the
 * hotbar. Above each damageable piece it writes the durability left, as a count or as a
 * percentage, in red once less than a quarter remains.
 */
package net.melvilia.modules.render;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.BooleanSetting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** Draws the worn armour beside the hotbar, each piece with its durability left. */
public class ArmorHUD extends Module {
    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    private final BooleanSetting percent = bool("Percent", "Show durability as a percentage", false);

    public ArmorHUD() {
        super("ArmorHUD", "Worn armour with durability", Category.RENDER);
    }

    @Override
    public void onHudRender(GuiGraphicsExtractor graphics, float tickDelta) {
        if (mc.player == null) return;
        // Right of the hotbar (182 wide, centred), one 20-pixel column per piece.
        int x = graphics.guiWidth() / 2 + 96;
        // The icons sit 20 pixels above the bottom edge of the screen.
        int y = graphics.guiHeight() - 20;
        for (EquipmentSlot slot : SLOTS) {
            ItemStack stack = mc.player.getItemBySlot(slot);
            // An empty slot is skipped without moving x, so the pieces close up with no gap.
            if (stack.isEmpty()) continue;
            graphics.item(stack, x, y);
            if (stack.isDamageableItem()) {
                int left = stack.getMaxDamage() - stack.getDamageValue();
                // An integer percentage: 100 left out of 407 gives 10000 / 407 = 24%.
                String label = percent.get() ? left * 100 / stack.getMaxDamage() + "%" : String.valueOf(left);
                // left * 4 < max means under 25%: 100 * 4 = 400 is less than 407, so this one is
                // red.
                int colour = left * 4 < stack.getMaxDamage() ? 0xFFFF5555 : 0xFFFFFFFF;
                // Centred over the 16-pixel icon (x + 8) and drawn 9 pixels above it.
                graphics.text(mc.font, label, x + 8 - mc.font.width(label) / 2, y - 9, colour);
            }
            x += 20;
        }
    }
}
