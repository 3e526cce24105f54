/*
 * onCommand turns the command's words into a queue of pitches. onTick plays them front first, one
 * every Delay ticks, by scanning a 9x9x9 cube around the player's feet for a note block set to
 * that pitch and starting to break it. The queue and the wait counter are shared by both methods.
 * A new command replaces the queue and resets wait, so its first note plays on the next tick.
 */
package net.melvilia.modules.world;

import java.util.ArrayDeque;
import java.util.Deque;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.IntSetting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.NoteBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Plays {@code @NoteBot <notes...>} (pitches 0-24) one note at a time by hitting a note block within four blocks that is
 * tuned to each pitch.
 */
public class NoteBot extends Module {
    private final IntSetting delay = integer("Delay", "Ticks between notes", 4, 1, 20);

    private final Deque<Integer> song = new ArrayDeque<>();
    private int wait;

    public NoteBot() {
        super("NoteBot", "Plays a note sequence on nearby note blocks", Category.WORLD);
    }

    @Override
    public boolean onCommand(String sub, String args) {
        if (sub == null || sub.isEmpty()) return false;
        song.clear();
        // sub and args are joined so the first word counts as a note too, then split on runs of
        // whitespace.
        for (String note : (sub + " " + (args == null ? "" : args)).trim().split("\\s+")) {
            try {
                // Out-of-range numbers are clamped, not rejected: 30 plays 24 and -3 plays 0.
                song.add(Math.clamp(Integer.parseInt(note), 0, 24));
            } catch (NumberFormatException e) {
                // One bad word drops the whole song, so no partly parsed sequence plays.
                song.clear();
                info("Notes are pitches 0-24: §e@NoteBot 0 4 7 12");
                return true;
            }
        }
        wait = 0;
        info("Playing §e" + song.size() + "§7 notes.");
        return true;
    }

    @Override
    public void onTick() {
        if (song.isEmpty() || mc.player == null || mc.level == null || mc.gameMode == null) return;
        // Post-decrement: with Delay 4, wait becomes 3 after a note. The next three ticks each
        // decrement it and return, and the fourth tick plays, so notes are Delay ticks apart.
        if (wait-- > 0) return;
        wait = delay.get() - 1;
        // The note is removed even when no block is found, so a missing pitch is reported once and
        // skipped, not retried.
        int note = song.removeFirst();
        BlockPos block = find(note);
        // Hitting a note block plays its note without changing it.
        if (block != null) mc.gameMode.startDestroyBlock(block, Direction.UP);
        else info("No note block tuned to §e" + note + "§7 in reach.");
    }

    /**
     * Returns the first match scanning x, then y, then z from the lowest corner, or null. Each
     * note reads up to 729 block states.
     */
    private BlockPos find(int note) {
        BlockPos feet = mc.player.blockPosition();
        for (int dx = -4; dx <= 4; dx++) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dz = -4; dz <= 4; dz++) {
                    BlockPos pos = feet.offset(dx, dy, dz);
                    BlockState state = mc.level.getBlockState(pos);
                    if (state.getBlock() instanceof NoteBlock && state.getValue(NoteBlock.NOTE) == note) return pos;
                }
            }
        }
        return null;
    }
}
