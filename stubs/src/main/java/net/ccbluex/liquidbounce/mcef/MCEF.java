// Stand-in for the MCEF entry object of this name: no Chromium and no download. initialize() succeeds; the
// client keeps the handlers and routers handed to it; browsers load their pages over HTTP (see CefClient).
package net.ccbluex.liquidbounce.mcef;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ccbluex.liquidbounce.mcef.cef.MCEFBrowser;
import org.cef.CefApp;
import org.cef.CefClient;
import org.cef.handler.CefDisplayHandlerAdapter;

public final class MCEF {
    public static final MCEF INSTANCE = new MCEF();

    private final Settings settings = new Settings();
    private final App app = new App();
    private volatile Client client;

    private MCEF() {}

    public Settings getSettings() { return settings; }
    public MCEFDownloadManager newResourceManager() { return new MCEFDownloadManager(); }
    public App getApp() { return app; }
    public Client getClient() { return client; }
    public boolean isInitialized() { return client != null; }

    public boolean initialize() {
        client = new Client();
        return true;
    }

    public void shutdown() { client = null; }

    /**
     * The transparent and options arguments are ignored here, while MCEF's createBrowser uses
     * transparent to give the page a see-through background.
     */
    public MCEFBrowser createBrowser(String url, boolean transparent, int width, int height, Object options) {
        return new MCEFBrowser(client.getHandle(), url, width, height);
    }

    public static final class App {
        private final CefApp handle = new CefApp();

        public CefApp getHandle() { return handle; }
    }

    public static final class Client {
        private final CefClient handle = new CefClient();

        public CefClient getHandle() { return handle; }
        public void addDisplayHandler(CefDisplayHandlerAdapter handler) { handle.addDisplayHandler(handler); }
    }

    public static final class Settings {
        private final List<String> cefSwitches = new ArrayList<>();

        /**
         * Both directory setters drop their argument, while MCEF keeps them as where its native
         * files and browser cache go.
         */
        public void setLibrariesDirectory(File directory) {}
        public void setCacheDirectory(File directory) {}
        public List<String> getCefSwitches() { return cefSwitches; }
    }
}
