/*
 * Exposes RenderPipelines' GUI_TEXTURED_SNIPPET field and register method as static interface
 * calls; Mixin replaces both bodies, so the AssertionErrors fire only if the mixin did not apply.
 */
package net.melvilia.mixin;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.renderer.RenderPipelines;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = RenderPipelines.class)
public interface RenderPipelinesAccessor {
    @Accessor("GUI_TEXTURED_SNIPPET")
    static RenderPipeline.Snippet beacon$guiTexturedSnippet() {
        throw new AssertionError("Mixin accessor was not applied");
    }

    @Invoker("register")
    static RenderPipeline beacon$register(RenderPipeline pipeline) {
        throw new AssertionError("Mixin invoker was not applied");
    }
}
