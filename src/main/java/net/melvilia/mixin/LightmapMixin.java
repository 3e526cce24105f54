/*
 * Hooks the head of Lightmap.render. When Fullbright's gamma option is on, the lightmap texture is
 * cleared to white on the GPU inside a named profiler section, and the vanilla render is
 * cancelled. Otherwise vanilla runs unchanged.
 */
package net.melvilia.mixin;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTexture;

import net.melvilia.Beacon;
import net.melvilia.modules.render.Fullbright;
import net.minecraft.client.renderer.Lightmap;
import net.minecraft.client.renderer.state.LightmapRenderState;
import net.minecraft.util.profiling.Profiler;
import net.minecraft.util.profiling.ProfilerFiller;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Fullbright. While the module's {@code gamma} option is on, the lightmap
 * texture is cleared to full white and the vanilla lightmap render is skipped.
 */
@Mixin(Lightmap.class)
public abstract class LightmapMixin {

    @Shadow @Final private GpuTexture texture;

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void beacon$fullbright(LightmapRenderState state, CallbackInfo ci) {
        Fullbright f = beacon$module();
        if (f == null || !f.getGamma()) return;

        ProfilerFiller profiler = Profiler.get();
        profiler.push("beacon_fullbright_lightmap");
        // Vector4f(1.0f) sets all four channels to 1, so every light level samples as full
        // brightness.
        RenderSystem.getDevice().createCommandEncoder().clearColorTexture(this.texture, new Vector4f(1.0f));
        profiler.pop();
        // Cancelling keeps vanilla from overwriting the white texture in this frame.
        ci.cancel();
    }

    private static Fullbright beacon$module() {
        // The guard returns null when the mod or its manager does not exist yet, and the caller
        // treats that as off.
        if (Beacon.getInstance() == null || Beacon.getInstance().getModuleManager() == null) return null;
        return Beacon.getInstance().getModuleManager().getByClass(Fullbright.class);
    }
}
