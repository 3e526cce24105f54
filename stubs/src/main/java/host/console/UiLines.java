// Host code (console client): the HTML UI's lines. The console plays the page's part: a query to the message
// router from a frame on the loaded document (or on another URL), and shows what each browser was asked to do.
package host.console;

import static host.console.ConsoleClient.line;
import static host.console.ConsoleClient.print;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Arrays;
import net.ccbluex.liquidbounce.mcef.MCEF;
import net.ccbluex.liquidbounce.mcef.cef.MCEFBrowser;
import net.melvilia.webui.McefWebUiRuntime;
import net.melvilia.webui.WebUiScreens;
import net.minecraft.client.Minecraft;
import org.cef.CefClient;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.browser.CefMessageRouter;
import org.cef.callback.CefQueryCallback;

final class UiLines {
    private UiLines() {}

    private static CefClient cef() {
        if (MCEF.INSTANCE.getClient() == null) throw new IllegalStateException("Chromium is not running");
        return MCEF.INSTANCE.getClient().getHandle();
    }

    /** window.beaconQuery(...) from a frame on {@code url}; the answer is printed (the state in short). */
    private static void query(String url, String request) {
        CefQueryCallback callback = new CefQueryCallback() {
            @Override public void success(String response) {
                JsonObject answer = JsonParser.parseString(response).getAsJsonObject();
                if (answer.has("state")) answer.addProperty("state", "(" + answer.getAsJsonObject("state").getAsJsonArray("modules").size() + " modules)");
                print("[page] <- " + answer);
            }
            @Override public void failure(int code, String message) { print("[page] <- failure " + code + ": " + message); }
        };
        for (CefMessageRouter router : cef().routers()) router.query(cef().lastLoaded(), new CefFrame(url, true), request, callback);
    }

    static void register() {
        line("ui", "ui <json> - the page shown sends a request to Beacon (window.beaconQuery)", a -> {
            CefBrowser page = cef().lastLoaded();
            if (page == null) throw new IllegalStateException("no page loaded");
            query(page.getURL(), String.join(" ", a));
        });
        line("ui-from", "ui-from <url> <json> - a frame on another URL sends a request", a ->
                query(a[0], String.join(" ", Arrays.copyOfRange(a, 1, a.length))));
        line("navigate", "navigate <url> - the page shown follows a link (loads on the next tick)", a -> {
            if (cef().lastLoaded() == null) throw new IllegalStateException("no page loaded");
            cef().lastLoaded().loadURL(a[0]);
        });
        line("ui-open", "ui-open <document> - open an HTML UI document (index.html, onboarding.html...)", a ->
                WebUiScreens.open(Minecraft.getInstance(), a[0]));
        line("ui-status", "ui-status - the HTML UI's start status", a -> print("[ui] " + McefWebUiRuntime.startupStatus()
                + (WebUiScreens.hasHtmlRenderer() ? ", HTML renderer registered" : ", no HTML renderer")));
        line("browser", "browser - each browser's page and HTTP status, and what it was asked since (scripts, input)", a -> {
            for (CefBrowser browser : cef().browsers()) {
                MCEFBrowser shown = (MCEFBrowser) browser;
                print("[browser] " + browser.getURL() + " " + browser.status() + ", " + shown.width() + "x" + shown.height()
                        + (shown.isFocused() ? ", focused" : ""));
                browser.log().forEach(entry -> print("  " + entry));
                browser.log().clear();
            }
        });
    }
}
