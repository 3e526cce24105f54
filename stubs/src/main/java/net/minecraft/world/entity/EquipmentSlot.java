// Stand-in for the Minecraft class of this name: the four armour slots (index 0 feet to 3 head).
package net.minecraft.world.entity;

public enum EquipmentSlot {
    FEET(0), LEGS(1), CHEST(2), HEAD(3);

    private final int index;

    EquipmentSlot(int index) { this.index = index; }

    public int getIndex() { return index; }
}
