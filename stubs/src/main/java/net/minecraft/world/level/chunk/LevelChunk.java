// Stand-in for the Minecraft class of this name: a 16x16 column; keeps the structure starts it reports, and for each
// structure the chunks (packed ChunkPos) whose starts reach into it.
package net.minecraft.world.level.chunk;

import it.unimi.dsi.fastutil.longs.LongSet;
import java.util.*;
import net.minecraft.world.level.levelgen.structure.*;

public class LevelChunk {
    private final Map<Structure, StructureStart> starts = new LinkedHashMap<>();
    private final Map<Structure, LongSet> references = new LinkedHashMap<>();

    public Map<Structure, StructureStart> getAllStarts() { return starts; }
    public StructureStart getStartForStructure(Structure structure) { return starts.get(structure); }
    public Map<Structure, LongSet> getAllReferences() { return references; }
}
