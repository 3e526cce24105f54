// Stand-in for the Minecraft client class of this name: a one-line text field (the cursor stays at the end).
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.*;
import net.minecraft.client.input.*;
import net.minecraft.network.chat.Component;

public class EditBox {
    private final Font font;
    private final int x, y;
    private String value = "";
    private int maxLength = 32;
    private boolean focused;

    /**
     * Width, height and message are ignored.
     */
    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.font = font;
        this.x = x;
        this.y = y;
    }

    public String getValue() { return value; }
    public void setValue(String text) { value = text.length() > maxLength ? text.substring(0, maxLength) : text; }
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; setValue(value); }
    public void setFocused(boolean focused) { this.focused = focused; }

    public boolean charTyped(CharacterEvent event) {
        if (!focused || event.codepoint() < 32 || event.codepoint() == 127) return false;
        setValue(value + event.codepointAsString());
        return true;
    }

    public boolean keyPressed(KeyEvent event) {
        // Only Backspace is handled, unlike Minecraft, which also moves the cursor, deletes
        // forward and selects text.
        if (!focused || event.key() != InputConstants.KEY_BACKSPACE || value.isEmpty()) return false;
        value = value.substring(0, value.offsetByCodePoints(value.length(), -1));
        return true;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.text(font, value + (focused ? "_" : ""), x + 4, y + 2, 0xFFE0E0E0);
    }
}
