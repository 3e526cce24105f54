/*
 * Tests the modules that Beacon registers at start, the config round trip and keybind toggling. It
 * also checks that keys reach modules in the world and on screens, and that a module throwing on
 * tick is disabled. The class joins one world for all tests, and config() and module() are shared
 * helpers used by the other core tests. Each test clears the keybinds and disables the modules it
 * changed.
 */
package net.melvilia.core;

import static net.melvilia.TestClient.run;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import host.console.HostLines;
import net.melvilia.Beacon;
import net.melvilia.TestClient;
import net.melvilia.config.BeaconConfig;
import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.ModuleManager;
import net.fabricmc.loader.api.FabricLoader;
import org.lwjgl.glfw.GLFW;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CoreModulesTest {
    /**
     * beacon.json in the Fabric config directory, the file BeaconConfig saves and loads.
     */
    static Path config() { return FabricLoader.getInstance().getConfigDir().resolve("beacon.json"); }

    @BeforeAll static void join() { TestClient.boot(); run("join coreworld"); }
    @AfterAll static void leave() { run("leave"); }

    static Module module(String name) { return Beacon.getInstance().getModuleManager().getByName(name); }

    @Test
    void startBuildsServicesRegistersEveryModuleAndTheShutdownSaveIsRestored() throws Exception {
        Beacon beacon = Beacon.getInstance();
        assertNotNull(beacon.getEventBus());
        assertNotNull(beacon.getCommandRegistry());
        assertNotNull(beacon.getWebUiBridge());
        ModuleManager manager = beacon.getModuleManager();
        // Every category must hold at least one module. The category name is the failure message.
        for (Category category : Category.values()) assertFalse(manager.getByCategory(category).isEmpty(), category.getName());
        assertEquals("beacon", manager.ownerOf(module("Vomit")));

        Module search = module("ItemSearch");
        search.enable();
        BeaconConfig.save();
        search.disable();
        assertTrue(Files.readString(config()).contains("\"ItemSearch\""));
        BeaconConfig.load();
        assertTrue(search.isEnabled());
        search.disable();
        BeaconConfig.save();
    }

    @Test
    void aKeybindTogglesOnPressOnlyAndSharedKeysToggleBothAndAreWarnedOnLoad() throws Exception {
        Module search = module("ItemSearch"), compact = module("CompactMessages");
        // 74 is GLFW_KEY_J. A press toggles ItemSearch on, and the config is saved straight away
        // with it enabled.
        run("set ItemSearch Keybind 74");
        run("key j press");
        assertTrue(search.isEnabled());
        assertTrue(Files.readString(config()).matches("(?s).*\"ItemSearch\": \\{\\s*\"enabled\": true.*"));
        // A release and a repeat of the same key must not toggle again.
        run("key j release");
        HostLines.key(GLFW.GLFW_KEY_J, GLFW.GLFW_REPEAT);
        assertTrue(search.isEnabled());

        // With both modules on J, one press flips both, turning ItemSearch off and CompactMessages
        // on. Rejoining warns about the shared key.
        run("set CompactMessages Keybind 74");
        run("key j press");
        assertFalse(search.isEnabled());
        assertTrue(compact.isEnabled());
        assertTrue(run("join coreworld").contains("Key J is bound by 2 modules (ItemSearch, CompactMessages)"));

        // -1 clears both keybinds so later tests are not toggled by J.
        run("set ItemSearch Keybind -1");
        run("set CompactMessages Keybind -1");
        run("disable CompactMessages");
    }

    @Test
    void keysInTheWorldAndOnScreensReachEveryModulesOnKey() {
        run("enable ChatEmotes");
        // 88 is GLFW_KEY_X. The emote menu line must appear both in the world and with an
        // inventory screen open.
        run("set ChatEmotes Emote Menu 88");
        assertTrue(run("key x press").contains(":heart: -> ❤"), "Beacon's own line is not emote-replaced");
        run("screen inventory");
        assertTrue(run("key x press").contains(":heart: -> ❤"));
        run("screen close");
        run("set ChatEmotes Emote Menu -1");
        run("disable ChatEmotes");
    }

    @Test
    void enabledModulesTickAndDrawAndAThrowingModuleIsDisabledWithAChatLine() {
        // Boom throws on tick. The tick disables it and prints a chat line, while Probe still
        // counts exactly one tick and draws its HUD line on the next frame.
        Probe boom = new Probe.Boom().register(), probe = new Probe().register();
        boom.enable();
        probe.enable();
        try {
            assertTrue(run("tick").contains("Disabled Boom after a tick error"));
            assertFalse(boom.isEnabled());
            assertEquals(1, probe.ticks);
            assertTrue(run("frame").contains("Probe hud"));
        } finally {
            boom.unregister();
            probe.unregister();
        }
    }
}
