// Stand-in for the Minecraft class of this name: the item data kinds the mod reads.
package net.minecraft.core.component;

import net.minecraft.world.item.component.ItemContainerContents;

public final class DataComponents {
    /** The items inside a container item (shulker box). */
    public static final DataComponentType<ItemContainerContents> CONTAINER = new DataComponentType<>() {};
    /** What eating the item restores (food items). */
    public static final DataComponentType<net.minecraft.world.food.FoodProperties> FOOD = new DataComponentType<>() {};
    /** The pages of a book and quill. */
    public static final DataComponentType<net.minecraft.world.item.component.WritableBookContent> WRITABLE_BOOK_CONTENT = new DataComponentType<>() {};
    /** The pages of a signed book. */
    public static final DataComponentType<net.minecraft.world.item.component.WrittenBookContent> WRITTEN_BOOK_CONTENT = new DataComponentType<>() {};

    private DataComponents() {}
}
