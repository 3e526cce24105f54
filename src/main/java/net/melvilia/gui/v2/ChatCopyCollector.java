package net.melvilia.gui.v2;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/**
 * Gathers the chat lines as ChatComponent.captureClickableText lays them out, so ChatScreenMixin
 * can tell which line a click hit.
 */
public class ChatCopyCollector implements ActiveTextCollector {
    private record Line(int x, int y, Component text) {}

    private final Font font;
    private final List<Line> lines = new ArrayList<>();

    public ChatCopyCollector(Font font) {
        this.font = font;
    }

    @Override
    public void accept(int x, int y, Component text) {
        lines.add(new Line(x, y, text));
    }

    /** The text of the line under the point, or null. */
    public String hitText(int x, int y) {
        for (Line line : lines) {
            if (x >= line.x() && x < line.x() + font.width(line.text())
                    && y >= line.y() && y < line.y() + font.lineHeight) return line.text().getString();
        }
        return null;
    }
}
