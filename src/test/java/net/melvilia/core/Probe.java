/*
 * A test module with one setting of each kind that counts its ticks and draws its name plus " hud"
 * in the HUD. The Boom subclass throws on every tick. register and unregister both act through the
 * module manager under the owner "coretest", so the owner rules apply. Tests must unregister each
 * instance they register.
 */
package net.melvilia.core;

import net.melvilia.Beacon;
import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.BooleanSetting;
import net.melvilia.module.setting.DoubleSetting;
import net.melvilia.module.setting.EnumSetting;
import net.melvilia.module.setting.IntSetting;
import net.melvilia.module.setting.KeybindSetting;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** A test module with a setting of each type; counts its ticks, draws a HUD line, or throws on tick. */
class Probe extends Module {
    enum Mode { ONE, TWO }

    final BooleanSetting flag = bool("Flag", "", false);
    final IntSetting count = integer("Count", "", 1, 0, 10);
    /**
     * Default 1.0, range 0.5 to 2.0 in 0.25 steps. The step makes setSnapped round to the nearest
     * multiple.
     */
    final DoubleSetting scale = decimal("Scale", "", 1.0, 0.5, 2.0, 0.25);
    final EnumSetting<Mode> mode = enumeration("Mode", "", Mode.ONE);
    /**
     * -1 is no key, the same value the tests use to clear a keybind.
     */
    final KeybindSetting hotkey = keybind("Hotkey", "", -1);
    int ticks;

    Probe() { super("Probe", "Test probe", Category.MISC); }
    /**
     * Lets tests build probes under other names, for name clashes or the Boom subclass.
     */
    Probe(String name) { super(name, "Test probe", Category.MISC); }

    @Override public void onTick() { ticks++; }
    /**
     * Draws at (1,1) in colour -1. The frame output is checked for this text.
     */
    @Override public void onHudRender(GuiGraphicsExtractor graphics, float delta) { graphics.text(mc.font, getName() + " hud", 1, 1, -1); }

    static class Boom extends Probe {
        Boom() { super("Boom"); }
        @Override public void onTick() { throw new IllegalStateException("boom"); }
    }

    /**
     * Returns this so a probe can be built and registered in one expression.
     */
    Probe register() {
        Beacon.getInstance().getModuleManager().register(this, "coretest");
        return this;
    }

    void unregister() { Beacon.getInstance().getModuleManager().unregister(this, "coretest"); }
}
