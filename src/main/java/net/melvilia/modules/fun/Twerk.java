package net.melvilia.modules.fun;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.IntSetting;

/** Presses and releases the sneak key in turn while enabled. */
public class Twerk extends Module {
    private final IntSetting delay = integer("Delay", "Ticks between sneaking and standing", 2, 1, 20);

    private int ticks = 0;

    public Twerk() {
        super("Twerk", "Sneaks on and off while enabled", Category.FUN);
    }

    @Override
    public void onTick() {
        if (mc.player == null || ++ticks < delay.get()) return;
        ticks = 0;
        mc.options.keyShift.setDown(!mc.options.keyShift.isDown());
    }

    @Override
    protected void onDisable() {
        // Leaves the player standing, whatever the last tick did.
        mc.options.keyShift.setDown(false);
        ticks = 0;
    }
}
