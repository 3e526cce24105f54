// Stand-in for the Minecraft client class of this name: a texture that keeps only its fill colour.
package com.mojang.blaze3d.textures;

import org.joml.Vector4f;

public class GpuTexture {
    public final Vector4f color = new Vector4f();
}
