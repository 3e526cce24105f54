package net.melvilia.modules.misc;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.IntSetting;

/**
 * Warns when the server's world time updates (about one a second, noted by ClientPacketListenerMixin)
 * stop coming, and again when they come back. Only client ticks in a world and not paused count.
 */
public class LagNotifier extends Module {
    private final IntSetting seconds = integer("Threshold", "Seconds without a world update before warning", 2, 1, 30);

    /** Set when a time update arrived, which may be on the network thread; read by the next tick. */
    private volatile boolean updated;
    private int staleTicks = 0;
    private boolean warned = false;

    public LagNotifier() {
        super("LagNotifier", "Warns when the server stops responding", Category.MISC);
    }

    @Override
    protected void onEnable() {
        updated = false;
        staleTicks = 0;
        warned = false;
    }

    public void onTimeUpdate() { updated = true; }

    @Override
    public void onTick() {
        if (mc.level == null || mc.isPaused()) return;
        if (updated) {
            if (warned) info("§aWorld updating again§7 after §e" + String.format("%.1f", staleTicks / 20.0) + "s§7.");
            updated = false;
            staleTicks = 0;
            warned = false;
            return;
        }
        // Client ticks run 20 per second, so the threshold is counted in them.
        if (++staleTicks >= seconds.get() * 20 && !warned) {
            warned = true;
            info("§c⚠ The world stopped updating§7 (" + seconds.get() + "s without a tick).");
        }
    }
}
