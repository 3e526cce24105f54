/*
 * Starts Chromium through MCEF at most once, serves the HTML UI from a local loopback server,
 * hands off-screen browsers to screens and to a chat-autocomplete overlay, and routes page queries
 * back to the game. start() downloads the native files and starts the server on a background
 * thread, then posts initialization to the client thread, which installs the CEF handlers and sets
 * READY. Idle browsers move between a parked slot and the overlay slot so that acquireBrowser and
 * extractChatAutocomplete can reuse them. READY, FAILED and status are shared with callers that
 * poll startup, and the first failure sets FAILED and turns the HTML renderer off.
 */
package net.melvilia.webui;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import net.melvilia.Beacon;
import net.melvilia.platform.MinecraftCompat;
import net.melvilia.platform.WebUiRenderCompat;
import net.ccbluex.liquidbounce.mcef.MCEF;
import net.ccbluex.liquidbounce.mcef.MCEFDownloadManager;
import net.ccbluex.liquidbounce.mcef.cef.MCEFBrowser;
import net.ccbluex.liquidbounce.mcef.listeners.MCEFProgressListener;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

import org.cef.CefSettings;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.browser.CefMessageRouter;
import org.cef.callback.CefQueryCallback;
import org.cef.handler.CefDisplayHandlerAdapter;
import org.cef.handler.CefLifeSpanHandlerAdapter;
import org.cef.handler.CefLoadHandler;
import org.cef.handler.CefLoadHandlerAdapter;
import org.cef.handler.CefMessageRouterHandlerAdapter;
import org.cef.handler.CefRequestHandlerAdapter;
import org.cef.network.CefRequest;

/** CEF lifecycle and the complete Java↔HTML bridge boundary. */
public final class McefWebUiRuntime {
    /**
     * These values are returned by startupStatus(). Preparation and initialization move the status
     * forward, and either failure path sets it to STATUS_FAILED.
     */
    private static final String STATUS_STARTING = "Starting the HTML UI";
    private static final String STATUS_DOWNLOADING = "Downloading Chromium support (first use only)";
    private static final String STATUS_EXTRACTING = "Unpacking Chromium support";
    private static final String STATUS_INITIALIZING = "Initializing Chromium";
    private static final String STATUS_READY = "Ready";
    private static final String STATUS_FAILED = "Chromium could not start";

    /**
     * Queries longer than 262,144 characters are refused with a 403 before they are parsed.
     */
    private static final int MAX_QUERY_CHARS = 256 * 1024;
    /**
     * STARTED makes start() run once. READY holds only from a successful initialization until
     * shutdown or a failure. FAILED is set by the first failure and is never cleared in this
     * class.
     */
    private static final AtomicBoolean STARTED = new AtomicBoolean();
    private static final AtomicBoolean READY = new AtomicBoolean();
    private static final AtomicBoolean FAILED = new AtomicBoolean();

    /**
     * A still-created browser surrendered by a closing screen, kept for reuse
     * by the next one instead of being discarded and re-created.
     */
    private static MCEFBrowser parkedBrowser;

    /**
     * Dedicated renderer for the small chat-autocomplete overlay.
     */
    private static volatile MCEFBrowser chatOverlayBrowser;
    /**
     * Holds the last JSON sent to the overlay page, so unchanged payloads are not sent again. A
     * null value forces the next payload to be sent.
     */
    private static volatile String chatOverlayPayload;
    /**
     * These hold the pixel size the overlay browser was last set to. Each draw compares against
     * them to detect a window resize.
     */
    private static int chatOverlayPixelWidth;
    private static int chatOverlayPixelHeight;

    /**
     * Set once preparation succeeds and cleared by stopLocalServer. While it is null, the URL
     * helpers throw.
     */
    private static volatile LoopbackWebUiServer localServer;
    private static volatile String status = STATUS_STARTING;
    /**
     * Stays at -1 until a download begins, then holds 0..1 as the progress listener reports it.
     */
    private static volatile float downloadProgress = -1f;
    /**
     * Holds the document that a newly created browser should load. onAfterCreated takes it and
     * clears it, and falls back to index.html when it is empty.
     */
    private static final AtomicReference<String> PENDING_DOCUMENT = new AtomicReference<>();
    /**
     * Holds the document most recently loaded into a screen browser. clearStaleDocument compares
     * against it to skip the reset when the same document loads again.
     */
    private static volatile String loadedDocument;

    private McefWebUiRuntime() {
    }

    public static void start() {
        // The compare-and-set makes every later call a no-op, even when the first start failed.
        if (!STARTED.compareAndSet(false, true)) {
            return;
        }

        // The download and extraction run off the client thread. Initialization is posted back to
        // the client thread only if that stage finished without an exception.
        CompletableFuture.runAsync(McefWebUiRuntime::prepareNativeLibrariesAndServer)
                .whenComplete((ignored, failure) -> {
                    if (failure != null) {
                        failBeforeReady("Chromium UI is unavailable; Java GUI remains active", failure);
                        return;
                    }

                    Minecraft.getInstance().execute(McefWebUiRuntime::initializeOnClientThread);
                });
    }

    public static boolean isReady() {
        return READY.get();
    }

    static String indexUrl() {
        LoopbackWebUiServer server = localServer;
        if (server == null) {
            throw new IllegalStateException("Beacon's local HTML server is not running");
        }
        return server.indexUrl();
    }

    /**
     * READY is cleared first so that pumpMessageLoop stops calling into CEF. Then the HTML
     * renderer is disabled and the server is closed. FAILED is left as it was.
     */
    public static void shutdown() {
        READY.set(false);
        WebUiScreens.disableHtmlRenderer();
        stopLocalServer();
    }

    /**
     * Each call runs one round of CEF message-loop work, and does nothing until the runtime is
     * ready. A runtime exception from CEF disables the HTML UI through disableAfterReady.
     */
    public static void pumpMessageLoop() {
        if (!READY.get() || !MCEF.INSTANCE.isInitialized()) {
            return;
        }

        try {
            MCEF.INSTANCE.getApp().getHandle().N_DoMessageLoopWork();
        } catch (RuntimeException failure) {
            disableAfterReady("CEF message pump failed", failure);
        }
    }

    static MCEFBrowser acquireBrowser(int pixelWidth, int pixelHeight) {
        return acquireBrowser(pixelWidth, pixelHeight, "index.html");
    }

    static MCEFBrowser acquireBrowser(int pixelWidth, int pixelHeight, String document) {
        // The document is validated before either browser slot is touched.
        WebUiDocument.requireValid(document);
        // Reuse the chat overlay browser first, then a parked one, before
        // creating a new native browser.
        MCEFBrowser browser = chatOverlayBrowser;
        // Taking the overlay browser also drops its payload, so a later overlay starts with a
        // fresh push.
        chatOverlayBrowser = null;
        chatOverlayPayload = null;

        if (browser == null) {
            browser = parkedBrowser;
            parkedBrowser = null;
        }

        if (browser == null) {
            // For a new browser, onAfterCreated loads the URL of this pending document once CEF
            // reports the browser exists.
            PENDING_DOCUMENT.set(document);
            loadedDocument = document;
            return MCEF.INSTANCE.createBrowser(documentUrl(document), true, pixelWidth, pixelHeight, null);
        }

        // A reused browser goes through these steps in order: resize, hide the stale page, load
        // the new URL, clear the texture, then record loadedDocument. Recording it last lets
        // clearStaleDocument compare against the previous document.
        browser.resize(pixelWidth, pixelHeight);
        clearStaleDocument(browser, document);

        // Clear immediately so a reused browser does not show its previous
        // frame before the next off-screen paint arrives.
        browser.loadURL(documentUrl(document));
        browser.clear();
        loadedDocument = document;
        return browser;
    }

    private static void clearStaleDocument(MCEFBrowser browser, String document) {
        // When the same document loads again there is no foreign page to hide.
        if (document.equals(loadedDocument)) {
            return;
        }
        try { // Paint the reused surface transparent before the new URL starts.
            // Script failures are ignored, because the load that follows replaces the page either
            // way.
            browser.executeJavaScript("document.documentElement.style.setProperty('background','transparent','important');"
                            + "document.body.style.setProperty('background','transparent','important');"
                            + "Array.prototype.forEach.call(document.body.children,function(node){node.style.setProperty('visibility','hidden','important');});",
                    documentUrl(document), 1);
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Throws IllegalStateException before the server has started, and after shutdown or a failure.
     */
    static String documentUrl(String document) {
        LoopbackWebUiServer server = localServer;
        if (server == null) throw new IllegalStateException("Beacon's local HTML server is not running");
        return server.documentUrl(document);
    }

    /**
     * Draws, creating or updating as needed, the chat suggestion dropdown; hides
     * it when there is nothing to show.
     */
    public static void extractChatAutocomplete(GuiGraphicsExtractor graphics, int guiWidth, int guiHeight,
                                               List<String> suggestions, int selected) {
        // When the runtime is not ready, or there is nothing to show, the overlay is hidden, which
        // also parks its browser.
        if (!READY.get() || graphics == null || suggestions == null || suggestions.isEmpty()) {
            hideChatAutocomplete();
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        // The size is in window pixels, with GUI units as the fallback when no window is
        // available, and is at least 1 either way.
        int pixelWidth = minecraft == null || minecraft.getWindow() == null
                ? Math.max(1, guiWidth)
                : Math.max(1, minecraft.getWindow().getWidth());
        int pixelHeight = minecraft == null || minecraft.getWindow() == null
                ? Math.max(1, guiHeight)
                : Math.max(1, minecraft.getWindow().getHeight());

        MCEFBrowser browser = chatOverlayBrowser;
        // The overlay uses its existing browser first, then a parked one, and creates a new one
        // only when neither exists.
        if (browser == null) {
            browser = parkedBrowser;
            parkedBrowser = null;
            if (browser == null) {
                // The #chat fragment reaches onAfterCreated through PENDING_DOCUMENT.
                PENDING_DOCUMENT.set("index.html#chat");
                browser = MCEF.INSTANCE.createBrowser(
                        documentUrl("index.html#chat"), true, pixelWidth, pixelHeight, null);
            } else {
                browser.resize(pixelWidth, pixelHeight);
                browser.loadURL(documentUrl("index.html#chat"));
                browser.clear();
            }
            // Focus is turned off so the overlay does not receive key input.
            browser.setFocus(false);
            chatOverlayBrowser = browser;
            chatOverlayPixelWidth = pixelWidth;
            chatOverlayPixelHeight = pixelHeight;
        } else if (pixelWidth != chatOverlayPixelWidth || pixelHeight != chatOverlayPixelHeight) {
            browser.resize(pixelWidth, pixelHeight);
            browser.clear();
            chatOverlayPixelWidth = pixelWidth;
            chatOverlayPixelHeight = pixelHeight;
        }

        JsonArray values = new JsonArray();
        // At most six suggestions are sent. count is at least 1 because the list was checked to be
        // non-empty, and floorMod wraps the selection into range: with six shown, -1 becomes 5 and
        // 7 becomes 1.
        int count = Math.min(6, suggestions.size());
        for (int index = 0; index < count; index++) values.add(suggestions.get(index));
        JsonObject payload = new JsonObject();
        payload.add("suggestions", values);
        payload.addProperty("selected", Math.floorMod(selected, count));
        String encoded = payload.toString();
        // The page call is guarded, so it does nothing if the page script is not defined yet.
        // onLoadEnd sends the stored payload again once the main frame loads.
        if (!encoded.equals(chatOverlayPayload)) {
            chatOverlayPayload = encoded;
            pushChatOverlayState();
        }

        // Nothing is drawn until the browser has painted a texture.
        if (browser.isTextureReady()) {
            // Drawn through the same WebUiRenderCompat path as the full-screen UI.
            WebUiRenderCompat.drawBrowser(graphics, browser, guiWidth, guiHeight);
        }
    }

    /** Remove the overlay, and park its browser so the next ClickGUI open does
     *  not need to create a new native CEF window. */
    public static void hideChatAutocomplete() {
        // Both slots are cleared before the null check, so a second call returns at once and the
        // next show sends its payload again.
        MCEFBrowser browser = chatOverlayBrowser;
        chatOverlayBrowser = null;
        chatOverlayPayload = null;
        if (browser == null) return;
        // Script errors are ignored so that the browser is parked either way.
        try {
            browser.executeJavaScript("window.beaconChatAutocomplete&&window.beaconChatAutocomplete.hide();", indexUrl(), 1);
        } catch (RuntimeException ignored) {
        }
        parkBrowser(browser);
    }

    private static void pushChatOverlayState() {
        // Both fields are copied to locals so the null check and the call see the same values.
        MCEFBrowser browser = chatOverlayBrowser;
        String payload = chatOverlayPayload;
        if (browser == null || payload == null) return;
        browser.executeJavaScript("window.beaconChatAutocomplete&&window.beaconChatAutocomplete.update(" + payload + ");",
                indexUrl(), 1);
    }

    /**
     * Keeps {@code browser} alive for the next {@link #acquireBrowser} instead
     * of destroying it.
     */
    static void parkBrowser(MCEFBrowser browser) {
        // A null browser is ignored. Focus is dropped so the parked browser takes no input.
        if (browser == null) return;
        browser.setFocus(false);
        parkedBrowser = browser;
    }

    private static void prepareNativeLibrariesAndServer() {
        try {
            // The libraries and cache sit under the game directory in beacon/mcef. They are
            // configured before any download or initialization.
            Path root = FabricLoader.getInstance().getGameDir().resolve("beacon").resolve("mcef");
            Files.createDirectories(root);
            MCEF.INSTANCE.getSettings().setLibrariesDirectory(root.resolve("libraries").toFile());
            MCEF.INSTANCE.getSettings().setCacheDirectory(root.resolve("cache").toFile());
            // Keep Chromium's web security on and the DRM module off.
            MCEF.INSTANCE.getSettings().getCefSwitches().remove("--disable-web-security");
            MCEF.INSTANCE.getSettings().getCefSwitches().remove("--enable-widevine-cdm");

            MCEFDownloadManager resources = MCEF.INSTANCE.newResourceManager();
            // An unsupported platform fails here, and start() turns that into failBeforeReady.
            if (!resources.isSystemCompatible()) {
                throw new IllegalStateException("MCEF does not support this operating system/architecture");
            }
            if (resources.requiresDownload()) {
                status = STATUS_DOWNLOADING;
                Beacon.LOGGER.info("[Beacon] Downloading Chromium support for the HTML UI (first use only)");
                downloadProgress = 0f;
                MCEFProgressListener progressListener = new MCEFProgressListener() {
                    @Override
                    public void onProgressUpdate(String task, float progress) {
                        // Progress values that are not finite are ignored, and the rest are capped
                        // at 1.
                        if (Float.isFinite(progress)) downloadProgress = Math.min(1f, progress);
                    }

                    @Override
                    public void onFileProgress(String file, long received, long total, boolean done) {
                        // Per-file byte counts feed the same value, so the last report wins. For
                        // example, 30 of 120 bytes gives 0.25. An unknown total (zero or less)
                        // leaves the value unchanged.
                        if (done) downloadProgress = 1f;
                        else if (total > 0) downloadProgress = Math.min(1f, received / (float) total);
                    }

                    @Override
                    public void onFileStart(String file) {
                    }

                    @Override
                    public void onFileEnd(String file) {
                    }

                    @Override
                    public void onComplete() {
                        downloadProgress = 1f;
                    }
                };
                resources.registerProgressListener(progressListener);
                // The listener is removed even when the download throws.
                try {
                    resources.downloadJcef();
                } finally {
                    resources.unregisterProgressListener(progressListener);
                }
                status = STATUS_EXTRACTING;
            } else {
                status = STATUS_INITIALIZING;
            }

            // The server starts only after the Chromium files are in place. Any IOException is
            // wrapped into an IllegalStateException, which start() handles.
            localServer = LoopbackWebUiServer.start(new WebUiResources());
            Beacon.LOGGER.info("[Beacon] Local HTML UI server listening at {}", localServer.origin());
        } catch (IOException failure) {
            throw new IllegalStateException("Could not prepare Chromium support files or local HTML server", failure);
        }
    }

    private static void initializeOnClientThread() {
        // If the runtime is already ready or has failed, a repeated run does nothing.
        if (READY.get() || FAILED.get()) {
            return;
        }

        try {
            if (localServer == null) {
                throw new IllegalStateException("Local HTML server did not start");
            }

            status = STATUS_INITIALIZING;
            if (!MCEF.INSTANCE.initialize()) {
                throw new IllegalStateException("MCEF declined to initialize");
            }

            // Each browser created by this client loads the pending document, or index.html, as
            // soon as it exists. getAndSet gives each pending value to one browser only.
            MCEF.INSTANCE.getClient().getHandle().addLifeSpanHandler(new CefLifeSpanHandlerAdapter() {
                @Override
                public void onAfterCreated(CefBrowser browser) {
                    if (browser != null) {
                        String pending = PENDING_DOCUMENT.getAndSet(null);
                        String document = pending != null ? pending : "index.html";
                        browser.loadURL(documentUrl(document));
                    }
                    super.onAfterCreated(browser);
                }
            });
            MCEF.INSTANCE.getClient().getHandle().addLoadHandler(new CefLoadHandlerAdapter() {
                @Override
                public void onLoadEnd(CefBrowser browser, CefFrame frame, int httpStatusCode) {
                    // An HTTP status of 400 or more on the local main frame disables the HTML UI.
                    // A successful main-frame load in the overlay browser sends its payload again.
                    if (isMainUiFrame(frame) && httpStatusCode >= 400) {
                        disableAfterReady("Local HTML UI returned HTTP " + httpStatusCode, null);
                    } else if (isMainUiFrame(frame) && browser == chatOverlayBrowser) {
                        pushChatOverlayState();
                    }
                    super.onLoadEnd(browser, frame, httpStatusCode);
                }

                @Override
                public void onLoadError(CefBrowser browser, CefFrame frame, CefLoadHandler.ErrorCode errorCode,
                                        String errorText, String failedUrl) {
                    // Subframe errors also count when the failed URL belongs to the local server. An
                    // aborted load (a cancelled navigation or one replaced by a new load) is no failure.
                    if (errorCode != CefLoadHandler.ErrorCode.ERR_ABORTED && (isMainUiFrame(frame) || isLocalUiUrl(failedUrl))) {
                        // A null error code is reported as "unknown" rather than dereferenced.
                        String code = errorCode == null ? "unknown" : Integer.toString(errorCode.getCode());
                        disableAfterReady("Local HTML UI failed to load (" + code + ": " + errorText + ")", null);
                    }
                    super.onLoadError(browser, frame, errorCode, errorText, failedUrl);
                }
            });
            MCEF.INSTANCE.getClient().addDisplayHandler(new CefDisplayHandlerAdapter() {
                @Override
                public boolean onConsoleMessage(CefBrowser browser, CefSettings.LogSeverity level, String message,
                                                String source, int line) {
                    // Blank messages and null levels are skipped. Warnings and errors are logged
                    // with their source and line, and other levels are dropped. Returning false
                    // keeps CEF's default console handling.
                    String text = message == null ? "" : message.trim();
                    if (text.isEmpty() || level == null) {
                        return false;
                    }

                    switch (level) {
                        case LOGSEVERITY_WARNING -> Beacon.LOGGER.warn("[Beacon][HTML UI] {} ({}:{})", text, source, line);
                        case LOGSEVERITY_ERROR, LOGSEVERITY_FATAL -> Beacon.LOGGER.error("[Beacon][HTML UI] {} ({}:{})",
                                text, source, line);
                        default -> {
                        }
                    }
                    return false;
                }
            });

            // The page calls the beaconQuery and beaconQueryCancel functions, and each query is
            // handled by BridgeQueryHandler.
            CefMessageRouter router = CefMessageRouter.create(
                    new CefMessageRouter.CefMessageRouterConfig("beaconQuery", "beaconQueryCancel"));
            router.addHandler(new BridgeQueryHandler(), true);
            MCEF.INSTANCE.getClient().getHandle().addMessageRouter(router);

            // Navigation away from the local UI server is cancelled.
            MCEF.INSTANCE.getClient().getHandle().addRequestHandler(new CefRequestHandlerAdapter() {
                @Override
                public boolean onBeforeBrowse(CefBrowser browser, CefFrame frame, CefRequest request, boolean userGesture,
                                              boolean isRedirect) {
                    // Returning true cancels the navigation, so a null request is blocked as well,
                    // and only URLs owned by the local server proceed.
                    return request == null || !isLocalUiUrl(request.getURL());
                }
            });

            // The screen factory is registered before READY is set, so anything that sees READY
            // can already create a screen.
            WebUiScreens.register(McefWebUiScreen::new);
            READY.set(true);
            status = STATUS_READY;
            Beacon.LOGGER.info("[Beacon] HTML UI renderer is ready at {}", indexUrl());
        } catch (RuntimeException | LinkageError failure) {
            failBeforeReady("Chromium UI failed to initialize; Java GUI remains active", failure);
            try {
                MCEF.INSTANCE.shutdown();
            } catch (RuntimeException ignored) {
            }
        }
    }

    public static String startupStatus() {
        return status;
    }

    public static float startupProgress() {
        return downloadProgress;
    }

    public static boolean isFailed() {
        return FAILED.get();
    }

    /**
     * Only a main frame showing a URL owned by the local server counts as the UI page.
     */
    private static boolean isMainUiFrame(CefFrame frame) {
        return frame != null && frame.isMain() && isLocalUiUrl(frame.getURL());
    }

    private static boolean isLocalUiUrl(String candidate) {
        LoopbackWebUiServer server = localServer;
        return server != null && server.owns(candidate);
    }

    private static void failBeforeReady(String message, Throwable failure) {
        // Both failure paths share FAILED, so only the first failure is logged or acted on.
        if (!FAILED.compareAndSet(false, true)) {
            return;
        }
        READY.set(false);
        status = STATUS_FAILED;
        WebUiScreens.disableHtmlRenderer();
        stopLocalServer();
        Beacon.LOGGER.error("[Beacon] {}", message, failure);
    }

    /**
     * Unlike failBeforeReady, this leaves the server running. An open HTML screen is replaced, on
     * the client thread, with a screen from WebUiScreens.createScreen().
     */
    private static void disableAfterReady(String message, Throwable failure) {
        if (!FAILED.compareAndSet(false, true)) {
            return;
        }
        READY.set(false);
        status = STATUS_FAILED;
        WebUiScreens.disableHtmlRenderer();
        if (failure == null) {
            Beacon.LOGGER.error("[Beacon] {}; switching to the Java GUI", message);
        } else {
            Beacon.LOGGER.error("[Beacon] {}; switching to the Java GUI", message, failure);
        }

        Minecraft minecraft = Minecraft.getInstance();
        minecraft.execute(() -> {
            if (MinecraftCompat.currentScreen(minecraft) instanceof McefWebUiScreen) {
                MinecraftCompat.setScreen(minecraft, WebUiScreens.createScreen());
            }
        });
    }

    /**
     * Synchronized, and the field is read and nulled before closing, so concurrent shutdown and
     * failure close the server only once.
     */
    private static synchronized void stopLocalServer() {
        LoopbackWebUiServer server = localServer;
        localServer = null;
        if (server != null) {
            server.close();
        }
    }

    private static final class BridgeQueryHandler extends CefMessageRouterHandlerAdapter {
        @Override
        public boolean onQuery(CefBrowser browser, CefFrame frame, long queryId, String request, boolean persistent,
                               CefQueryCallback callback) {
            // Null or oversized requests, and queries from frames not on the local server, are
            // refused with a 403 before any parsing. Returning true marks the query as handled.
            if (request == null || request.length() > MAX_QUERY_CHARS || frame == null || !isLocalUiUrl(frame.getURL())) {
                callback.failure(403, "Beacon UI queries are available only to the local Beacon document");
                return true;
            }

            // Accepted queries are answered later on the client thread, and the callback is
            // completed there.
            Minecraft.getInstance().execute(() -> answerQuery(request, callback));
            return true;
        }

        private static void answerQuery(String request, CefQueryCallback callback) {
            try {
                // JSON that is not an object, or a non-string type, throws and is answered with a
                // 400. A missing type becomes an empty string.
                JsonObject payload = JsonParser.parseString(request).getAsJsonObject();
                String type = payload.has("type") ? payload.get("type").getAsString() : "";
                // On a close request, an HTML screen begins its own close, while any other screen
                // is simply dismissed. The reply is fixed JSON.
                if ("screen.close".equals(type)) {
                    // Screen closing is handled here rather than by the state bridge.
                    Minecraft minecraft = Minecraft.getInstance();
                    Screen current = MinecraftCompat.currentScreen(minecraft);
                    if (current instanceof McefWebUiScreen mcef) {
                        mcef.beginClose();
                    } else {
                        MinecraftCompat.setScreen(minecraft, null);
                    }
                    callback.success("{\"ok\":true,\"error\":null}");
                    return;
                }

                // Every other request goes to the bridge's dispatchJson as raw text. The reply is
                // a 503 if Beacon or its bridge is not available yet.
                Beacon beacon = Beacon.getInstance();
                if (beacon == null || beacon.getWebUiBridge() == null) {
                    callback.failure(503, "Beacon state is not ready");
                    return;
                }
                callback.success(beacon.getWebUiBridge().dispatchJson(request));
            } catch (RuntimeException failure) {
                Beacon.LOGGER.warn("[Beacon] Rejected malformed HTML UI request", failure);
                callback.failure(400, "Malformed UI request");
            }
        }
    }
}
