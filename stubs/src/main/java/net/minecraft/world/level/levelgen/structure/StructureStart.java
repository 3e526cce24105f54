// Stand-in for the Minecraft class of this name: where a structure was generated.
package net.minecraft.world.level.levelgen.structure;

public class StructureStart {
    private final BoundingBox box;

    public StructureStart(BoundingBox box) { this.box = box; }

    public boolean isValid() { return box != null; }
    public BoundingBox getBoundingBox() { return box; }
}
