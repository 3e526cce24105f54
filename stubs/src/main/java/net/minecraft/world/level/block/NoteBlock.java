// Stand-in for the Minecraft class of this name: a note block tuned to one of 25 notes.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class NoteBlock extends Block {
    public static final IntegerProperty NOTE = IntegerProperty.create("note", 0, 24);

    public NoteBlock(Identifier id) { super(id); }
}
