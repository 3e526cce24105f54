// Stand-in for the Minecraft class of this name: a structure kind (its id lives in the level's registry).
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
