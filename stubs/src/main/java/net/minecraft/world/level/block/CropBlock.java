// Stand-in for the Minecraft class of this name: a crop that grows through ages 0 to 7.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);

    public CropBlock(Identifier id) { super(id); }

    public int getMaxAge() { return 7; }
    public int getAge(BlockState state) { return state.getValue(AGE); }
}
