// Stand-in for the Minecraft class of this name: item kinds by id; the listed ones carry their durability, food
// value or stack size, any other id is a plain stackable item.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    /** id to {stack size, durability, nutrition}. */
    private static final Map<String, int[]> KNOWN = new HashMap<>();

    static {
        known("wooden_pickaxe 59 iron_pickaxe 250 diamond_pickaxe 1561 diamond_axe 1561 diamond_shovel 1561 diamond_sword 1561 "
                + "iron_sword 250 bow 384 shield 336 elytra 432 flint_and_steel 64 shears 238 diamond_helmet 363 diamond_chestplate 528 "
                + "diamond_leggings 495 diamond_boots 429 iron_helmet 165 iron_chestplate 240 iron_leggings 225 iron_boots 195", 1, 1);
        known("apple 4 bread 5 cooked_beef 8 golden_carrot 6 carrot 3 baked_potato 5 cod 2 cooked_cod 5", 64, 2);
        known("ender_pearl 16 oak_sign 16 snowball 16 egg 16 totem_of_undying 1 shulker_box 1 writable_book 1 written_book 16", 0, 0);
    }

    public static final Item AIR = byId("air"), ENDER_CHEST = byId("ender_chest"), COD = byId("cod"),
            FISHING_ROD = BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace("fishing_rod"),
                    new FishingRodItem(Identifier.withDefaultNamespace("fishing_rod")));

    private Items() {}

    private static void known(String list, int stack, int field) {
        String[] parts = list.split(" ");
        for (int i = 0; i < parts.length; i += 2) {
            int value = Integer.parseInt(parts[i + 1]);
            KNOWN.put(parts[i], field == 0 ? new int[] {value, 0, 0} : field == 1 ? new int[] {1, value, 0} : new int[] {stack, 0, value});
        }
    }

    /** The item with this id, registered on first use. */
    public static Item byId(String id) {
        Identifier key = Identifier.parse(id);
        Item item = BuiltInRegistries.ITEM.getValue(key);
        if (item != null) return item;
        int[] p = key.getNamespace().equals("minecraft") ? KNOWN.getOrDefault(key.getPath(), new int[] {64, 0, 0}) : new int[] {64, 0, 0};
        return BuiltInRegistries.ITEM.register(key, new Item(key, p[0], p[1], p[2]));
    }
}
