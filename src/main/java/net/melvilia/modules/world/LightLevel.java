package net.melvilia.modules.world;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LightLayer;

/** Block and sky light at the player's feet on the HUD; block light 0 (where mobs spawn) shows red. */
public class LightLevel extends Module {

    public LightLevel() {
        super("LightLevel", "Block and sky light at your feet", Category.WORLD);
    }

    @Override
    public void onHudRender(GuiGraphicsExtractor graphics, float tickDelta) {
        if (mc.player == null || mc.level == null) return;
        BlockPos feet = mc.player.blockPosition();
        int block = mc.level.getBrightness(LightLayer.BLOCK, feet);
        int sky = mc.level.getBrightness(LightLayer.SKY, feet);
        String text = "§7Light " + (block == 0 ? "§c" : "§f") + block + " §7Sky §f" + sky;
        graphics.text(mc.font, text, 4, 24, 0xFFFFFFFF);
    }
}
