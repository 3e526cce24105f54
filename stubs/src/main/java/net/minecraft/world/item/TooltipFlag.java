// Stand-in for the Minecraft class of this name: the kind of tooltip (only the normal one here).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}
