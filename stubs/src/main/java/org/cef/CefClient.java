// Stand-in for the JCEF class of this name: keeps the handlers and message routers handed to it, and runs a
// browser's creation and page loads through them. A page is fetched over HTTP and its real status reported.
package org.cef;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.browser.CefMessageRouter;
import org.cef.handler.CefDisplayHandlerAdapter;
import org.cef.handler.CefLifeSpanHandlerAdapter;
import org.cef.handler.CefLoadHandler;
import org.cef.handler.CefRequestHandlerAdapter;
import org.cef.network.CefRequest;

public class CefClient {
    private final List<CefLifeSpanHandlerAdapter> lifeSpanHandlers = new ArrayList<>();
    private final List<CefLoadHandler> loadHandlers = new ArrayList<>();
    private final List<CefRequestHandlerAdapter> requestHandlers = new ArrayList<>();
    private final List<CefDisplayHandlerAdapter> displayHandlers = new ArrayList<>();
    private final List<CefMessageRouter> routers = new ArrayList<>();
    private final List<CefBrowser> browsers = new ArrayList<>();
    private CefBrowser lastLoaded;

    public CefClient addLifeSpanHandler(CefLifeSpanHandlerAdapter handler) { lifeSpanHandlers.add(handler); return this; }
    public CefClient addLoadHandler(CefLoadHandler handler) { loadHandlers.add(handler); return this; }
    public CefClient addRequestHandler(CefRequestHandlerAdapter handler) { requestHandlers.add(handler); return this; }
    public CefClient addDisplayHandler(CefDisplayHandlerAdapter handler) { displayHandlers.add(handler); return this; }
    public void addMessageRouter(CefMessageRouter router) { routers.add(router); }

    public List<CefMessageRouter> routers() { return routers; }
    public List<CefBrowser> browsers() { return browsers; }
    /** The browser whose page loaded last: the one the player sees. */
    public CefBrowser lastLoaded() { return lastLoaded; }

    public void created(CefBrowser browser) {
        browsers.add(browser);
        for (CefLifeSpanHandlerAdapter handler : lifeSpanHandlers) handler.onAfterCreated(browser);
    }

    /**
     * Chromium does not run here: the URL is only requested with HttpURLConnection, bypassing any
     * proxy, and its HTTP status goes to onLoadEnd, with no page content loaded or rendered.
     */
    public void load(CefBrowser browser, String url) {
        CefFrame frame = new CefFrame(url, true);
        for (CefRequestHandlerAdapter handler : requestHandlers) {
            if (!handler.onBeforeBrowse(browser, frame, new CefRequest(url), false, false)) continue;
            // A cancelled navigation aborts; the main frame stays on the page it shows.
            for (CefLoadHandler load : loadHandlers)
                load.onLoadError(browser, new CefFrame(browser.getURL(), true), CefLoadHandler.ErrorCode.ERR_ABORTED, "ERR_ABORTED", url);
            return;
        }
        int status;
        try {
            HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection(Proxy.NO_PROXY);
            status = connection.getResponseCode();
            connection.disconnect();
        } catch (IOException | IllegalArgumentException failure) {
            for (CefLoadHandler handler : loadHandlers) {
                handler.onLoadError(browser, frame, CefLoadHandler.ErrorCode.ERR_FAILED, failure.toString(), url);
            }
            return;
        }
        browser.loaded(url, status);
        lastLoaded = browser;
        for (CefLoadHandler handler : loadHandlers) handler.onLoadEnd(browser, frame, status);
    }
}
