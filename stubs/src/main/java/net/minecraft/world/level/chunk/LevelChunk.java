// Stand-in for the Minecraft class of this name: a 16x16 column; keeps the structure starts it reports.
package net.minecraft.world.level.chunk;

import java.util.*;
import net.minecraft.world.level.levelgen.structure.*;

public class LevelChunk {
    private final Map<Structure, StructureStart> starts = new LinkedHashMap<>();

    public Map<Structure, StructureStart> getAllStarts() { return starts; }
}
