// Stand-in for the Minecraft client class of this name: makes the particle the level asks for (nothing is drawn).
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public class ParticleEngine {
    /** The particle for these options, or null when none is made. */
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        return new Particle();
    }
}
