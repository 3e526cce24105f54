// Stand-in for the Minecraft class of this name: kinds of click on a container slot.
package net.minecraft.world.inventory;

public enum ContainerInput { PICKUP, SWAP, THROW }
