/*
 * Wraps the blitSprite call in Gui.extractCrosshair. With CrosshairTweaks enabled, the same sprite
 * is drawn at the same place and size through GUI_TEXTURED, tinted with the module's colour.
 * Otherwise the wrapped call runs with its original arguments, the game's pipeline included.
 */
package net.melvilia.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.melvilia.Beacon;
import net.melvilia.modules.render.CrosshairTweaks;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * CrosshairTweaks: the crosshair sprite is drawn tinted in the chosen colour. The game's inverting
 * crosshair pipeline would mix the tint with the world behind it, so the plain textured one is used.
 */
@Mixin(Gui.class)
public abstract class CrosshairMixin {

    /**
     * The target string selects the blitSprite overload that takes a pipeline, a sprite id and
     * four ints; every call to that overload in the method is wrapped.
     */
    @WrapOperation(method = "extractCrosshair",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;"
                            + "blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V"))
    private void beacon$colourCrosshair(GuiGraphicsExtractor graphics, RenderPipeline pipeline, Identifier sprite,
                                        int x, int y, int width, int height, Operation<Void> original) {
        CrosshairTweaks mod = Beacon.getInstance() != null
                ? Beacon.getInstance().getModuleManager().getByClass(CrosshairTweaks.class) : null;
        // A missing or disabled module leaves the game's drawing as it was.
        if (mod == null || !mod.isEnabled()) {
            original.call(graphics, pipeline, sprite, x, y, width, height);
            return;
        }
        // original is not called on this branch, so the sprite is drawn once, with the tint, and
        // not also by the game.
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, x, y, width, height, mod.colour());
    }
}
