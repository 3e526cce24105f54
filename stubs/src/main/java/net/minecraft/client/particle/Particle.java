// Stand-in for the Minecraft client class of this name: one spawned particle.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public record Particle(ParticleOptions options, double x, double y, double z) {
}
