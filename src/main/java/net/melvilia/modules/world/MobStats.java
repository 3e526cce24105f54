package net.melvilia.modules.world;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.LivingEntity;

/** Name and health of the mob under the crosshair, below it. */
public class MobStats extends Module {

    public MobStats() {
        super("MobStats", "Name and health of the mob you look at", Category.WORLD);
    }

    @Override
    public void onHudRender(GuiGraphicsExtractor graphics, float tickDelta) {
        if (!(mc.crosshairPickEntity instanceof LivingEntity mob)) return;
        // Health values are floats shown to one decimal, so 7.5 of 20 reads 7.5/20.0.
        String text = String.format("§f%s §c%.1f§7/%.1f", mob.getName().getString(), mob.getHealth(), mob.getMaxHealth());
        graphics.text(mc.font, text, graphics.guiWidth() / 2 - mc.font.width(text) / 2, graphics.guiHeight() / 2 + 20, 0xFFFFFFFF);
    }
}
