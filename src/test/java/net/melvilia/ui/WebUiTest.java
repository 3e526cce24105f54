/*
 * Drives the HTML UI in the shared test client. A one-time setup boots the client, waits for the
 * UI runtime, joins a world and opens and closes the page once, so a page is loaded for later
 * requests. The tests send input lines (keys, frames, clicks, JSON "ui" requests) and read what is
 * printed, checking screens, the served pages, the parked browser, the bridge's answers and the
 * config and module state those answers change. All tests share one client, so most changed values
 * are set back right after they are checked.
 */
package net.melvilia.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.HttpURLConnection;
import java.net.URI;
import java.util.List;
import net.melvilia.Beacon;
import net.melvilia.TestClient;
import net.melvilia.config.BeaconConfig;
import net.melvilia.gui.v2.BeaconLauncher;
import net.melvilia.module.Module;
import net.melvilia.module.setting.*;
import net.melvilia.modules.utility.CommandMacros;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The HTML UI in the shared client: the runtime, the GUI key, the bridge as the page uses it, the launcher chip. */
class WebUiTest {
    private static String run(String line) { return TestClient.run(line); }

    /**
     * Sends one bridge request and fails unless the page received an ok:true answer; it returns
     * the whole output for further checks.
     */
    private static String ok(String request) {
        String answer = run("ui " + request);
        assertTrue(answer.contains("[page] <- {\"ok\":true"), request + " -> " + answer);
        return answer;
    }

    /** Esc starts the close; it ends after the page's 200 ms animation, on a tick. */
    private static String escape() throws InterruptedException {
        run("key escape");
        Thread.sleep(250);
        return run("tick");
    }

    /**
     * Finds a module by exact name and throws NoSuchElementException when there is none.
     */
    private static Module module(String name) { return Beacon.getInstance().getModuleManager().getModules().stream().filter(m -> m.getName().equals(name)).findFirst().orElseThrow(); }

    @BeforeAll
    static void ready() throws InterruptedException {
        TestClient.boot();
        // Polls up to 300 times at 10 ms, about 3 s, for Ready; it does not fail here, so a
        // runtime that never starts is caught by the tests' own checks.
        for (int i = 0; i < 300 && !run("ui-status").contains("Ready"); i++) Thread.sleep(10);
        run("join ui-world");
        // A page is loaded for the requests below.
        run("key k");
        run("tick");
        // Closes the page again so each test begins with no HTML screen open.
        escape();
    }

    @AfterAll
    static void leave() { run("leave"); }

    @Test
    void theRuntimeServesThePagesAndTheGuiKeyOpensAndClosesTheHtmlScreen() throws Exception {
        assertTrue(run("ui-status").contains("[ui] Ready, HTML renderer registered"));
        assertTrue(run("key k").contains("[screen] McefWebUiScreen"));
        run("tick");
        String browsers = run("browser");
        // 854x480 is the full window size, not the GUI-scaled one.
        assertTrue(browsers.matches("(?s)\\[browser] http://127\\.0\\.0\\.1:\\d+/index\\.html 200, 854x480.*"), browsers);
        String origin = browsers.substring(10, browsers.indexOf("/index.html"));
        for (String path : List.of("/", "/index.html", "/onboarding.html", "/missing.css")) {
            HttpURLConnection page = (HttpURLConnection) URI.create(origin + path).toURL().openConnection();
            // Pages are fetched over HTTP from outside the client: known pages answer 200 and an
            // unknown file answers 404.
            assertEquals(path.startsWith("/missing") ? 404 : 200, page.getResponseCode(), path);
        }
        // The page texture is drawn at GUI scale: 854x480 halved is 427x240.
        assertTrue(run("frame").contains("blit 0,0 427x240 beacon:webui/browser"));
        // A link away from the local UI is cancelled; that abort leaves the HTML UI on.
        run("navigate https://example.org/");
        run("tick");
        assertTrue(run("ui-status").contains("[ui] Ready"));

        // Esc runs the page's close, then the screen goes and its browser is parked for the next open.
        assertTrue(escape().contains("[screen] none"));
        // The parked browser's log shows that the page's close script was run.
        assertTrue(run("browser").contains("js window.beaconClose&&window.beaconClose();"));
        run("key k");
        run("tick");
        String reused = run("browser");
        // The split gives one more piece than there are matches, so exactly one browser is listed
        // and the parked one was reused.
        assertEquals(1, reused.split("\\[browser]").length - 1, reused);
        assertTrue(escape().contains("[screen] none"));

        // On the title screen the key opens it too, and closing goes back there.
        run("screen title");
        assertTrue(run("key k").contains("[screen] McefWebUiScreen"));
        // Closing goes back to the screen the UI was opened from.
        assertTrue(escape().contains("[screen] TitleScreen"));
        // Rejoins so the tests after this one run in the world again.
        run("join ui-world");
    }

    @Test
    void everyRequestThePageSendsIsAnswered() {
        assertTrue(ok("{\"type\":\"state.get\"}").contains("modules)"));
        Module twerk = module("Twerk");
        // Module names in requests ignore case: "twerk" toggles Twerk.
        ok("{\"type\":\"module.toggle\",\"module\":\"twerk\"}");
        assertTrue(twerk.isEnabled());
        ok("{\"type\":\"module.enabled\",\"module\":\"Twerk\",\"enabled\":false}");
        assertFalse(twerk.isEnabled());
        ok("{\"type\":\"module.favorite\",\"module\":\"twerk\",\"favorite\":true}");
        assertTrue(BeaconConfig.isFavorite("Twerk"));
        ok("{\"type\":\"module.favorite\",\"module\":\"twerk\",\"favorite\":false}");
        ok("{\"type\":\"module.action\",\"module\":\"ChestHistory\",\"action\":\"clear\"}");
        ok("{\"type\":\"module.action\",\"module\":\"MemoryCleaner\",\"action\":\"free\"}");

        // One setting of each type is set as the page sets it, then the module is reset.
        for (Class<?> type : List.of(BooleanSetting.class, IntSetting.class, DoubleSetting.class, EnumSetting.class, KeybindSetting.class)) {
            // Takes the first module that has a setting of this type, and then that module's first
            // such setting.
            Module module = Beacon.getInstance().getModuleManager().getModules().stream()
                    .filter(m -> m.getSettings().stream().anyMatch(type::isInstance)).findFirst().orElseThrow();
            Setting<?> setting = module.getSettings().stream().filter(type::isInstance).findFirst().orElseThrow();
            // Picks a value that differs from the current one. A boolean is flipped; a number at
            // its maximum goes to its minimum and otherwise to its maximum, so an IntSetting of
            // 1..10 at 10 is sent 1. An enum at its first constant goes to the second and
            // otherwise to the first. A keybind is sent 299.
            String value = setting instanceof BooleanSetting b ? "" + !b.get()
                    : setting instanceof IntSetting i ? "" + (i.get() == i.getMax() ? i.getMin() : i.getMax())
                    : setting instanceof DoubleSetting d ? "" + (d.get() == d.getMax() ? d.getMin() : d.getMax())
                    : setting instanceof EnumSetting<?> e ? "\"" + e.getValues()[e.get().ordinal() == 0 ? 1 : 0].name() + "\"" : "299";
            ok("{\"type\":\"setting.set\",\"module\":\"" + module.getName() + "\",\"setting\":\"" + setting.getName() + "\",\"value\":" + value + "}");
            Object now = setting.get();
            // Quotes are dropped so the sent text compares with the setting's string form or enum
            // name.
            assertEquals(value.replace("\"", ""), now instanceof Enum<?> e ? e.name() : String.valueOf(now), setting.getName());
            ok("{\"type\":\"module.reset\",\"module\":\"" + module.getName() + "\"}");
            // module.reset brings the changed setting back to its default.
            assertEquals(setting.getDefault(), setting.get());
        }

        ok("{\"type\":\"preferences.set\",\"name\":\"chatAutocomplete\",\"value\":false}");
        assertFalse(BeaconConfig.chatAutocomplete);
        ok("{\"type\":\"preferences.set\",\"name\":\"chatAutocomplete\",\"value\":true}");
        ok("{\"type\":\"ui.theme.set\",\"theme\":\"Forest\",\"accent\":\"#FF8800\"}");
        // The accent is stored lower-case: #FF8800 is saved as #ff8800.
        assertEquals("Forest #ff8800", BeaconConfig.uiTheme + " " + BeaconConfig.accent);
        ok("{\"type\":\"ui.theme.set\",\"theme\":\"Midnight\",\"accent\":\"#72b7ff\"}");
        // 76 and 75 are GLFW's L and K; the key is put back to K, the key the "key k" lines use.
        ok("{\"type\":\"gui.keybind.set\",\"value\":76}");
        assertEquals(76, BeaconConfig.guiKey);
        ok("{\"type\":\"gui.keybind.set\",\"value\":75}");
        // replaceAll swaps out the whole macro list, and the empty list sent after the check
        // removes the test macro again.
        ok("{\"type\":\"macros.replaceAll\",\"macros\":[{\"name\":\"hi\",\"key\":72,\"messages\":[\"hello\"]}]}");
        assertEquals("hi", Beacon.getInstance().getModuleManager().getByClass(CommandMacros.class).macros().get(0).name);
        ok("{\"type\":\"macros.replaceAll\",\"macros\":[]}");
        assertTrue(ok("{\"type\":\"onboarding.intro-start\"}").contains("[sound] music volume 0.0"));
        assertTrue(ok("{\"type\":\"onboarding.intro-end\"}").contains("[sound] music volume 1.0"));
        ok("{\"type\":\"onboarding.intro-seen\"}");
        ok("{\"type\":\"onboarding.launcher\",\"top\":20,\"right\":20,\"size\":40}");
        BeaconLauncher.reset();

        // Refusals: a bad request, a foreign page, a malformed query.
        assertTrue(run("ui {\"type\":\"gui.keybind.set\",\"value\":600}").contains("{\"ok\":false,\"error\":\"Unsupported GUI key code: 600\"}"));
        // ui-from sends the request as a page from another origin, which the bridge refuses with
        // 403.
        assertTrue(run("ui-from https://example.com/ {\"type\":\"state.get\"}").contains("[page] <- failure 403"));
        // Cut-off JSON is answered with 400.
        assertTrue(run("ui {\"type\":").contains("[page] <- failure 400"));
    }

    @Test
    void theLauncherChipShowsOnceOnboardingIsSeenAndOpensTheUi() throws InterruptedException {
        run("screen inventory");
        // Before onboarding is complete, the chip shows on the title screen but not in the
        // inventory.
        assertFalse(run("frame").contains("beacon_logo"));
        run("screen title");
        // The chip is 18 wide at x 401 on the 427-wide scaled screen, so 427 - 401 - 18 = 8 leaves
        // the same margin as the 8 at the top.
        assertTrue(run("frame").contains("blit 401,8 18x18 beacon:textures/gui/beacon_logo.png"));
        ok("{\"type\":\"onboarding.complete\"}");
        run("join ui-world");
        run("screen inventory");
        assertTrue(run("frame").contains("beacon_logo"));
        // 410,17 lies inside the chip's 401..419 by 8..26 area, so the click opens the HTML UI.
        assertTrue(run("click 410 17").contains("[screen] McefWebUiScreen"));
        assertTrue(escape().contains("[screen] InventoryScreen"));
        // Onboarding is reset and the screen closed so the shared client is as it was before this
        // test.
        ok("{\"type\":\"onboarding.reset\"}");
        run("screen close");
    }
}
