/*
 * Hides a particle when the module is on and the registry path of its type holds a word whose
 * toggle is set: "explosion" under Explosions, "firework" under Fireworks.
 */
package net.melvilia.modules.render;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.BooleanSetting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;

/** Keeps the chosen particle kinds from spawning; ParticleEngineMixin asks {@link #hides(ParticleOptions)}. */
public class ParticleFilter extends Module {
    private final BooleanSetting explosions = bool("Explosions", "Hide explosion particles", true);
    private final BooleanSetting fireworks = bool("Fireworks", "Hide firework sparks", false);

    public ParticleFilter() {
        super("ParticleFilter", "Stops chosen particles from spawning", Category.RENDER);
    }

    public boolean hides(ParticleOptions options) {
        if (!isEnabled() || options == null) return false;
        // This is a substring test, so every type whose path holds the word is caught; for
        // example, both "explosion" and "explosion_emitter" fall under the Explosions toggle.
        String id = BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType()).getPath();
        return (explosions.get() && id.contains("explosion")) || (fireworks.get() && id.contains("firework"));
    }
}
