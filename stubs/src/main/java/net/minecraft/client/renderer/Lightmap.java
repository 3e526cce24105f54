// Stand-in for the Minecraft client class of this name: the light texture; here one grey level from the brightness option.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.textures.GpuTexture;
import net.minecraft.client.renderer.state.LightmapRenderState;

public class Lightmap {
    private final GpuTexture texture = new GpuTexture();

    public void render(LightmapRenderState state) {
        float level = 0.25F + 0.75F * state.brightness;
        texture.color.set(level, level, level, 1.0F);
    }

    public GpuTexture getTexture() { return texture; }
}
