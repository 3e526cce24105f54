// Stand-in for the Minecraft client class of this name: creates command encoders.
package com.mojang.blaze3d.systems;

public class GpuDevice {
    public CommandEncoder createCommandEncoder() { return new CommandEncoder(); }
}
