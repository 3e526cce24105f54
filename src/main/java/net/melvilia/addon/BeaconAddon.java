package net.melvilia.addon;

import java.util.List;

import net.melvilia.module.Module;

/**
 * Implemented by other mods that add modules, declared in their fabric.mod.json as a
 * {@code "beacon"} entrypoint. Their modules are registered under the mod's id.
 */
public interface BeaconAddon {

    List<Module> modules();
}
