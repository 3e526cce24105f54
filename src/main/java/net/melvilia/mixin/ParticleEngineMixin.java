/*
 * Checks each particle request at the start of ParticleEngine.createParticle and ends it with a
 * null result when ParticleFilter.hides accepts its options.
 */
package net.melvilia.mixin;

import net.melvilia.Beacon;
import net.melvilia.modules.render.ParticleFilter;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** ParticleFilter: a filtered particle is never made (null is what the game returns for none). */
@Mixin(ParticleEngine.class)
public abstract class ParticleEngineMixin {

    @Inject(method = "createParticle", at = @At("HEAD"), cancellable = true)
    private void beacon$filterParticle(ParticleOptions options, double x, double y, double z,
                                       double dx, double dy, double dz, CallbackInfoReturnable<Particle> cir) {
        // Particles requested before Beacon exists pass through.
        if (Beacon.getInstance() == null) return;
        ParticleFilter filter = Beacon.getInstance().getModuleManager().getByClass(ParticleFilter.class);
        // Setting the return value cancels the method, so none of its body runs. No isEnabled
        // check is made here, so whether the filter applies rests on hides alone.
        if (filter != null && filter.hides(options)) cir.setReturnValue(null);
    }
}
