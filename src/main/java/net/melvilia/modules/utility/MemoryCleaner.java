/*
 * Counts client ticks and, on every 200th, compares used heap (total minus free) with the JVM's
 * maximum, calling free at or above the Threshold percent. The HTML UI's "free" action reaches the
 * same free method. free measures use before and after System.gc and reports the difference in
 * whole megabytes.
 */
package net.melvilia.modules.utility;

import java.util.List;

import net.melvilia.Beacon;
import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.IntSetting;
import net.melvilia.webui.WebUiActionProvider;
import net.melvilia.webui.WebUiModuleAction;

/** Runs the garbage collector when heap use passes a share of the maximum, and on demand from the HTML UI. */
public class MemoryCleaner extends Module implements WebUiActionProvider {
    /**
     * Default 80, limited to 1-99, and compared with the whole-number percentage that onTick
     * computes.
     */
    private final IntSetting threshold = integer("Threshold", "Heap use % that starts a clean", 80, 1, 99);

    private int ticks;

    public MemoryCleaner() {
        super("MemoryCleaner", "Frees memory above a heap use", Category.UTILITY);
    }

    @Override
    public void onTick() {
        // Heap use is checked every 10 seconds.
        if (++ticks < 200) return;
        ticks = 0;
        // Multiplying by 100 before the long division keeps the fraction, which then rounds down:
        // 1,700 MB used of 2,048 MB max gives 170,000 / 2,048 = 83, which meets the default 80.
        if (used() * 100 / Runtime.getRuntime().maxMemory() >= threshold.get()) free();
    }

    @Override
    public List<WebUiModuleAction> webUiActions() {
        return List.of(new WebUiModuleAction("free", "Free memory now", "Runs the garbage collector", false));
    }

    @Override
    public boolean runWebUiAction(String id) {
        // Returns false for any id other than the one action listed in webUiActions.
        if (!"free".equals(id)) return false;
        free();
        return true;
    }

    private void free() {
        long before = used();
        System.gc();
        // Heap use can grow between the two readings, so a negative difference is floored at 0.
        // Shifting by 20 divides bytes by 1,048,576 to give whole MB: 314,572,800 bytes gives 300.
        long freed = Math.max(0, before - used()) >> 20;
        Beacon.LOGGER.info("[Beacon] MemoryCleaner freed {} MB", freed);
        info("Freed §e" + freed + " MB§7 of memory.");
    }

    private static long used() {
        Runtime rt = Runtime.getRuntime();
        return rt.totalMemory() - rt.freeMemory();
    }
}
