// Stand-in for the JCEF class of this name: a navigation request is its URL.
package org.cef.network;

public class CefRequest {
    private final String url;

    public CefRequest(String url) { this.url = url; }

    public String getURL() { return url; }
}
