/*
 * Tests that BeaconConfig save and load restore module state, settings, favourites and sound
 * volume, and how they treat hand-edited entries. It also checks share codes and the config
 * written on join. It also covers an addon module's registration and shutdown. The file path comes
 * from CoreModulesTest, and each test puts back what it changed so the shared client stays as
 * other tests expect.
 */
package net.melvilia.core;

import static net.melvilia.TestClient.run;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.melvilia.Beacon;
import net.melvilia.TestClient;
import net.melvilia.config.BeaconConfig;
import net.melvilia.module.Module;
import net.melvilia.module.ModuleManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CoreConfigTest {
    /**
     * Path of beacon.json, set once the client has booted.
     */
    static Path CONFIG;

    @BeforeAll static void boot() { TestClient.boot(); CONFIG = CoreModulesTest.config(); }

    @Test
    void everythingSurvivesARestartOrphansAreKeptBadEntriesSkippedAndShareCodesRoundTrip() throws Exception {
        Probe probe = new Probe().register();
        try {
            probe.flag.set(true);
            probe.count.set(7);
            // Scale runs from 0.5 in 0.25 steps, so 1.6 lies between 1.5 and 1.75 and snaps to the
            // nearer 1.5, the value read back after load.
            probe.scale.setSnapped(1.6);
            probe.mode.set(Probe.Mode.TWO);
            probe.hotkey.set(72);
            probe.enable();
            BeaconConfig.setFavorite("Probe", true);
            BeaconConfig.soundVolume = 40;
            BeaconConfig.save();
            // The saved file is edited by hand. It gains an unknown but well-formed module "Ghost"
            // and a non-object entry "Broken", and an ItemSearch enum value that names no
            // constant.
            JsonObject root = JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
            JsonObject modules = root.getAsJsonObject("modules");
            modules.add("Ghost", JsonParser.parseString("{\"enabled\":true,\"settings\":{\"Range\":3}}"));
            modules.addProperty("Broken", "yes");
            modules.getAsJsonObject("ItemSearch").getAsJsonObject("settings").addProperty("Scope", "NOWHERE");
            Files.writeString(CONFIG, root.toString());

            // Everything is reset in memory first, so the checks after load prove the file
            // restored it.
            probe.disable();
            probe.getSettings().forEach(s -> s.reset());
            BeaconConfig.setFavorite("Probe", false);
            BeaconConfig.soundVolume = 70;
            BeaconConfig.load();
            assertTrue(probe.isEnabled());
            assertEquals(true, probe.flag.get());
            assertEquals(7, probe.count.get());
            assertEquals(1.5, probe.scale.get());
            assertEquals(Probe.Mode.TWO, probe.mode.get());
            assertEquals(72, probe.hotkey.get());
            assertTrue(BeaconConfig.isFavorite("Probe"));
            assertEquals(40, BeaconConfig.soundVolume);
            // "NOWHERE" is no Scope constant, so that entry is skipped and the setting keeps MAIN.
            assertEquals("MAIN", CoreModulesTest.module("ItemSearch").getSettings().stream().filter(s -> s.getName().equals("Scope")).findFirst().orElseThrow().get().toString());
            // The well-formed unknown module is kept as an orphan and written back by save, while
            // "Broken" is dropped.
            assertTrue(BeaconConfig.getOrphanedModules().contains("Ghost"));
            assertFalse(BeaconConfig.getOrphanedModules().contains("Broken"));
            BeaconConfig.save();
            assertTrue(Files.readString(CONFIG).contains("\"Range\": 3"));

            run("join shareworld");
            // The share code is taken from the text after "[clipboard] " in the @share output.
            String code = run("say @share").split("\\[clipboard\\] ")[1].strip();
            // Count is changed and saved, so import must bring back 7 from the code.
            probe.count.set(2);
            BeaconConfig.save();
            assertTrue(run("say @share import").contains("Share code from the clipboard applied."));
            assertEquals(7, probe.count.get());
            String saved = Files.readString(CONFIG);
            // Half a code and a plain string are both refused, and the config file stays the same
            // as before.
            run("clipboard " + code.substring(0, code.length() / 2));
            assertTrue(run("say @share import").contains("config is unchanged"));
            assertFalse(BeaconConfig.importShareCode("not a code"));
            assertEquals(saved, Files.readString(CONFIG));
            run("leave");
        } finally {
            // Unregisters the probe and puts the favourite and the volume back, then saves,
            // whether or not the checks passed.
            probe.unregister();
            BeaconConfig.setFavorite("Probe", false);
            BeaconConfig.soundVolume = 70;
            BeaconConfig.save();
        }
    }

    @Test
    void joiningWritesABaselineThenReappliesTheConfigAndAnnouncesTheChange() throws Exception {
        // With the file deleted, joining must write a baseline one.
        Files.deleteIfExists(CONFIG);
        run("join core.example");
        assertTrue(Files.exists(CONFIG));
        Module search = CoreModulesTest.module("ItemSearch");
        search.enable();
        BeaconConfig.save();
        search.disable();
        // ItemSearch is saved enabled and then disabled in memory. The next join reloads the file,
        // enables it again and says so in chat.
        assertTrue(run("join coreworld").contains("Config re-applied on join: "));
        assertTrue(search.isEnabled());
        search.disable();
        BeaconConfig.save();
        run("leave");
    }

    @Test
    void anAddonsModuleIsRegisteredUnderItsModIdRestoredAndUnregisteredAtShutdown() {
        Beacon beacon = Beacon.getInstance();
        ModuleManager manager = beacon.getModuleManager();
        Module addon = manager.getByName("AddonModule");
        // An addon's module is owned by its mod id.
        assertEquals("testaddon", manager.ownerOf(addon));
        assertTrue(beacon.getAddonManager().addons().contains("testaddon"));
        addon.enable();
        BeaconConfig.save();
        addon.disable();
        BeaconConfig.load();
        assertTrue(addon.isEnabled());

        // Shutdown unregisters and disables the addon module, and load brings the addon back for
        // later tests.
        beacon.getAddonManager().shutdown();
        assertNull(manager.getByName("AddonModule"));
        assertFalse(addon.isEnabled());
        beacon.getAddonManager().load(beacon);
        BeaconConfig.save();
    }
}
