// Stand-in for the Minecraft class of this name: the block kinds, registered by id.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Blocks {
    public static final Block AIR = register("air"), WHEAT = register(new CropBlock(Identifier.withDefaultNamespace("wheat"))),
            NOTE_BLOCK = register(new NoteBlock(Identifier.withDefaultNamespace("note_block")));

    private Blocks() {}

    /** The block with this id; an id the game does not list becomes a plain block. */
    public static Block byId(String id) {
        Identifier key = Identifier.parse(id);
        Block block = BuiltInRegistries.BLOCK.getValue(key);
        return block != null ? block : BuiltInRegistries.BLOCK.register(key, new Block(key));
    }

    private static Block register(Block block) { return BuiltInRegistries.BLOCK.register(block.id(), block); }

    private static Block register(String path) {
        Identifier id = Identifier.withDefaultNamespace(path);
        return BuiltInRegistries.BLOCK.register(id, new Block(id));
    }
}
