// Stand-in for the JCEF class of this name: told of a page's console messages (the stand-in runs no script).
package org.cef.handler;

import org.cef.CefSettings;
import org.cef.browser.CefBrowser;

public abstract class CefDisplayHandlerAdapter {
    public boolean onConsoleMessage(CefBrowser browser, CefSettings.LogSeverity level, String message, String source,
                                    int line) {
        return false;
    }
}
