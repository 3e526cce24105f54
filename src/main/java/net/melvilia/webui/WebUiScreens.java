/*
 * Chooses and opens Beacon's UI screens. It prefers a registered HTML renderer, falls back to the
 * Java BeaconUI for index.html, and uses a WebUiLoadingScreen placeholder for other documents. It
 * records the screen it opened and the screen behind it in static fields guarded by the class
 * monitor. This lets scheduleClose followed by repeated onClientTick calls count ticks down and
 * restore the earlier screen. onClientTick must run every client tick for scheduled closes and
 * web-screen close sequences to advance. cancelPendingOpen sets a one-shot flag that
 * consumePendingCancelled reads and resets.
 */
package net.melvilia.webui;

import java.util.Objects;

import net.melvilia.Beacon;
import net.melvilia.gui.v2.BeaconUI;
import net.melvilia.platform.MinecraftCompat;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class WebUiScreens {
    private static final WebUiResources RESOURCES = new WebUiResources();

    /**
     * The factory is volatile so hasHtmlRenderer and createScreen can read it without the lock,
     * while writes stay synchronized.
     */
    private static volatile WebUiScreenFactory factory;
    /**
     * -1 means no close is scheduled; a positive value is the number of ticks left.
     */
    private static int closeCountdown = -1;
    private static boolean pendingCancelled;

    private static volatile Screen openedScreen;
    private static volatile Screen screenBehindUi;

    private WebUiScreens() {
    }

    /**
     * Only one renderer may be registered; a second call throws until disableHtmlRenderer clears
     * the slot.
     */
    public static synchronized void register(WebUiScreenFactory renderer) {
        Objects.requireNonNull(renderer, "renderer");
        if (factory != null)
            throw new IllegalStateException("A Beacon HTML UI renderer is already registered");
        factory = renderer;
        Beacon.LOGGER.info("[Beacon] Registered HTML UI renderer {}", renderer.getClass().getName());
    }

    static synchronized void disableHtmlRenderer() {
        factory = null;
    }

    public static boolean hasHtmlRenderer() {
        return factory != null;
    }

    public static Screen createScreen() {
        return createScreen("index.html");
    }

    /**
     * If the renderer throws a LinkageError or RuntimeException, the failure is logged and the
     * fallback path runs. For example, "onboarding.html" without a packaged onboarding page
     * returns null, while "index.html" under the same conditions returns a new BeaconUI.
     */
    public static Screen createScreen(String document) {
        WebUiDocument.requireValid(document);
        boolean specificDocument = !"index.html".equals(document);
        WebUiScreenFactory renderer = factory;
        Beacon beacon = Beacon.getInstance();
        if (renderer != null && beacon != null && beacon.getWebUiBridge() != null
                && isPackaged(document)) {
            try {
                return renderer.create(beacon.getWebUiBridge(), RESOURCES, document);
            } catch (LinkageError | RuntimeException failure) {
                Beacon.LOGGER.error("[Beacon] HTML UI renderer failed; opening the Java fallback", failure);
            }
        }
        if (specificDocument) {
            Beacon.LOGGER.warn("[Beacon] Cannot open HTML UI document '{}': no browser renderer, or the page was not packaged", document);
            return null;
        }
        return new BeaconUI();
    }

    private static boolean isPackaged(String document) {
        // Only onboarding.html is checked against the class path; every other document is assumed
        // to be packaged.
        return !"onboarding.html".equals(document) || RESOURCES.hasOnboarding();
    }

    public static void open(Minecraft minecraft) {
        open(minecraft, "index.html");
    }

    /**
     * Returns false only when nothing was shown. The loading placeholder is used only for a
     * non-index document, when a current screen exists and the runtime has not failed.
     */
    public static boolean open(Minecraft minecraft, String document) {
        WebUiDocument.requireValid(document);
        Screen screen = createScreen(document);
        if (screen != null) {
            showScreen(minecraft, screen);
            return true;
        }
        Screen current = minecraft == null ? null : MinecraftCompat.currentScreen(minecraft);
        if (current != null && !"index.html".equals(document) && !McefWebUiRuntime.isFailed()) {
            showScreen(minecraft, new WebUiLoadingScreen(document, current));
            return true;
        }
        return false;
    }

    private static synchronized void showScreen(Minecraft minecraft, Screen screen) {
        Screen current = MinecraftCompat.currentScreen(minecraft);
        // When replacing a loading screen, its previous screen is recorded instead, so the
        // placeholder is never restored later. A new loading screen's own previous screen takes
        // precedence over both.
        Screen behind = current instanceof WebUiLoadingScreen wait ? wait.previousScreen() : current;
        if (screen instanceof WebUiLoadingScreen pendingBeaconScreen) {
            behind = pendingBeaconScreen.previousScreen();
        }
        openedScreen = screen;
        screenBehindUi = behind;
        MinecraftCompat.setScreen(minecraft, screen);
    }

    private static synchronized void closeOpenedScreen(Minecraft minecraft) {
        if (minecraft == null) return;
        // The opened-screen record is kept here so that onClientTick keeps calling tickClose on
        // the web screen.
        if (openedScreen instanceof McefWebUiScreen web) {
            // The web screen runs its own close sequence.
            web.beginClose();
            return;
        }
        Screen target = screenBehindUi;
        openedScreen = null;
        screenBehindUi = null;
        // With no recorded screen behind, the state is cleared but the current screen is left as
        // it is.
        if (target == null) return;
        MinecraftCompat.setScreen(minecraft, target);
    }

    public static synchronized void scheduleClose(int ticks) {
        if (openedScreen == null && screenBehindUi == null) return;
        // The tick count is clamped to at least 1, so scheduleClose(0) closes on the next tick;
        // the call is ignored when nothing has been opened.
        closeCountdown = Math.max(1, ticks);
    }

    /**
     * Any scheduled close is always dropped, but the cancelled flag is set only when the opened
     * screen is a loading placeholder.
     */
    public static synchronized void cancelPendingOpen() {
        closeCountdown = -1;
        if (openedScreen instanceof WebUiLoadingScreen) {
            openedScreen = null;
            screenBehindUi = null;
            pendingCancelled = true;
        }
    }

    /**
     * Read-and-reset, so each cancellation is reported once.
     */
    public static synchronized boolean consumePendingCancelled() {
        boolean cancelled = pendingCancelled;
        pendingCancelled = false;
        return cancelled;
    }

    public static boolean isBeaconScreen(Screen screen) {
        return screen instanceof BeaconUI
                || screen instanceof McefWebUiScreen
                || screen instanceof WebUiLoadingScreen;
    }

    public static Screen screenBehind() {
        return screenBehindUi;
    }

    public static synchronized void clearOpened() {
        openedScreen = null;
        screenBehindUi = null;
    }

    public static synchronized void onClientTick(Minecraft minecraft) {
        // The web screen's close sequence advances every tick, whether or not a countdown is
        // running.
        if (openedScreen instanceof McefWebUiScreen web) web.tickClose();
        if (closeCountdown < 0) return;
        Screen current = minecraft == null ? null : MinecraftCompat.currentScreen(minecraft);
        // If a different screen has replaced the opened one (and the opened one is not a
        // placeholder), the countdown and records are dropped so the close cannot switch away from
        // that screen.
        if (current != null && current != openedScreen && !(openedScreen instanceof WebUiLoadingScreen)) {
            closeCountdown = -1;
            openedScreen = null;
            screenBehindUi = null;
            return;
        }
        // scheduleClose(3) counts 2, 1, 0 over three ticks and closes on the third.
        if (--closeCountdown > 0) return;
        closeCountdown = -1;
        closeOpenedScreen(minecraft);
    }
}
