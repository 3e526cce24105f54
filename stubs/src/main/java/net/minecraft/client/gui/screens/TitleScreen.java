// Stand-in for the Minecraft client class of this name: the title screen and its menu labels.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() { super(Component.literal("Title Screen")); }

    @Override public boolean isPauseScreen() { return false; }
    @Override public boolean shouldCloseOnEsc() { return false; }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.centeredText(font, "MINECRAFT", width / 2, 30, 0xFFFFFFFF);
        // These labels are plain text, and no click acts on them, unlike the buttons on
        // Minecraft's title screen.
        String[] buttons = {"Singleplayer", "Multiplayer", "Options...", "Quit Game"};
        for (int i = 0; i < buttons.length; i++) graphics.centeredText(font, buttons[i], width / 2, height / 4 + 48 + i * 24, 0xFFFFFFFF);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
