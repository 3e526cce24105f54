// Stand-in for the Minecraft class of this name: a chunk's x and z packed into one long.
package net.minecraft.world.level;

public final class ChunkPos {
    private ChunkPos() {}

    public static long asLong(int x, int z) { return (x & 0xffffffffL) | (z & 0xffffffffL) << 32; }
    public static int getX(long pos) { return (int) pos; }
    public static int getZ(long pos) { return (int) (pos >>> 32); }
}
