// Stand-in for the Minecraft client class of this name: submits the first-person hands with their pose.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.player.LocalPlayer;

public class ItemInHandRenderer {
    public void submitHandsWithItems(float partialTicks, PoseStack poseStack, SubmitNodeCollector collector, LocalPlayer player, int packedLight) {
        collector.submit(String.format("hands %s offset %.2f,%.2f,%.2f scale %.2f", player.getMainHandItem(), poseStack.x, poseStack.y, poseStack.z, poseStack.scale));
    }
}
