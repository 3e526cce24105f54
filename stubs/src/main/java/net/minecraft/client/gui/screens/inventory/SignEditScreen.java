// Stand-in for the Minecraft client class of this name: editing the four lines of a placed sign; closing sends them.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class SignEditScreen extends Screen {
    private final BlockPos pos;
    protected final String[] messages = {"", "", "", ""};
    private int line;

    public SignEditScreen(BlockPos pos) {
        super(Component.literal("Edit Sign Message"));
        this.pos = pos;
    }

    public String[] getMessages() { return messages; }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (messages[line].length() < 90) messages[line] += event.codepointAsString();
        return true;
    }

    /** Enter and the arrows move between lines, backspace deletes. */
    @Override
    public boolean keyPressed(KeyEvent event) {
        int key = event.key();
        if (key == InputConstants.KEY_UP) line = (line + 3) % 4;
        else if (key == InputConstants.KEY_DOWN || key == InputConstants.KEY_RETURN) line = (line + 1) % 4;
        else if (key == InputConstants.KEY_BACKSPACE && !messages[line].isEmpty()) messages[line] = messages[line].substring(0, messages[line].length() - 1);
        else return super.keyPressed(event);
        return true;
    }

    @Override
    public void removed() {
        if (minecraft.player != null) minecraft.player.connection.send("sign " + pos + ": " + String.join(" | ", messages));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.centeredText(font, title, width / 2, 40, 0xFFFFFFFF);
        for (int i = 0; i < 4; i++) graphics.centeredText(font, (i == line ? "> " : "") + messages[i], width / 2, 70 + i * 10, 0xFF000000);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
