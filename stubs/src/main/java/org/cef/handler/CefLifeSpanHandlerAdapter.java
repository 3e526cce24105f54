// Stand-in for the JCEF class of this name: told when a browser exists.
package org.cef.handler;

import org.cef.browser.CefBrowser;

public abstract class CefLifeSpanHandlerAdapter {
    public void onAfterCreated(CefBrowser browser) {}
}
