// Stand-in for the Minecraft class of this name: a block in one of its states.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class BlockState {
    private final Block block;
    private final java.util.Map<IntegerProperty, Integer> values = new java.util.HashMap<>();

    public BlockState(Block block) { this.block = block; }

    /** The property's value; 0 when this state does not set it. */
    public int getValue(IntegerProperty property) { return values.getOrDefault(property, 0); }

    public BlockState setValue(IntegerProperty property, int value) {
        BlockState state = new BlockState(block);
        state.values.putAll(values);
        state.values.put(property, value);
        return state;
    }

    public Block getBlock() { return block; }
    public boolean isAir() { return block == Blocks.AIR; }
}
