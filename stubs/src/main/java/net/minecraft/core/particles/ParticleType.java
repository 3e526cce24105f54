// Stand-in for the Minecraft class of this name: a particle kind; its id is its key in BuiltInRegistries.PARTICLE_TYPE.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
}
