// Stand-in for the Minecraft client class of this name: clearing a texture sets its colour.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;
import org.joml.Vector4f;

public class CommandEncoder {
    public void clearColorTexture(GpuTexture texture, Vector4f color) { texture.color.set(color); }
}
