/*
 * Shows a browser page as a Minecraft screen: it forwards mouse, key and text input to the page
 * and draws the page's texture over a black, panorama or blurred background. The browser comes
 * from McefWebUiRuntime, sized to the window's framebuffer pixels, and is resized when the window
 * changes. When the screen closes or is removed, the browser is parked back with the runtime
 * rather than destroyed. Escape starts a timed close: closeStartedAt records the start time, input
 * is swallowed meanwhile, and each render pass calls tickClose, which closes the screen once the
 * delay has passed.
 */
package net.melvilia.webui;

import net.melvilia.platform.MinecraftCompat;
import net.melvilia.platform.WebUiRenderCompat;
import net.ccbluex.liquidbounce.mcef.cef.MCEFBrowser;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

final class McefWebUiScreen extends Screen {
    private final String document;
    /**
     * Delay between beginClose and the real close, giving the page's close animation time to play.
     */
    private static final long CLOSE_ANIMATION_MS = 200L;
    private MCEFBrowser browser;
    private int browserPixelWidth;
    private int browserPixelHeight;
    /**
     * Set once by closeBrowser; after that no browser is acquired again and beginClose does
     * nothing.
     */
    private boolean disposed;
    /**
     * A value of -1 means not closing; otherwise it holds the wall-clock milliseconds when the
     * close began.
     */
    private long closeStartedAt = -1L;

    McefWebUiScreen(WebUiBridge bridge, WebUiResources resources, String document) {
        super(Component.literal("Beacon"));
        this.document = WebUiDocument.requireValid(document);
    }

    @Override
    protected void init() {
        super.init();
        resizeBrowserToFramebuffer();
        // Skips the fade-in when a close is already running or a fade is already active, so
        // running init again does not restart the fade.
        if (!isClosing() && !BlurFade.isActive()) BlurFade.fadeIn();
        // Runs after resizeBrowserToFramebuffer, because on the first init that call is what
        // acquires the browser.
        playOpenAnimation();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        resizeBrowserToFramebuffer();
    }

    @Override public boolean isPauseScreen() { return false; }

    // オンボーディングは黒背景、それ以外は世界がなければパノラマを描き、設定に応じてブラーをかける。
    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The onboarding page gets a plain opaque black fill, with no panorama and no blur.
        if (ONBOARDING_DOCUMENT.equals(document)) {
            graphics.fill(0, 0, width, height, 0xff000000);
            return;
        }
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        if (mc != null && mc.level == null) {
            extractPanorama(graphics, partialTick);
        }
        // A blurriness setting of 0 disables the blur; with no client instance the blur is still
        // applied.
        if (mc == null || mc.options.getMenuBackgroundBlurriness() >= 1) {
            graphics.blurBeforeThisStratum();
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        tickClose();
        MCEFBrowser current = browser;
        // Until the texture is ready only the background shows, so the first frames can be empty.
        if (current == null || !current.isTextureReady()) return;
        WebUiRenderCompat.drawBrowser(graphics, current, width, height);
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
        if (isClosing()) return;
        if (browser != null) browser.sendMouseMove(browserX(mouseX), browserY(mouseY));
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
        // Every input handler returns true even when it ignores the event, so events never fall
        // through to the base screen while the page is shown.
        if (isClosing()) return true;
        if (browser != null) {
            // Focus is set before the press so that later key and character events reach the page.
            browser.setFocus(true);
            browser.sendMousePress(browserX(event.x()), browserY(event.y()), event.button());
        }
        return true;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (isClosing()) return true;
        if (browser != null) browser.sendMouseRelease(browserX(event.x()), browserY(event.y()), event.button());
        return true;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double offsetX, double offsetY) {
        if (isClosing()) return true;
        if (browser != null) browser.sendMouseMove(browserX(event.x()), browserY(event.y()));
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) {
        if (isClosing()) return true;
        // Only the vertical scroll amount is forwarded; horizontal scrolling is dropped.
        if (browser != null) browser.sendMouseWheel(browserX(mouseX), browserY(mouseY), vertical);
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (isClosing()) return true;
        // Escape starts the animated close instead of being sent to the page.
        if (MinecraftCompat.keyCode(event) == GLFW.GLFW_KEY_ESCAPE) {
            beginClose();
            return true;
        }
        if (browser != null) {
            browser.setFocus(true);
            MinecraftCompat.sendMcefKeyPress(browser, event);
        }
        return true;
    }

    @Override
    public boolean keyReleased(KeyEvent event) {
        if (isClosing()) return true;
        if (browser != null) {
            browser.setFocus(true);
            MinecraftCompat.sendMcefKeyRelease(browser, event);
        }
        return true;
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (isClosing()) return true;
        if (browser != null) {
            browser.setFocus(true);
            MinecraftCompat.sendMcefCharacter(browser, event);
        }
        return true;
    }

    public boolean isClosing() { return closeStartedAt >= 0L; }

    public void beginClose() {
        // Repeated calls are ignored; with no browser the screen closes at once, with no
        // animation.
        if (disposed || closeStartedAt >= 0L) return;
        if (browser == null) {
            onClose();
            return;
        }
        closeStartedAt = System.currentTimeMillis();
        BlurFade.fadeOut();
        try {
            // Calls the page's close hook only if the page defines it; any runtime failure is
            // ignored, so the timed close goes ahead either way.
            browser.executeJavaScript("window.beaconClose&&window.beaconClose();",
                McefWebUiRuntime.documentUrl(document), 1);
        } catch (RuntimeException ignored) {        }
    }

    public void tickClose() {
        // Example: a close started at 1000 ms returns early at 1150 ms (150 < 200) and proceeds at
        // 1200 ms.
        if (closeStartedAt < 0L || System.currentTimeMillis() - closeStartedAt < CLOSE_ANIMATION_MS) {
            return;
        }
        // Resetting this first stops later frames from scheduling onClose a second time.
        closeStartedAt = -1L;
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        if (mc == null) {
            onClose();
            return;
        }
        // Hands the close to the client's task queue instead of running it in the middle of
        // rendering.
        mc.execute(this::onClose);
    }

    // ── ページ側の開くアニメーションを呼び出す ──
    private void playOpenAnimation() {
        if (browser == null) return;
        try {
            browser.executeJavaScript("window.beaconOpen&&window.beaconOpen();",
                McefWebUiRuntime.documentUrl(document), 1);
        } catch (RuntimeException ignored) {        }
    }

    @Override
    public void onClose() {
        BlurFade.stop();
        closeBrowser();
        // 画面が閉じるときにオンボーディングのBGMを止める。
        net.melvilia.onboarding.IntroMusic.release();
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        // The screen behind is read before clearOpened runs; if there is none, the base
        // Screen.onClose handles the close.
        Screen previous = WebUiScreens.screenBehind();
        WebUiScreens.clearOpened();
        if (mc == null || previous == null) {
            super.onClose();
            return;
        }
        MinecraftCompat.setScreen(mc, previous);
    }

    @Override
    public void removed() {
        // Covers screens that are replaced without going through onClose; the disposed flag in
        // closeBrowser stops the browser from being parked twice when both run.
        BlurFade.stop();
        closeBrowser();
        super.removed();
    }

    private static final String ONBOARDING_DOCUMENT = "onboarding.html";

    // ── ブラウザをフレームバッファのサイズに合わせる（未生成なら取得する） ──
    private void resizeBrowserToFramebuffer() {
        if (disposed) return;
        int nextWidth = framebufferWidth();
        int nextHeight = framebufferHeight();
        if (browser == null) {
            browser = McefWebUiRuntime.acquireBrowser(nextWidth, nextHeight, document);
            browserPixelWidth = nextWidth;
            browserPixelHeight = nextHeight;
            return;
        }
        // Resizes and clears only when the pixel size really changes; clear drops the frame drawn
        // at the old size.
        if (nextWidth != browserPixelWidth || nextHeight != browserPixelHeight) {
            browser.resize(nextWidth, nextHeight);
            browser.clear();
            browserPixelWidth = nextWidth;
            browserPixelHeight = nextHeight;
        }
    }

    private int framebufferWidth() {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        // Falls back to the GUI width when there is no window; Math.max keeps the size at least 1,
        // so a reported width of 0 becomes 1.
        return mc == null || mc.getWindow() == null ? Math.max(1, width) : Math.max(1, mc.getWindow().getWidth());
    }

    private int framebufferHeight() {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        return mc == null || mc.getWindow() == null ? Math.max(1, height) : Math.max(1, mc.getWindow().getHeight());
    }

    /**
     * Maps a GUI coordinate onto browser pixels by scaling between the GUI width and the browser
     * pixel width last set.
     */
    private int browserX(double mouseX) { return BrowserViewportScaler.scale(mouseX, width, browserPixelWidth); }
    private int browserY(double mouseY) { return BrowserViewportScaler.scale(mouseY, height, browserPixelHeight); }

    // ── ブラウザは破棄せず、ランタイムへ返却する ──
    private void closeBrowser() {
        if (disposed) return;
        disposed = true;
        // The field is nulled before parking, so every handler after that sees no browser.
        MCEFBrowser closing = browser;
        browser = null;
        if (closing != null) McefWebUiRuntime.parkBrowser(closing);
    }
}
