// Stand-in for the Minecraft class of this name: the fishing rod.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public class FishingRodItem extends Item {
    public FishingRodItem(Identifier id) { super(id, 1, 64, 0); }
}
