// Stand-in for the Minecraft class of this name: the kind of one piece of data an item stack carries.
package net.minecraft.core.component;

public interface DataComponentType<T> {
}
