// Stand-in for the Minecraft client class of this name: this client's player and its connection.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.*;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    public final ClientPacketListener connection;
    public ClientInput input = new KeyboardInput(net.minecraft.client.Minecraft.getInstance().options);

    public LocalPlayer(ClientLevel level, ClientPacketListener connection, GameProfile profile) {
        super(level, profile);
        this.connection = connection;
    }

    /** The movement keys walk the player 0.2 blocks a tick along its facing. */
    @Override
    public void tick() {
        super.tick();
        input.tick();
        net.minecraft.world.phys.Vec2 move = input.getMoveVector();
        double sin = Math.sin(Math.toRadians(getYRot())), cos = Math.cos(Math.toRadians(getYRot()));
        setPos(getX() + (move.x * cos - move.y * sin) * 0.2, getY(), getZ() + (move.y * cos + move.x * sin) * 0.2);
    }

    /** The drop key: one item of the held stack, or all of it. */
    public void drop(boolean fullStack) {
        ItemStack held = getInventory().getSelectedItem();
        drop(held.split(fullStack ? held.getCount() : 1), false);
        if (held.isEmpty()) getInventory().setItem(getInventory().getSelectedSlot(), ItemStack.EMPTY);
    }
}
