/*
 * Draws the Beacon logo as a clickable chip near the top-right corner of a screen and opens the
 * Beacon web UI when it is pressed. park stores the chip's offsets and size in window pixels, and
 * rect converts them into GUI-scaled pixels for the current screen on every call, so render and
 * press always agree on where the chip is. render also records whether the cursor is over the
 * chip, which enlarges the logo and shows a version tag. press reads the mouse position itself and
 * queues the opening of the UI. The chip is hidden on Beacon's own screens and, until onboarding
 * has been seen, everywhere except the title screen.
 */
package net.melvilia.gui.v2;

import com.mojang.blaze3d.platform.Window;

import net.melvilia.Beacon;
import net.melvilia.config.BeaconConfig;
import net.melvilia.webui.WebUiScreens;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public final class BeaconLauncher {
    private static final Identifier LOGO = Identifier.fromNamespaceAndPath("beacon", "textures/gui/beacon_logo.png");
    private static final int TEXTURE_SIZE = 128;
    private static final int DEFAULT_TOP_PX = 16;
    private static final int DEFAULT_RIGHT_PX = 16;
    private static final int DEFAULT_SIZE_PX = 36;
    private static final int PRESS_PADDING_PX = 8;
    private static final int HOVER_GROWTH_PX = 6;
    private static final int MIN_MARGIN_GUI_PX = 6;
    private static final int MAX_SIZE_GUI_PX = 48;
    /**
     * Upper bound for the values passed to park, in window pixels, before any GUI scaling.
     */
    private static final int MAX_REPORTED_PX = 512;

    /**
     * Stored in window pixels. The field is volatile so that a write from any thread is seen by
     * the threads that read it.
     */
    private static volatile int topPx = DEFAULT_TOP_PX;
    private static volatile int rightPx = DEFAULT_RIGHT_PX;
    private static volatile int sizePx = DEFAULT_SIZE_PX;
    /**
     * Set by every render call that reaches the hit test; reset clears it.
     */
    private static boolean hovered;

    private BeaconLauncher() {
    }

    public record Rect(int x, int y, int size) {
    }

    public static boolean visible() {
        return BeaconConfig.onboardingSeen;
    }

    public static boolean visible(Screen screen) {
        return BeaconConfig.onboardingSeen || screen instanceof TitleScreen;
    }

    /**
     * Clamps each value into 0..512, and keeps the size at 4 or more. For example, park(-5, 20,
     * 1000) stores 0, 20 and 512.
     */
    public static void park(int top, int right, int size) {
        topPx = clamp(top, 0, MAX_REPORTED_PX);
        rightPx = clamp(right, 0, MAX_REPORTED_PX);
        sizePx = clamp(size, 4, MAX_REPORTED_PX);
    }

    public static void reset() {
        topPx = DEFAULT_TOP_PX;
        rightPx = DEFAULT_RIGHT_PX;
        sizePx = DEFAULT_SIZE_PX;
        hovered = false;
    }

    /**
     * Scales a window-pixel length by guiExtent / windowExtent and rounds it. For example, 36
     * window pixels on an 854-wide window with a 427-wide GUI gives 18. A non-positive window
     * extent gives 0 instead of dividing by zero, and a negative GUI extent counts as 0.
     */
    public static int toGuiPixels(int windowPixels, int guiExtent, int windowExtent) {
        if (windowExtent <= 0) {
            return 0;
        }
        return (int) Math.round((double) windowPixels * Math.max(0, guiExtent) / windowExtent);
    }

    /**
     * Returns null when any of the four extents is non-positive, and render and press then do
     * nothing.
     */
    public static Rect rect(int guiWidth, int guiHeight, int windowWidth, int windowHeight) {
        if (guiWidth <= 0 || guiHeight <= 0 || windowWidth <= 0 || windowHeight <= 0) {
            return null;
        }
        // Take a 427x240 GUI on an 854x480 window with the default values. The size is 18 (clamped
        // to 4..48), and the top and right offsets are 8 each (each at least 6). That gives x =
        // 427 - 8 - 18 = 401 and y = 8.
        int size = clamp(toGuiPixels(sizePx, guiWidth, windowWidth), 4, MAX_SIZE_GUI_PX);
        int top = Math.max(MIN_MARGIN_GUI_PX, toGuiPixels(topPx, guiHeight, windowHeight));
        int right = Math.max(MIN_MARGIN_GUI_PX, toGuiPixels(rightPx, guiWidth, windowWidth));
        int x = Math.max(MIN_MARGIN_GUI_PX, guiWidth - right - size);
        // y stays at least 6 from the top and is pulled up so the chip ends 6 pixels above the
        // bottom edge. When the screen is too short for both margins, the top margin wins and y is
        // 6.
        int y = Math.min(Math.max(MIN_MARGIN_GUI_PX, top), Math.max(MIN_MARGIN_GUI_PX, guiHeight - size - MIN_MARGIN_GUI_PX));
        return new Rect(x, y, size);
    }

    public static void render(GuiGraphicsExtractor graphics, Screen screen, Minecraft minecraft, int mouseX, int mouseY) {
        if (graphics == null || screen == null || WebUiScreens.isBeaconScreen(screen) || !visible(screen)) {
            return;
        }
        Window window = minecraft == null ? null : minecraft.getWindow();
        if (window == null) {
            return;
        }
        Rect rect = rect(screen.width, screen.height, window.getWidth(), window.getHeight());
        if (rect == null) {
            return;
        }
        // The hit area reaches PRESS_PADDING_PX window pixels, scaled to GUI pixels, beyond the
        // chip on every side, the same padding that press uses.
        hovered = contains(rect, mouseX, mouseY, toGuiPixels(PRESS_PADDING_PX, screen.width, window.getWidth()));
        // On hover, let the chip grow slightly — the "expanding" cue (the version tag appears beside it).
        int size = rect.size();
        if (hovered) {
            // Growth is at least one GUI pixel even when scaling rounds it down to zero.
            size += Math.max(1, toGuiPixels(HOVER_GROWTH_PX, screen.width, window.getWidth()));
        }
        // Shifting back by half the growth keeps the enlarged logo centred on the same spot. At
        // half scale the size goes from 18 to 21, and x and y move back by 1.
        int x = rect.x() - (size - rect.size()) / 2;
        int y = rect.y() - (size - rect.size()) / 2;
        // The whole 128x128 texture is scaled into the size-by-size square.
        graphics.blit(RenderPipelines.GUI_TEXTURED, LOGO, x, y, 0.0F, 0.0F, size, size, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
        if (hovered && minecraft != null && minecraft.font != null) {
            drawVersionTag(graphics, minecraft.font, x, y, size);
        }
    }

    // A small frosted pill to the left of the hovered chip showing the running version.
    private static void drawVersionTag(GuiGraphicsExtractor graphics, Font font, int logoX, int logoY, int logoSize) {
        String label = "Beacon " + Beacon.VERSION;
        int pad = 6;
        int gap = 5;
        int textWidth = font.width(label);
        int pillWidth = textWidth + pad * 2;
        // The pill is at least as tall as the logo and leaves at least 4 pixels above and below
        // the text. pillY centres it on the logo and moves it up when the pill is taller.
        int pillHeight = Math.max(logoSize, font.lineHeight + 8);
        // The pill's right edge sits gap pixels to the left of the logo's left edge.
        int pillX = logoX - gap - pillWidth;
        int pillY = logoY + (logoSize - pillHeight) / 2;
        RenderUtil.panel(graphics, pillX, pillY, pillWidth, pillHeight, pillHeight / 2, Theme.PANEL, 0x6672B7FF);
        RenderUtil.drawString(graphics, font, label, pillX + pad, pillY + (pillHeight - font.lineHeight) / 2, 0xFFDCE6F7);
    }

    public static boolean press(Minecraft minecraft, Screen screen) {
        if (minecraft == null || screen == null || WebUiScreens.isBeaconScreen(screen) || !visible(screen)) {
            return false;
        }
        Window window = minecraft.getWindow();
        if (window == null || minecraft.mouseHandler == null) {
            return false;
        }
        Rect rect = rect(screen.width, screen.height, window.getWidth(), window.getHeight());
        if (rect == null) {
            return false;
        }
        // Uses the current cursor position from the mouse handler, scaled to GUI coordinates,
        // rather than coordinates carried by an event.
        double mouseX = minecraft.mouseHandler.getScaledXPos(window);
        double mouseY = minecraft.mouseHandler.getScaledYPos(window);
        if (!contains(rect, mouseX, mouseY, toGuiPixels(PRESS_PADDING_PX, screen.width, window.getWidth()))) {
            return false;
        }
        // Opening is queued with execute instead of running inside the press call. Returning true
        // tells the caller that the press was consumed.
        minecraft.execute(() -> WebUiScreens.open(minecraft));
        return true;
    }

    /**
     * Half-open test: the left and top edges, moved out by the padding, are inside, while the
     * right and bottom edges are not. Negative padding counts as 0.
     */
    private static boolean contains(Rect rect, double x, double y, int padding) {
        int pad = Math.max(0, padding);
        return x >= rect.x() - pad && x < rect.x() + rect.size() + pad && y >= rect.y() - pad && y < rect.y() + rect.size() + pad;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
