package net.melvilia.gui.v2;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Small drawing steps of the Java-drawn screens, built from plain fills and text. Corners are square. */
public final class RenderUtil {
    private RenderUtil() {}

    public static void panel(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int radius, int fill, int border) {
        graphics.fill(x, y, x + width, y + height, fill);
        graphics.fill(x, y, x + width, y + 1, border);
        graphics.fill(x, y + height - 1, x + width, y + height, border);
        graphics.fill(x, y + 1, x + 1, y + height - 1, border);
        graphics.fill(x + width - 1, y + 1, x + width, y + height - 1, border);
    }

    public static void glassPanel(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int radius, int fill, int border) {
        panel(graphics, x, y, width, height, radius, fill, border);
    }

    /** A dark halo that fades over {@code spread} pixels around the box. */
    public static void softShadow(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int radius, int spread) {
        for (int step = spread; step > 0; step -= Math.max(1, spread / 3)) {
            graphics.fill(x - step, y - step, x + width + step, y + height + step, Theme.alpha(0, 60 * (spread - step + 1) / spread));
        }
    }

    public static void drawString(GuiGraphicsExtractor graphics, Font font, String text, int x, int y, int color) {
        graphics.text(font, text, x, y, color);
    }

    public static void centeredText(GuiGraphicsExtractor graphics, Font font, String text, int centerX, int y, int color) {
        drawString(graphics, font, text, centerX - font.width(text) / 2, y, color);
    }

    /** The text cut to fit {@code maxWidth}, ending in "..." when it was cut. */
    public static String truncate(Font font, String text, int maxWidth) {
        if (font.width(text) <= maxWidth) return text;
        String cut = text;
        while (!cut.isEmpty() && font.width(cut + "...") > maxWidth) cut = cut.substring(0, cut.length() - 1);
        return cut + "...";
    }

    /** A filled circle centred on (centerX, centerY), one fill per row. */
    public static void circle(GuiGraphicsExtractor graphics, int centerX, int centerY, int diameter, int color) {
        double radius = diameter / 2.0;
        for (int row = 0; row < diameter; row++) {
            double offset = row + 0.5 - radius;
            int half = (int) Math.round(Math.sqrt(radius * radius - offset * offset));
            int top = centerY - diameter / 2 + row;
            graphics.fill(centerX - half, top, centerX + half, top + 1, color);
        }
    }
}
