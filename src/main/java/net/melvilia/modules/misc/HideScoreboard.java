package net.melvilia.modules.misc;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;

/** Takes the sidebar objective off the screen while enabled and puts it back when disabled. */
public class HideScoreboard extends Module {
    private Objective hidden;

    public HideScoreboard() {
        super("HideScoreboard", "Hides the scoreboard sidebar", Category.MISC);
    }

    @Override
    public void onTick() {
        if (mc.level == null) return;
        // Checked every tick, since the server may show a new sidebar at any time.
        Scoreboard board = mc.level.getScoreboard();
        Objective shown = board.getDisplayObjective(DisplaySlot.SIDEBAR);
        if (shown == null) return;
        hidden = shown;
        board.setDisplayObjective(DisplaySlot.SIDEBAR, null);
    }

    @Override
    protected void onDisable() {
        if (hidden != null && mc.level != null && mc.level.getScoreboard().getDisplayObjective(DisplaySlot.SIDEBAR) == null) {
            mc.level.getScoreboard().setDisplayObjective(DisplaySlot.SIDEBAR, hidden);
        }
        hidden = null;
    }
}
