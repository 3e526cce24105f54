// Stand-in for the Minecraft class of this name: the items held by a container item.
package net.minecraft.world.item.component;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;

public record ItemContainerContents(List<ItemStack> items) {
    /** Copies of the held stacks, slot by slot. */
    public Stream<ItemStack> stream() { return items.stream().map(ItemStack::copy); }
}
