package net.melvilia.addon;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.melvilia.Beacon;
import net.melvilia.module.Module;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Loads the mods that declare a {@code "beacon"} entrypoint and registers their modules, owned by
 * the mod id, until shutdown.
 */
public class AddonManager {

    public static final String ENTRYPOINT = "beacon";

    /** Mod id to the modules it registered, in load order. */
    private final Map<String, List<Module>> loaded = new LinkedHashMap<>();
    private Beacon beacon;

    public void load(Beacon beacon) {
        this.beacon = beacon;
        for (var container : FabricLoader.getInstance().getEntrypointContainers(ENTRYPOINT, BeaconAddon.class)) {
            String id = container.getProvider().getMetadata().getId();
            List<Module> modules = new ArrayList<>();
            for (Module m : container.getEntrypoint().modules()) {
                modules.add(beacon.getModuleManager().register(m, id));
            }
            Beacon.LOGGER.info("[Beacon] Loaded addon {} with {} module(s)", id, modules.size());
            loaded.put(id, modules);
        }
    }

    /** Ids of the loaded addon mods. */
    public List<String> addons() { return List.copyOf(loaded.keySet()); }

    public void shutdown() {
        loaded.forEach((id, modules) -> {
            for (Module m : modules) beacon.getModuleManager().unregister(m, id);
        });
        loaded.clear();
    }
}
