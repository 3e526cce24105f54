// Stand-in for the Minecraft client class of this name: of the world render, only the outline of the block looked at.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;

public class LevelRenderer {
    /** The game's outline: black at 40% opacity. */
    public void renderBlockOutline(SubmitNodeCollector collector, BlockPos pos) {
        renderHitOutline(collector, pos, 0x66000000);
    }

    private void renderHitOutline(SubmitNodeCollector collector, BlockPos pos, int color) {
        collector.submit(String.format("outline %s #%08X", pos, color));
    }
}
