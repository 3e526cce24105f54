/*
 * A placeholder screen that does not pause the game and is shown while the browser runtime starts
 * up for a given HTML document. Each frame it paints a black backdrop and a centred panel holding
 * a title and a status line. Below these it draws either a percentage bar or a pulsing row of
 * dots, depending on whether McefWebUiRuntime reports a non-negative progress value. Escape or any
 * close cancels the pending open in WebUiScreens and returns to the screen it was opened over.
 * WebUiScreens reads the document and previous screen back through the package-private accessors.
 */
package net.melvilia.webui;

import net.melvilia.gui.v2.RenderUtil;
import net.melvilia.gui.v2.Theme;
import net.melvilia.platform.MinecraftCompat;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public final class WebUiLoadingScreen extends Screen {
    /**
     * Panel size in GUI pixels; the *_OFFSET_Y values below are measured from the panel's top
     * edge.
     */
    private static final int PANEL_WIDTH = 260;
    private static final int PANEL_HEIGHT = 92;
    private static final int DOT_COUNT = 5;
    private static final int DOT_DIAMETER = 5;
    private static final int DOT_SPACING = 11;
    /**
     * One full sweep of the highlight across all five dots takes 900 ms.
     */
    private static final int DOT_PERIOD_MS = 900;
    private static final int TITLE_OFFSET_Y = 26;
    private static final int STATUS_OFFSET_Y = 44;
    private static final int DOTS_OFFSET_Y = 64;
    private static final int BAR_OFFSET_Y = 62;
    /**
     * Once 60 seconds have passed since construction, the status line gains a "taking longer than
     * usual" suffix.
     */
    private static final long SLOW_START_MS = 60_000L;

    private final String document;
    private final Screen previousScreen;
    /**
     * Captured at construction; both the spinner animation and the slow-start check measure
     * elapsed time from it.
     */
    private final long openTime = System.currentTimeMillis();

    WebUiLoadingScreen(String document, Screen previousScreen) {
        super(Component.literal("Beacon"));
        // Validation runs here, so an invalid document name fails before the screen can be shown.
        this.document = WebUiDocument.requireValid(document);
        this.previousScreen = previousScreen;
    }

    String document() {
        return document;
    }

    Screen previousScreen() {
        return previousScreen;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The full background is painted in extractRenderState.
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int centerX = width / 2;
        int centerY = height / 2;
        // An opaque full-screen fill is needed every frame because extractBackground draws
        // nothing.
        graphics.fill(0, 0, width, height, 0xFF000000);
        int panelX = centerX - PANEL_WIDTH / 2;
        int panelY = centerY - PANEL_HEIGHT / 2;
        RenderUtil.softShadow(graphics, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, 14, 18);
        RenderUtil.glassPanel(graphics, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, 14, -1641798615,
                Theme.alpha(Theme.ACCENT, 90));
        RenderUtil.centeredText(graphics, font, "Beacon", centerX, panelY + TITLE_OFFSET_Y, Theme.TEXT);
        // The status is truncated to 236 px (260 - 24), leaving a 12 px margin on each side of the
        // panel.
        RenderUtil.centeredText(graphics, font, RenderUtil.truncate(font, status(), PANEL_WIDTH - 24),
                centerX, panelY + STATUS_OFFSET_Y, Theme.MUTED);
        float progress = McefWebUiRuntime.startupProgress();
        // A negative progress value means the runtime has no measurable progress, so the dot
        // spinner is shown instead of a bar.
        if (progress >= 0F) drawProgressBar(graphics, centerX, panelY + BAR_OFFSET_Y, progress);
        else drawSpinner(graphics, centerX, panelY + DOTS_OFFSET_Y);
    }

    private void drawProgressBar(GuiGraphicsExtractor graphics, int centerX, int y, float progress) {
        int barWidth = PANEL_WIDTH - 48;
        int barHeight = 5;
        int barX = centerX - barWidth / 2;
        float clamped = Math.max(0F, Math.min(1F, progress));
        graphics.fill(barX, y, barX + barWidth, y + barHeight, Theme.alpha(Theme.ACCENT, 45));
        // With a 212 px bar (260 - 48), progress 0.5 fills round(212 * 0.5) = 106 px; the minimum
        // of 2 px keeps a sliver visible at 0.
        int filled = Math.max(2, Math.round(barWidth * clamped));
        graphics.fill(barX, y, barX + filled, y + barHeight, Theme.ACCENT);
        RenderUtil.centeredText(graphics, font, Math.round(clamped * 100F) + "%", centerX, y + barHeight + 9,
                Theme.MUTED);
    }

    /**
     * A failed runtime overrides everything else. A percentage is appended only while progress is
     * in [0, 1): for example, 0.37 gives "<status> 37%". The slow-start suffix is skipped only
     * when the final string is exactly "Ready".
     */
    private String status() {
        if (McefWebUiRuntime.isFailed())
            return "Chromium could not start - press Esc for the Java menu";
        String status = McefWebUiRuntime.startupStatus();
        float progress = McefWebUiRuntime.startupProgress();
        if (progress >= 0F && progress < 1F) status = status + " " + Math.round(progress * 100F) + "%";
        if (System.currentTimeMillis() - openTime > SLOW_START_MS && !"Ready".equals(status))
            return status + " (taking longer than usual)";
        return status;
    }

    private void drawSpinner(GuiGraphicsExtractor graphics, int centerX, int y) {
        long elapsed = System.currentTimeMillis() - openTime;
        for (int index = 0; index < DOT_COUNT; index++) {
            // The phase runs from 0 to 5 over each 900 ms period. Distance wraps around the row,
            // so with phase 4.5, dot 0 is min(4.5, 0.5) = 0.5 away and gets alpha round(255 * (1 -
            // 0.5 / 1.6)) = 175. Dots 1.6 or more away get 0.
            double phase = (elapsed % DOT_PERIOD_MS) / (double) DOT_PERIOD_MS * DOT_COUNT;
            double distance = Math.abs(index - phase);
            distance = Math.min(distance, DOT_COUNT - distance);
            int strength = Math.max(0, (int) Math.round(0xFF * (1D - distance / 1.6)));
            // The dots are centred at offsets -22, -11, 0, 11 and 22 from centerX.
            int x = centerX - (DOT_COUNT - 1) * DOT_SPACING / 2 + index * DOT_SPACING;
            RenderUtil.circle(graphics, x, y, DOT_DIAMETER, Theme.alpha(Theme.ACCENT, strength));
        }
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Escape is routed through onClose so the pending open is cancelled; all other keys go to
        // the default handling.
        if (MinecraftCompat.keyCode(event) == GLFW.GLFW_KEY_ESCAPE) {
            onClose();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public void onClose() {
        Minecraft minecraft = Minecraft.getInstance();
        // Cancelling first makes WebUiScreens drop its record of this screen and raise the
        // cancelled flag before the screen switch.
        WebUiScreens.cancelPendingOpen();
        // Without a client instance or a previous screen, this falls back to the default close
        // behaviour.
        if (minecraft != null && previousScreen != null)
            MinecraftCompat.setScreen(minecraft, previousScreen);
        else
            super.onClose();
    }
}
