package net.melvilia.onboarding;

import java.util.ArrayList;
import java.util.List;

import net.melvilia.Beacon;
import net.melvilia.config.BeaconConfig;
import net.melvilia.platform.MinecraftCompat;
import net.melvilia.utils.ModuleIds;
import net.melvilia.webui.McefWebUiRuntime;
import net.melvilia.webui.WebUiDocument;
import net.melvilia.webui.WebUiLoadingScreen;
import net.melvilia.webui.WebUiScreens;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;

/**
 * First-run setup. Until onboarding has been seen, the title screen leads to {@code onboarding.html} once
 * the HTML renderer is ready, with the loading screen meanwhile. It gives up for this run when the player
 * cancels the loading screen or Chromium fails.
 */
public final class Onboarding {
    private static boolean pending;

    private Onboarding() {}

    public static void armIfPending() {
        pending = !BeaconConfig.onboardingSeen;
    }

    public static void onClientTick(Minecraft minecraft) {
        // Completed meanwhile (another way): nothing left to do this run.
        if (BeaconConfig.onboardingSeen) pending = false;
        if (!pending || minecraft == null) return;
        if (WebUiScreens.consumePendingCancelled() || McefWebUiRuntime.isFailed()) {
            pending = false;
            Beacon.LOGGER.info("[Beacon] First-run setup skipped for this session");
            return;
        }
        Screen current = MinecraftCompat.currentScreen(minecraft);
        boolean ready = McefWebUiRuntime.isReady();
        // The loading screen waits on the title screen; once Chromium is ready the page replaces it.
        if (current instanceof TitleScreen || (ready && current instanceof WebUiLoadingScreen)) {
            WebUiScreens.open(minecraft, WebUiDocument.ONBOARDING);
            pending = !ready;
        }
    }

    /** Maps the page's module ids to module names, in the page's order, skipping unknown ids and repeats. */
    public static List<String> resolveFavorites(List<String> ids, List<String> moduleNames) {
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            for (String name : moduleNames) {
                if (ModuleIds.matches(name, id) && !names.contains(name)) {
                    names.add(name);
                    break;
                }
            }
        }
        return names;
    }
}
