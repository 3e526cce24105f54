// Stand-in for the Minecraft class of this name: an advancement by its id.
package net.minecraft.advancements;

import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id) {
}
