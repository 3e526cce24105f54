// Stand-in for the Minecraft class of this name: the current profiler.
package net.minecraft.util.profiling;

public final class Profiler {
    private Profiler() {}

    public static ProfilerFiller get() { return ProfilerFiller.EMPTY; }
}
