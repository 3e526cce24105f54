// Stand-in for the Minecraft client class of this name: one frame is the lightmap, the hands in the world, the HUD,
// then the open screen; the GUI part is recorded, not drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.state.LightmapRenderState;
import net.minecraft.world.phys.BlockHitResult;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Lightmap lightmap = new Lightmap();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private final net.minecraft.client.Camera mainCamera = new net.minecraft.client.Camera();
    /** What the last frame submitted from the world. */
    public SubmitNodeCollector submitted = new SubmitNodeCollector();

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    public Lightmap lightmap() { return lightmap; }
    public net.minecraft.client.Camera getMainCamera() { return mainCamera; }

    public GuiGraphicsExtractor render(DeltaTracker deltaTracker) {
        Window window = minecraft.getWindow();
        minecraft.frameDrawn();
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        minecraft.mouseHandler.handleAccumulatedMovement();
        submitted = new SubmitNodeCollector();
        LightmapRenderState state = new LightmapRenderState();
        state.brightness = minecraft.options.gamma().get().floatValue();
        lightmap.render(state);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        // Of the world, only the block outline and the hands are submitted here, while the real
        // renderer draws the whole level at this step.
        if (minecraft.level != null && minecraft.player != null) {
            mainCamera.setup(minecraft.level, minecraft.player, false, false, partialTick);
            if (minecraft.hitResult instanceof BlockHitResult hit) minecraft.levelRenderer.renderBlockOutline(submitted, hit.getBlockPos());
            renderItemInHand(partialTick);
            minecraft.gui.extractRenderState(graphics, deltaTracker);
        }
        if (minecraft.screen != null) {
            int mouseX = (int) minecraft.mouseHandler.getScaledXPos(window), mouseY = (int) minecraft.mouseHandler.getScaledYPos(window);
            minecraft.screen.extractBackground(graphics, mouseX, mouseY, partialTick);
            minecraft.screen.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
        return graphics;
    }

    private void renderItemInHand(float partialTick) {
        // The hands always get full light (0xF000F0) here, while the real renderer uses the light
        // at the player's position.
        itemInHandRenderer.submitHandsWithItems(partialTick, new PoseStack(), submitted, minecraft.player, 0xF000F0);
    }
}
