package net.melvilia.modules.render;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** While riding, shows the mount's health and its current speed above the hotbar. */
public class MountHUD extends Module {

    public MountHUD() {
        super("MountHUD", "Health and speed of your mount", Category.RENDER);
    }

    @Override
    public void onHudRender(GuiGraphicsExtractor graphics, float tickDelta) {
        if (mc.player == null) return;
        Entity vehicle = mc.player.getVehicle();
        if (vehicle == null) return;
        // Speed is the horizontal movement per tick, times 20 ticks to the second.
        Vec3 motion = vehicle.getDeltaMovement();
        String line = String.format("§7Speed §f%.1f m/s", Math.sqrt(motion.x * motion.x + motion.z * motion.z) * 20.0);
        if (vehicle instanceof LivingEntity living) {
            line = String.format("§c❤ §f%.0f/%.0f  ", living.getHealth(), living.getMaxHealth()) + line;
        }
        graphics.text(mc.font, line, graphics.guiWidth() / 2 - mc.font.width(line) / 2, graphics.guiHeight() - 62, 0xFFFFFFFF);
    }
}
