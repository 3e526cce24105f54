// Stand-in for the Minecraft client class of this name: shown after the connection was lost.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class DisconnectedScreen extends Screen {
    private final Component reason;

    public DisconnectedScreen(Component title, Component reason) {
        super(title);
        this.reason = reason;
    }

    @Override public boolean shouldCloseOnEsc() { return false; }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.centeredText(font, title, width / 2, height / 2 - 30, 0xFFAAAAAA);
        graphics.centeredText(font, reason, width / 2, height / 2 - 10, 0xFFFFFFFF);
        // This label is only text, and no click acts on it, unlike Minecraft's button.
        graphics.centeredText(font, "Back to Title Screen", width / 2, height / 2 + 20, 0xFFFFFFFF);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
