// Stand-in for the Minecraft class of this name: the outcome of using an item.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS }
