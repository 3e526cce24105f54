// Stand-in for the JCEF interface of this name: told when a page has loaded, with its HTTP status, or failed.
package org.cef.handler;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;

public interface CefLoadHandler {
    enum ErrorCode {
        ERR_FAILED(-2),
        ERR_ABORTED(-3);

        private final int code;

        ErrorCode(int code) { this.code = code; }

        public int getCode() { return code; }
    }

    void onLoadEnd(CefBrowser browser, CefFrame frame, int httpStatusCode);

    void onLoadError(CefBrowser browser, CefFrame frame, ErrorCode errorCode, String errorText, String failedUrl);
}
