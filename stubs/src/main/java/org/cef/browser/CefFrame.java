// Stand-in for the JCEF class of this name: a frame is its URL and whether it is the main frame.
package org.cef.browser;

public class CefFrame {
    private final String url;
    private final boolean main;

    public CefFrame(String url, boolean main) {
        this.url = url;
        this.main = main;
    }

    public String getURL() { return url; }
    public boolean isMain() { return main; }
}
