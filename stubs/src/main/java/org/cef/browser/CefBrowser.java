// Stand-in for the JCEF class of this name: no Chromium. It loads its URL through its client on the message
// loop and records what it is asked to do (scripts run, input) instead of doing it.
package org.cef.browser;

import java.util.ArrayList;
import java.util.List;

import org.cef.CefApp;
import org.cef.CefClient;

public class CefBrowser {
    private final CefClient client;
    private final List<String> log = new ArrayList<>();
    private String url;
    private boolean loadQueued = true;
    private String loadedUrl;
    private int status;

    protected CefBrowser(CefClient client, String url) {
        this.client = client;
        this.url = url;
        // The native browser comes to exist on the next message loop turn, then loads its URL.
        CefApp.post(() -> {
            client.created(this);
            load();
        });
    }

    public void loadURL(String url) {
        this.url = url;
        if (loadQueued) return;
        loadQueued = true;
        CefApp.post(this::load);
    }

    private void load() {
        loadQueued = false;
        client.load(this, url);
    }

    public void loaded(String url, int status) {
        loadedUrl = url;
        this.status = status;
    }

    public void executeJavaScript(String code, String url, int line) { record("js " + code); }

    /** The URL of the page shown, null before the first load. */
    public String getURL() { return loadedUrl; }
    public int status() { return status; }
    public List<String> log() { return log; }
    protected void record(String entry) { log.add(entry); }
}
