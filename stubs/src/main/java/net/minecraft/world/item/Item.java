// Stand-in for the Minecraft class of this name: an item kind with its id, stack size, durability and food value.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class Item {
    private final Identifier id;
    private final int maxStackSize, maxDamage, nutrition;

    public Item(Identifier id, int maxStackSize, int maxDamage, int nutrition) {
        this.id = id;
        this.maxStackSize = maxDamage > 0 ? 1 : maxStackSize;
        this.maxDamage = maxDamage;
        this.nutrition = nutrition;
    }

    public Identifier id() { return id; }
    public int getDefaultMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }
    /** Hunger points restored when eaten; 0 for anything that is not food. */
    public int getNutrition() { return nutrition; }

    /** The readable name, e.g. "Oak Log" for minecraft:oak_log. */
    public Component getName() {
        StringBuilder sb = new StringBuilder();
        for (String part : id.getPath().split("_")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return Component.literal(sb.toString());
    }

    @Override public String toString() { return id.toString(); }

    /** What a tooltip may look at besides the stack. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }
}
