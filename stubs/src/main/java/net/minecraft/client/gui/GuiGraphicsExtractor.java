// Stand-in for the Minecraft client class of this name: nothing is rendered; each draw call is recorded as a line
// (text, fill, item, blit) so that a frame can be printed.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private final int width, height;
    /** What was drawn, in order. */
    public final List<String> drawn = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) { this.width = width; this.height = height; }

    public int guiWidth() { return width; }
    public int guiHeight() { return height; }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add("fill " + x1 + "," + y1 + " " + (x2 - x1) + "x" + (y2 - y1) + String.format(" #%08X", color));
    }

    /**
     * Nothing is drawn, unlike Minecraft: the call only appends a line, and the color, shadow and
     * font are dropped.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add("text " + x + "," + y + " " + text);
    }

    public void text(Font font, String text, int x, int y, int color) { text(font, text, x, y, color, true); }
    public void text(Font font, Component text, int x, int y, int color) { text(font, text.getString(), x, y, color, true); }
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) { text(font, text.getString(), x, y, color, shadow); }
    public void centeredText(Font font, String text, int x, int y, int color) { text(font, text, x - font.width(text) / 2, y, color, true); }
    public void centeredText(Font font, Component text, int x, int y, int color) { centeredText(font, text.getString(), x, y, color); }

    public void item(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) drawn.add("item " + x + "," + y + " " + stack);
    }

    /**
     * Only durability is recorded, while Minecraft's decorations also show the stack count and
     * cooldown.
     */
    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.isDamaged()) drawn.add("durability " + x + "," + y + " " + (stack.getMaxDamage() - stack.getDamageValue()) + "/" + stack.getMaxDamage());
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        // The u, v and region size are dropped, so the recorded line does not say which part of
        // the texture was used.
        drawn.add("blit " + x + "," + y + " " + width + "x" + height + " " + texture);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blit(pipeline, texture, x, y, u, v, width, height, width, height, textureWidth, textureHeight);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        drawn.add("sprite " + x + "," + y + " " + width + "x" + height + " " + sprite);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height, int color) {
        drawn.add("sprite " + x + "," + y + " " + width + "x" + height + " " + sprite + String.format(" #%08X", color));
    }

    public void blurBeforeThisStratum() { drawn.add("blur"); }
}
