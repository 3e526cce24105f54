// Stand-in for the Minecraft class of this name: what the crosshair points at.
package net.minecraft.world.phys;

public abstract class HitResult {
}
