// Stand-in for the Minecraft class of this name: what eating an item restores.
package net.minecraft.world.food;

public record FoodProperties(int nutrition) {
}
