// Stand-in for the Minecraft client class of this name: a stack of translate+scale poses (no matrices).
package com.mojang.blaze3d.vertex;

import java.util.*;

public class PoseStack {
    /** The current pose: x, y, z offset and uniform scale. */
    public double x, y, z, scale = 1;
    private final Deque<double[]> stack = new ArrayDeque<>();

    public void pushPose() { stack.push(new double[] {x, y, z, scale}); }

    public void popPose() {
        double[] p = stack.pop();
        x = p[0]; y = p[1]; z = p[2]; scale = p[3];
    }

    public void translate(double dx, double dy, double dz) { x += dx * scale; y += dy * scale; z += dz * scale; }
    public void translate(float dx, float dy, float dz) { translate((double) dx, dy, dz); }
    public void scale(float sx, float sy, float sz) { scale *= sx; }
}
