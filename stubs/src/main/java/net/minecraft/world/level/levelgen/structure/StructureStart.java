// Stand-in for the Minecraft class of this name: where a structure was generated.
package net.minecraft.world.level.levelgen.structure;

public class StructureStart {
    private final Structure structure;
    private final BoundingBox box;

    public StructureStart(Structure structure, BoundingBox box) { this.structure = structure; this.box = box; }

    public Structure getStructure() { return structure; }
    public boolean isValid() { return box != null; }
    public BoundingBox getBoundingBox() { return box; }
}
