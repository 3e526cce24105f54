// Stand-in for the Minecraft class of this name: a count of one item kind, with damage,
// the contents of a container item and the pages of a book.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count, damage;
    /** Items inside a container item (shulker box), or null. */
    public List<ItemStack> contents;
    /** Pages of a book, or null. */
    public List<String> pages;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public boolean isEmpty() { return this == EMPTY || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item kind) { return getItem() == kind; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { if (this != EMPTY) this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { setCount(count - n); }

    /** Takes up to n items off this stack into a new stack. */
    public ItemStack split(int n) {
        int taken = Math.min(n, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public int getMaxStackSize() { return item.getDefaultMaxStackSize(); }
    public boolean isDamageableItem() { return item.getMaxDamage() > 0; }
    public boolean isDamaged() { return damage > 0; }
    public int getDamageValue() { return damage; }
    public void setDamageValue(int damage) { this.damage = Math.max(0, damage); }
    public int getMaxDamage() { return item.getMaxDamage(); }
    public Component getHoverName() { return item.getName(); }

    public ItemStack copy() { return copyWithCount(getCount()); }

    /** The stack's data of that kind, or null (container contents, food and book pages are kept here). */
    @SuppressWarnings("unchecked")
    public <T> T get(net.minecraft.core.component.DataComponentType<T> type) {
        List<String> book = pages == null ? List.of() : pages;
        if (type == net.minecraft.core.component.DataComponents.WRITABLE_BOOK_CONTENT && item == Items.byId("writable_book"))
            return (T) new net.minecraft.world.item.component.WritableBookContent(book.stream().map(net.minecraft.server.network.Filterable::passThrough).toList());
        if (type == net.minecraft.core.component.DataComponents.WRITTEN_BOOK_CONTENT && item == Items.byId("written_book"))
            return (T) new net.minecraft.world.item.component.WrittenBookContent(book.stream().map(p -> net.minecraft.server.network.Filterable.passThrough((Component) Component.literal(p))).toList());
        if (type == net.minecraft.core.component.DataComponents.FOOD) return item.getNutrition() > 0 ? (T) new net.minecraft.world.food.FoodProperties(item.getNutrition()) : null;
        return type == net.minecraft.core.component.DataComponents.CONTAINER && contents != null
                ? (T) new net.minecraft.world.item.component.ItemContainerContents(contents) : null;
    }

    public boolean has(net.minecraft.core.component.DataComponentType<?> type) { return get(type) != null; }

    /** Sets the stack's data of that kind (only a book and quill's pages are kept here). */
    public <T> void set(net.minecraft.core.component.DataComponentType<T> type, T value) {
        if (value instanceof net.minecraft.world.item.component.WritableBookContent book) pages = book.getPages(false).toList();
    }

    /** Mining speed on a block: a pickaxe on stone and ores, an axe on wood, a shovel on dirt, by its tier; else 1. */
    public float getDestroySpeed(net.minecraft.world.level.block.state.BlockState state) {
        String tool = getItem().id().getPath(), block = state.getBlock().id().getPath();
        String kind = block.matches(".*(stone|ore|cobble).*") ? "_pickaxe" : block.matches(".*(log|planks|wood).*") ? "_axe"
                : block.matches("dirt|grass_block|sand|gravel") ? "_shovel" : null;
        if (kind == null || !tool.endsWith(kind)) return 1.0F;
        return tool.startsWith("wooden") ? 2 : tool.startsWith("stone") ? 4 : tool.startsWith("iron") ? 6 : tool.startsWith("diamond") ? 8 : 9;
    }

    public ItemStack copyWithCount(int n) {
        if (isEmpty() && n <= 0) return EMPTY;
        ItemStack copy = new ItemStack(item, n);
        copy.damage = damage;
        copy.contents = contents == null ? null : new ArrayList<>(contents);
        copy.pages = pages == null ? null : new ArrayList<>(pages);
        return copy;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.damage == b.damage && Objects.equals(a.contents, b.contents) && Objects.equals(a.pages, b.pages);
    }

    /** The name. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        return new ArrayList<>(List.of(getHoverName()));
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
