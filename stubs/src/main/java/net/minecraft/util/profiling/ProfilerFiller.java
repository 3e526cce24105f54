// Stand-in for the Minecraft class of this name: profiler sections (nothing is measured).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {};

    default void push(String name) {}
    default void pop() {}
}
