/*
 * Tests the rules other features depend on: module registration and ownership, how loaded
 * preferences are clamped or replaced, which document names the web UI accepts, and how module
 * names turn into ids. Each test leaves the module list and the config file as it found them.
 */
package net.melvilia.core;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import net.melvilia.Beacon;
import net.melvilia.TestClient;
import net.melvilia.config.BeaconConfig;
import net.melvilia.module.ModuleManager;
import net.melvilia.utils.ModuleIds;
import net.melvilia.utils.UiPreferences;
import net.melvilia.webui.WebUiDocument;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: registration, saved preferences, UI documents and module ids. */
class RulesTest {

    @Test
    void registrationRejectsDuplicatesAndOnlyTheOwnerUnregisters() {
        TestClient.boot();
        ModuleManager manager = Beacon.getInstance().getModuleManager();
        int before = manager.getModules().size();
        // "itemsearch" clashes with ItemSearch, since names match regardless of case, and a blank
        // owner is refused.
        assertThrows(IllegalArgumentException.class, () -> manager.register(new Probe("itemsearch"), "coretest"));
        assertThrows(IllegalArgumentException.class, () -> manager.register(new Probe("Probe"), " "));
        Probe probe = new Probe().register();
        try {
            // Registering Probe2 is expected to fail while probe is registered. Only owner
            // "coretest" may unregister probe, and lookup by "PROBE" still finds it.
            assertThrows(IllegalArgumentException.class, () -> manager.register(new Probe("Probe2"), "coretest"));
            assertEquals("coretest", manager.ownerOf(probe));
            assertFalse(manager.unregister(probe, "beacon"));
            assertSame(probe, manager.getByName("PROBE"));
        } finally {
            probe.unregister();
        }
        // After unregistering, the count is back to where it was and the name resolves to nothing.
        assertEquals(before, manager.getModules().size());
        assertNull(manager.getByName("Probe"));
    }

    @Test
    void savedPreferencesOutsideTheirRulesKeepOrFallBack() throws Exception {
        TestClient.boot();
        BeaconConfig.save();
        String saved = Files.readString(CoreModulesTest.config());
        try {
            // guiKey 600 falls back to 75 and volume 250 is capped at 100. The accent is trimmed
            // and lower-cased, and the theme "<b>" is replaced by the default. The short "#abc"
            // form also gives the default accent.
            Files.writeString(CoreModulesTest.config(),
                    "{\"guiKey\":600,\"soundVolume\":250,\"accent\":\"#ABCDEF \",\"uiTheme\":\"<b>\"}");
            BeaconConfig.load();
            assertEquals(75, BeaconConfig.guiKey);
            assertEquals(100, BeaconConfig.soundVolume);
            assertEquals("#abcdef", BeaconConfig.accent);
            assertEquals(UiPreferences.DEFAULT_THEME, BeaconConfig.uiTheme);
            assertEquals(UiPreferences.DEFAULT_ACCENT, UiPreferences.sanitizeAccent("#abc"));
        } finally {
            // Writes the saved file back and reloads it, even if a check failed.
            Files.writeString(CoreModulesTest.config(), saved);
            BeaconConfig.load();
        }
    }

    @Test
    void documentsAndModuleIdsFollowTheirPatterns() {
        assertTrue(WebUiDocument.isValid(WebUiDocument.CHAT));
        // A path-escaping name and a full URL are not documents.
        assertFalse(WebUiDocument.isValid("../beacon.json"));
        assertThrows(IllegalArgumentException.class, () -> WebUiDocument.requireValid("http://x/index.html"));
        // A slug is the lower-cased name with spaces turned to hyphens and punctuation dropped, so
        // "Kill Aura!" gives "kill-aura".
        assertTrue(ModuleIds.matches("Confetti on Advancement", "confetti-on-advancement"));
        assertEquals("kill-aura", ModuleIds.slug("Kill Aura!"));
        assertFalse(ModuleIds.matches("AFK Fisher", "afk-notifier"));
    }
}
