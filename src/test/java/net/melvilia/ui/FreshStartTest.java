/*
 * Starts a separate client process for each scenario through FreshClient, giving each its own game
 * directory under the test's temp dir. Each scenario then checks the process output and the
 * config/beacon.json that the run saved. In the onboarding test, starts that reuse a directory see
 * what the earlier start saved, which is how choices are shown to survive a restart. The update
 * test runs a loopback HTTP server and controls both the version it answers and a count of the
 * requests it receives.
 */
package net.melvilia.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs that need a start of their own: a failed start, an HTTP error, first-run onboarding, the update check. */
class FreshStartTest {
    /**
     * JUnit gives each test a new directory, and named subdirectories keep that test's starts
     * apart unless one is reused on purpose.
     */
    @TempDir
    Path dir;

    /**
     * A completion as the page sends it. "nothing" names no module, so only Twerk and Freecam are
     * saved as favourites, in the modules' own capitalisation.
     */
    private static final String COMPLETE = "ui {\"type\":\"onboarding.complete\",\"theme\":\"Forest\",\"accent\":\"#ff8800\","
            + "\"soundEffects\":true,\"soundVolume\":40,\"favorites\":[\"twerk\",\"freecam\",\"nothing\"]}";

    /**
     * Reads the config the run saved, and throws if the run never wrote it.
     */
    private static String config(Path gameDir) throws Exception { return Files.readString(gameDir.resolve("config/beacon.json")); }

    @Test
    void aFailedStartOrAnHttpErrorLeavesTheJavaMenuWhoseClickTogglesAModuleAndSaves() throws Exception {
        // host.mcef.unsupported makes Chromium fail, so the GUI key opens the Java menu instead.
        // The click at 20,38 toggles Twerk, and the saved config then shows it enabled.
        String out = FreshClient.run(dir.resolve("a"), List.of("-Dhost.mcef.unsupported=true"), "wait 500", "ui-status", "join w", "key k", "frame", "click 20 38");
        assertTrue(out.contains("[ui] Chromium could not start, no HTML renderer"), out);
        assertTrue(out.contains("[screen] BeaconUI") && out.contains("Twerk"), out);
        assertTrue(config(dir.resolve("a")).matches("(?s).*\"Twerk\": \\{\\s*\"enabled\": true.*"));

        // A page that does not exist is opened: the HTML screen shows first and is then replaced
        // by the Java menu, so BeaconUI is printed after McefWebUiScreen.
        out = FreshClient.run(dir.resolve("b"), List.of(), "wait 500", "join w", "ui-open missing.html", "tick", "tick");
        assertTrue(out.indexOf("[screen] BeaconUI") > out.indexOf("[screen] McefWebUiScreen"), out);
    }

    @Test
    void aFirstRunLeadsToOnboardingWhichSavesTheChoicesClosesAndCanRunAgain() throws Exception {
        Path game = dir.resolve("first");
        // On a first start, onboarding opens after the ticks. Intro start and end mute and then
        // restore the music. "tick 50" and the 250 ms wait let the close finish, so the last tick
        // shows the title screen.
        String out = FreshClient.run(game, List.of(), "wait 500", "tick", "tick", "tick", "browser",
                "ui {\"type\":\"onboarding.intro-start\"}", "ui {\"type\":\"onboarding.intro-end\"}", COMPLETE, "tick 50", "wait 250", "tick");
        assertTrue(out.matches("(?s).*onboarding\\.html 200.*music volume 0\\.0.*music volume 1\\.0.*\\[screen] TitleScreen.*"), out);
        // Whitespace is removed so the checks below do not depend on how the JSON is indented.
        String saved = config(game).replaceAll("\\s", "");
        for (String value : List.of("\"uiTheme\":\"Forest\"", "\"accent\":\"#ff8800\"", "\"soundEffects\":true", "\"soundVolume\":40",
                "\"favorites\":[\"Twerk\",\"Freecam\"]", "\"onboardingSeen\":true")) assertTrue(saved.contains(value), value);

        // Seen: the next start stays on the title screen; a reset brings it back on the start after.
        out = FreshClient.run(game, List.of(), "wait 500", "tick", "tick", "mark", "key k", "tick", "ui {\"type\":\"onboarding.reset\"}");
        // Only output before the echo of the unknown line "mark" counts, because the "key k" after
        // it opens the HTML screen on purpose.
        assertFalse(out.substring(0, out.indexOf("'mark'")).contains("McefWebUiScreen"), out);
        // The reset sent during the previous start makes this third start show onboarding again.
        out = FreshClient.run(game, List.of(), "wait 500", "tick", "tick", "tick", "browser");
        assertTrue(out.contains("[screen] McefWebUiScreen") && out.contains("onboarding.html 200"), out);

        // While Chromium starts the loading screen shows; Esc cancels onboarding for this run.
        out = FreshClient.run(dir.resolve("cancel"), List.of("-Dhost.mcef.downloadMillis=1500"), "tick", "frame", "key escape", "mark",
                "wait 2000", "tick", "tick", "ui-status");
        // downloadMillis holds the Chromium start for 1.5 s, so the frame line draws the loading
        // screen and Esc reaches that screen.
        assertTrue(out.contains("[screen] WebUiLoadingScreen") && out.contains("Downloading Chromium support"), out);
        // After the 2 s wait the runtime reports Ready, yet no HTML screen opens after the mark in
        // this run.
        assertTrue(out.contains("[ui] Ready") && !out.substring(out.indexOf("'mark'")).contains("McefWebUiScreen"), out);
    }

    @Test
    void theUpdateCheckAnnouncesANewerVersionOnceAndOtherwiseNothing() throws Exception {
        AtomicReference<String> latest = new AtomicReference<>("99.0.0");
        // Counts requests, so the last start can prove that no check was made at all.
        AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.incrementAndGet();
            byte[] body = latest.get().getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        List<String> url = List.of("-Dbeacon.updateUrl=http://127.0.0.1:" + server.getAddress().getPort() + "/latest");
        String[] lines = {"join w", "wait 500", "tick", "tick"};
        try {
            String out = FreshClient.run(dir.resolve("newer"), url, lines);
            // With a limit of -1, n occurrences split into n + 1 pieces, so this requires exactly
            // one announcement.
            assertEquals(1, out.split("is available", -1).length - 1, out);
            assertTrue(out.contains("99.0.0"));
            latest.set("1.0.0");
            // When the server answers 1.0.0, nothing is announced, so only a newer version is
            // reported.
            assertFalse(FreshClient.run(dir.resolve("same"), url, lines).contains("is available"));
            Files.createDirectories(dir.resolve("off/config"));
            // The config is written before the start to switch checking off. The server still
            // offers 99.0.0, and because the counter was reset it must stay at 0.
            Files.writeString(dir.resolve("off/config/beacon.json"), "{\"checkForUpdates\":false}");
            latest.set("99.0.0");
            asked.set(0);
            assertFalse(FreshClient.run(dir.resolve("off"), url, lines).contains("is available"));
            assertEquals(0, asked.get());
        } finally {
            // The server is stopped in finally so that a failing assertion does not leave it
            // bound.
            server.stop(0);
        }
    }
}
