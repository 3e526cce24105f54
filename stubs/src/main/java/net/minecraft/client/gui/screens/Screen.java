// Stand-in for the Minecraft client class of this name: a full-window screen taking the keys, characters and mouse.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.input.*;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public abstract class Screen {
    private static final Identifier PANORAMA = Identifier.withDefaultNamespace("textures/gui/title/background/panorama");
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }

    public final void init(int width, int height) {
        this.minecraft = Minecraft.getInstance();
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {}

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        init();
    }

    public void added() {}
    public void removed() {}
    public void tick() {}
    public boolean isPauseScreen() { return true; }
    public boolean shouldCloseOnEsc() { return true; }
    public void onClose() { minecraft.setScreen(null); }

    /** The panorama without a world, a dark veil over it in a world. */
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // In a world this only darkens the screen, where Minecraft also blurs the world behind it.
        if (minecraft.level == null) extractPanorama(graphics, partialTick);
        else graphics.fill(0, 0, width, height, 0x80101010);
    }

    protected void extractPanorama(GuiGraphicsExtractor graphics, float partialTick) {
        graphics.blit(RenderPipelines.GUI_TEXTURED, PANORAMA, 0, 0, 0, 0, width, height, width, height);
    }

    /**
     * Draws nothing, and the mouse handlers below always return false, unlike Minecraft, whose
     * screen draws its widgets and passes events on to them.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {}

    public void mouseMoved(double mouseX, double mouseY) {}
    public boolean mouseClicked(MouseButtonEvent event, boolean doubled) { return false; }
    public boolean mouseReleased(MouseButtonEvent event) { return false; }
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) { return false; }
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) { return false; }

    /** Escape closes the screen when it allows that. */
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == InputConstants.KEY_ESCAPE && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return false;
    }

    public boolean keyReleased(KeyEvent event) { return false; }
    public boolean charTyped(CharacterEvent event) { return false; }
}
