// Stand-in for the Minecraft class of this name: the movement keys held in one tick.
package net.minecraft.world.entity.player;

public record Input(boolean forward, boolean backward, boolean left, boolean right, boolean jump, boolean shift) {
    public static final Input EMPTY = new Input(false, false, false, false, false, false);
}
