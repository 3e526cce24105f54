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
        // Any character is appended with no width limit here, while the real screen refuses one
        // that would make the line wider than the sign.
        messages[line] += event.codepointAsString();
        return true;
    }

    /** Enter moves to the next line. */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.key() != InputConstants.KEY_RETURN) return super.keyPressed(event);
        line = (line + 1) % 4;
        return true;
    }

    @Override
    public void removed() {
        // The real screen sends a sign update packet here, not a text line.
        if (minecraft.player != null) minecraft.player.connection.send("sign " + pos + ": " + String.join(" | ", messages));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.centeredText(font, title, width / 2, 40, 0xFFFFFFFF);
        for (int i = 0; i < 4; i++) graphics.centeredText(font, (i == line ? "> " : "") + messages[i], width / 2, 70 + i * 10, 0xFF000000);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
