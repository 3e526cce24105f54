/*
 * Runs two hooks on GameRenderer.renderItemInHand in a fixed order. The HEAD hook can cancel the
 * whole method, and when it does the wrapped call never runs, so Freecam's hand hiding takes
 * priority over the viewmodel transform. Otherwise the submitHandsWithItems call is wrapped so
 * that ViewmodelTweaks' offset and scale apply to the PoseStack for that one submission only. The
 * hooks share no state of their own beyond the PoseStack that vanilla passes in.
 */
package net.melvilia.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.vertex.PoseStack;

import net.melvilia.Beacon;
import net.melvilia.modules.render.Freecam;
import net.melvilia.modules.render.ViewmodelTweaks;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Viewmodel + freecam hook into the first-person hand rendering.
 *
 * {@code renderItemInHand} is what makes the hand/item appear in
 * first-person. Two separate concerns live here:
 *  - {@link #beacon$freecamHands} cancels it entirely when freecam says the
 *    hands should not be rendered.
 *  - {@link #beacon$applyViewmodel} wraps the actual submission to shift/scale
 *    the whole first-person item transform (translation + uniform scale).
 */
@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {

    /**
     * Cancelling at HEAD skips every statement in renderItemInHand, the wrapped submission
     * included.
     */
    @Inject(method = "renderItemInHand", at = @At("HEAD"), cancellable = true)
    private void beacon$freecamHands(CallbackInfo ci) {
        Freecam freecam = Freecam.get();
        // With no Freecam module the hands render as in vanilla.
        if (freecam != null && !freecam.renderHands()) {
            ci.cancel();
        }
    }

    @WrapOperation(method = "renderItemInHand",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/ItemInHandRenderer;"
                            + "submitHandsWithItems(FLcom/mojang/blaze3d/vertex/PoseStack;"
                            + "Lnet/minecraft/client/renderer/SubmitNodeCollector;"
                            + "Lnet/minecraft/client/player/LocalPlayer;I)V"))
    private void beacon$applyViewmodel(ItemInHandRenderer itemInHandRenderer,
                                       float partialTicks,
                                       PoseStack poseStack,
                                       SubmitNodeCollector cmd,
                                       LocalPlayer player,
                                       int packedLight,
                                       Operation<Void> original) {
        // A null Beacon instance, such as before the mod is set up, counts the same as a missing
        // module.
        ViewmodelTweaks mod = Beacon.getInstance() != null
                ? Beacon.getInstance().getModuleManager().getByClass(ViewmodelTweaks.class) : null;
        // The vanilla call goes through with the same stack and no push or pop.
        if (mod == null || !mod.isEnabled()) {
            original.call(itemInHandRenderer, partialTicks, poseStack, cmd, player, packedLight);
            return;
        }
        // The push/pop pair limits the translate and scale to this one call, so later users of the
        // stack see the pose as it was before.
        poseStack.pushPose();
        // Translation comes before scaling, so the offset is not scaled: with offset x 0.1 and
        // scale 0.5, a vertex at x 1 lands at 0.1 + 0.5 = 0.6.
        poseStack.translate(mod.getOffsetX(), mod.getOffsetY(), mod.getOffsetZ());
        // Narrowed to float because PoseStack.scale takes floats; the same factor on all three
        // axes keeps proportions.
        float s = (float) mod.getScale();
        poseStack.scale(s, s, s);
        original.call(itemInHandRenderer, partialTicks, poseStack, cmd, player, packedLight);
        poseStack.popPose();
    }
}
