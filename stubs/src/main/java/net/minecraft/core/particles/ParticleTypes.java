// Stand-in for the Minecraft class of this name: particle kinds.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType EXPLOSION = new SimpleParticleType("explosion"), FIREWORK = new SimpleParticleType("firework"),
            END_ROD = new SimpleParticleType("end_rod");

    private ParticleTypes() {}
}
