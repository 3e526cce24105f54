// Stand-in for the Minecraft class of this name.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND }
