// Stand-in for the Minecraft class of this name: a whole-number property of a block state (a crop's age, a note).
package net.minecraft.world.level.block.state.properties;

public record IntegerProperty(String name, int min, int max) {
    public static IntegerProperty create(String name, int min, int max) { return new IntegerProperty(name, min, max); }
}
