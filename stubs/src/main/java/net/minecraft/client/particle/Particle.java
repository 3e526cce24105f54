// Stand-in for the Minecraft client class of this name: one spawned particle.
package net.minecraft.client.particle;

public class Particle {
}
