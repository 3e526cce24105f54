// Stand-in for the Minecraft client class of this name: what the lightmap is built from (only the brightness option).
package net.minecraft.client.renderer.state;

public class LightmapRenderState {
    public float brightness;
}
