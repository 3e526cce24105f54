// Stand-in for the Minecraft client class of this name: the chat input; Enter sends the line (a leading slash
// makes it a command) and closes the screen.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.input.*;
import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    protected EditBox input;
    private final String initial;
    private final ChatComponent.DisplayMode displayMode = ChatComponent.DisplayMode.FOREGROUND;

    public ChatScreen(String initial) {
        super(Component.literal("Chat screen"));
        this.initial = initial;
    }

    @Override
    protected void init() {
        String value = input == null ? initial : input.getValue();
        input = new EditBox(font, 4, height - 12, width - 4, 12, Component.literal("Chat"));
        input.setMaxLength(256);
        input.setValue(value);
        input.setFocused(true);
    }

    @Override public boolean isPauseScreen() { return false; }
    @Override public void removed() {}

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (super.keyPressed(event)) return true;
        if (event.key() == InputConstants.KEY_RETURN || event.key() == InputConstants.KEY_NUMPADENTER) {
            handleChatInput(input.getValue(), true);
            if (minecraft.screen == this) minecraft.setScreen(null);
            return true;
        }
        // Other keys go only to the input box, so Minecraft's Up and Down history and command
        // suggestions are missing.
        return input.keyPressed(event);
    }

    @Override public boolean charTyped(CharacterEvent event) { return input.charTyped(event); }
    @Override public boolean mouseClicked(MouseButtonEvent event, boolean doubled) { return super.mouseClicked(event, doubled); }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(2, height - 14, width - 2, height - 2, 0x80000000);
        input.extractRenderState(graphics, mouseX, mouseY, partialTick);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /** Sends the trimmed line as chat, or as a command when it starts with a slash. */
    public void handleChatInput(String message, boolean addToRecentChat) {
        message = message.trim();
        if (message.isEmpty() || minecraft.player == null) return;
        if (message.startsWith("/")) minecraft.player.connection.sendCommand(message.substring(1));
        else minecraft.player.connection.sendChat(message);
    }
}
