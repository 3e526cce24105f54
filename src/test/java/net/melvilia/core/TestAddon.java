/*
 * Gives the module system one extra MISC module from an addon. modules() hands back the same
 * single-element list on every call, built once when the addon is created.
 */
package net.melvilia.core;

import java.util.List;

import net.melvilia.addon.BeaconAddon;
import net.melvilia.module.Category;
import net.melvilia.module.Module;

/** A test mod's Beacon addon (declared in src/test/resources/fabric.mod.json). */
public class TestAddon implements BeaconAddon {

    public static class AddonModule extends Module {
        public AddonModule() { super("AddonModule", "Module of the test addon", Category.MISC); }
    }

    private final List<Module> modules = List.of(new AddonModule());

    @Override
    public List<Module> modules() { return modules; }
}
