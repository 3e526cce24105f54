package net.melvilia.modules.misc;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.IntSetting;

/** Warns when the world's game time stops advancing, and again when it moves on. */
public class LagNotifier extends Module {
    private final IntSetting seconds = integer("Threshold", "Seconds without a world update before warning", 2, 1, 30);

    private long lastGameTime = -1;
    private int staleTicks = 0;
    private boolean warned = false;

    public LagNotifier() {
        super("LagNotifier", "Warns when the server stops responding", Category.MISC);
    }

    @Override
    protected void onEnable() {
        lastGameTime = -1;
        staleTicks = 0;
        warned = false;
    }

    @Override
    public void onTick() {
        if (mc.level == null) return;
        long time = mc.level.getGameTime();
        if (time != lastGameTime) {
            if (warned) info("§aWorld updating again§7 after §e" + String.format("%.1f", staleTicks / 20.0) + "s§7.");
            lastGameTime = time;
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
