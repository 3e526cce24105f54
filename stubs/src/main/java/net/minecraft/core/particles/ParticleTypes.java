// Stand-in for the Minecraft class of this name: particle kinds, registered by id.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Only four particle kinds are registered here; the game's class registers many more.
 */
public final class ParticleTypes {
    public static final SimpleParticleType EXPLOSION = register("explosion", new SimpleParticleType()),
            FIREWORK = register("firework", new SimpleParticleType()), END_ROD = register("end_rod", new SimpleParticleType());
    public static final ParticleType<DustParticleOptions> DUST = register("dust", new ParticleType<>());

    private ParticleTypes() {}

    private static <T extends ParticleType<?>> T register(String path, T type) {
        return BuiltInRegistries.PARTICLE_TYPE.register(Identifier.withDefaultNamespace(path), type);
    }
}
