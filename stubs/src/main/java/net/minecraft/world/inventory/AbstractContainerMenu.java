// Stand-in for the Minecraft class of this name: the slots of an open container and the clicks the mod makes on them.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;
    public final NonNullList<Slot> slots = NonNullList.create();
    /** The stack held by the pointer between clicks. */
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(int containerId) { this.containerId = containerId; }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    /** The 27 main and 9 hotbar slots of the player's inventory, laid out as in the game. */
    protected void addStandardInventorySlots(Inventory inventory, int left, int top) {
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, 9 + row * 9 + col, left + col * 18, top + row * 18));
        for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, left + col * 18, top + 58));
    }

    public Slot getSlot(int index) { return slots.get(index); }

    public NonNullList<ItemStack> getItems() {
        NonNullList<ItemStack> items = NonNullList.create();
        for (Slot slot : slots) items.add(slot.getItem());
        return items;
    }

    public void broadcastChanges() {}

    /**
     * Applies a click the way the server would: THROW drops one (button 0) or all, SWAP trades with hotbar slot {@code button},
     * PICKUP tops up the slot's stack from the carried one of the same item, or else trades the two (pick up, put down).
     */
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        Slot slot = slots.get(slotId);
        ItemStack stack = slot.getItem();
        if (input == ContainerInput.PICKUP && !carried.isEmpty() && ItemStack.isSameItemSameComponents(stack, carried)) {
            int moved = Math.min(carried.getCount(), stack.getMaxStackSize() - stack.getCount());
            stack.grow(moved);
            carried.shrink(moved);
        } else if (input == ContainerInput.PICKUP) {
            slot.set(carried);
            carried = stack;
        }
        if (input == ContainerInput.THROW && !stack.isEmpty()) player.drop(stack.split(button == 0 ? 1 : stack.getCount()), true);
        if (input == ContainerInput.SWAP) {
            slot.set(player.getInventory().getItem(button));
            player.getInventory().setItem(button, stack);
        }
        if (slot.getItem().isEmpty()) slot.set(ItemStack.EMPTY);
    }
}
