// Stand-in for the Minecraft class of this name: a particle kind without options.
package net.minecraft.core.particles;

public record SimpleParticleType(String typeName) implements ParticleOptions {
}
