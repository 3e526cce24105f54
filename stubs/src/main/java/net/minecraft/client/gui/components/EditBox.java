// Stand-in for the Minecraft client class of this name: a one-line text field (the cursor stays at the end).
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.*;
import net.minecraft.client.input.*;
import net.minecraft.network.chat.Component;

public class EditBox {
    private final Font font;
    public int x, y, width, height;
    private final Component message;
    private String value = "";
    private int maxLength = 32;
    private boolean focused;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public String getValue() { return value; }
    public void setValue(String text) { value = text.length() > maxLength ? text.substring(0, maxLength) : text; }
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; setValue(value); }
    public void insertText(String text) { setValue(value + text); }
    public boolean isFocused() { return focused; }
    public void setFocused(boolean focused) { this.focused = focused; }
    public Component getMessage() { return message; }

    public boolean charTyped(CharacterEvent event) {
        if (!focused || event.codepoint() < 32 || event.codepoint() == 127) return false;
        insertText(event.codepointAsString());
        return true;
    }

    public boolean keyPressed(KeyEvent event) {
        if (!focused || event.key() != InputConstants.KEY_BACKSPACE || value.isEmpty()) return false;
        value = value.substring(0, value.offsetByCodePoints(value.length(), -1));
        return true;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.text(font, value + (focused ? "_" : ""), x + 4, y + 2, 0xFFE0E0E0);
    }
}
