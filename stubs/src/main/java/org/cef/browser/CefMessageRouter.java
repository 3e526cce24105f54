// Stand-in for the JCEF class of this name: keeps its handlers; a query from a page goes to them in turn.
package org.cef.browser;

import java.util.ArrayList;
import java.util.List;

import org.cef.callback.CefQueryCallback;
import org.cef.handler.CefMessageRouterHandlerAdapter;

public class CefMessageRouter {
    private final List<CefMessageRouterHandlerAdapter> handlers = new ArrayList<>();
    private long lastQueryId;

    /** The page's functions are named by the config; the stand-in runs no script, so only the handlers matter. */
    public static CefMessageRouter create(CefMessageRouterConfig config) { return new CefMessageRouter(); }

    public void addHandler(CefMessageRouterHandlerAdapter handler, boolean first) {
        handlers.add(first ? 0 : handlers.size(), handler);
    }

    /** What the page's {@code window.<jsQueryFunction>(...)} call does: the first handler taking it answers. */
    public boolean query(CefBrowser browser, CefFrame frame, String request, CefQueryCallback callback) {
        long id = ++lastQueryId;
        for (CefMessageRouterHandlerAdapter handler : handlers) {
            if (handler.onQuery(browser, frame, id, request, false, callback)) return true;
        }
        return false;
    }

    public static class CefMessageRouterConfig {
        public CefMessageRouterConfig(String jsQueryFunction, String jsCancelFunction) {}
    }
}
