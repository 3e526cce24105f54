// Stand-in for the Minecraft class of this name: the two kinds of light.
package net.minecraft.world.level;

public enum LightLayer { SKY, BLOCK }
