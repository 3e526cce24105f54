/*
 * On each HUD frame, checks whether the crosshair rests on a block. If that block is a crop, its
 * age is turned into a percentage and drawn centred horizontally, 10 pixels below the middle of
 * the screen.
 */
package net.melvilia.modules.world;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The growth of the crop under the crosshair, as a percentage below it. */
public class CropProgress extends Module {

    public CropProgress() {
        super("CropProgress", "Growth of the crop you look at", Category.WORLD);
    }

    @Override
    public void onHudRender(GuiGraphicsExtractor graphics, float tickDelta) {
        if (mc.level == null || !(mc.hitResult instanceof BlockHitResult hit)) return;
        BlockState state = mc.level.getBlockState(hit.getBlockPos());
        if (!(state.getBlock() instanceof CropBlock crop)) return;
        // Integer division rounds down: age 3 of max 7 gives 300 / 7 = 42. Only the max age
        // reaches 100, which shows Grown instead.
        int percent = crop.getAge(state) * 100 / crop.getMaxAge();
        String text = percent >= 100 ? "§aGrown" : "§7Growth §e" + percent + "%";
        // Centring subtracts half the text's width from half the GUI width.
        graphics.text(mc.font, text, graphics.guiWidth() / 2 - mc.font.width(text) / 2, graphics.guiHeight() / 2 + 10, 0xFFFFFFFF);
    }
}
