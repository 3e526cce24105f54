// Stand-in for the Minecraft class of this name: where an objective is shown.
package net.minecraft.world.scores;

public enum DisplaySlot { LIST, SIDEBAR }
