// Stand-in for the Minecraft class of this name: the slots of an open container and the clicks on them.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;
    public final NonNullList<Slot> slots = NonNullList.create();
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(int containerId) { this.containerId = containerId; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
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

    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    public void broadcastChanges() {}

    /** Applies one click the way the server would. */
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        if (slotId < 0 || slotId >= slots.size()) {
            if (input == ContainerInput.PICKUP && !carried.isEmpty()) player.drop(button == 0 ? carried : carried.split(1), true);
            if (button == 0) carried = ItemStack.EMPTY;
            return;
        }
        Slot slot = slots.get(slotId);
        ItemStack stack = slot.getItem();
        switch (input) {
            case THROW -> { if (!stack.isEmpty()) player.drop(stack.split(button == 0 ? 1 : stack.getCount()), true); }
            case SWAP -> {
                ItemStack other = player.getInventory().getItem(button);
                player.getInventory().setItem(button, stack);
                slot.set(other);
            }
            case QUICK_MOVE -> {
                boolean fromPlayer = slot.container instanceof Inventory;
                for (Slot target : slots) {
                    if (stack.isEmpty()) break;
                    if ((target.container instanceof Inventory) != fromPlayer || !target.getItem().isEmpty() && !ItemStack.isSameItemSameComponents(target.getItem(), stack)) continue;
                    if (target.container instanceof Inventory inv && slot.container == inv && target.getContainerSlot() > 35) continue;
                    merge(target, stack);
                }
                if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
            }
            case PICKUP -> {
                if (carried.isEmpty()) {
                    carried = stack.split(button == 0 ? stack.getCount() : (stack.getCount() + 1) / 2);
                } else if (!stack.isEmpty() && ItemStack.isSameItemSameComponents(stack, carried)) {
                    merge(slot, button == 0 ? carried : carried.split(1));
                } else if (stack.isEmpty() && button == 1) {
                    slot.set(carried.split(1));
                } else {
                    slot.set(carried);
                    carried = stack;
                }
            }
            default -> { }
        }
        if (slot.getItem().isEmpty()) slot.set(ItemStack.EMPTY);
        if (carried.isEmpty()) carried = ItemStack.EMPTY;
    }

    /** Moves as much of {@code from} into the slot as fits; an empty slot takes a new stack. */
    private static void merge(Slot slot, ItemStack from) {
        ItemStack into = slot.getItem();
        if (into.isEmpty()) {
            slot.set(from.split(from.getCount()));
            return;
        }
        int move = Math.min(from.getCount(), into.getMaxStackSize() - into.getCount());
        into.grow(move);
        from.shrink(move);
    }
}
