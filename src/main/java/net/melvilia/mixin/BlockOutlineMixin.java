/*
 * Passes the first int argument of LevelRenderer.renderHitOutline through BlockOutline.colour on
 * entry, so the outline is drawn in the returned colour.
 */
package net.melvilia.mixin;

import net.melvilia.Beacon;
import net.melvilia.modules.render.BlockOutline;
import net.minecraft.client.renderer.LevelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** BlockOutline: swaps the colour the outline of the block looked at is drawn in. */
@Mixin(LevelRenderer.class)
public abstract class BlockOutlineMixin {

    /**
     * ordinal 0 with argsOnly picks the method's first int parameter.
     */
    @ModifyVariable(method = "renderHitOutline", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private int beacon$outlineColour(int color) {
        // Without Beacon or its module manager, the game's colour is kept.
        if (Beacon.getInstance() == null || Beacon.getInstance().getModuleManager() == null) return color;
        BlockOutline outline = Beacon.getInstance().getModuleManager().getByClass(BlockOutline.class);
        return outline == null ? color : outline.colour(color);
    }
}
