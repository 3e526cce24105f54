// Stand-in for the Minecraft class of this name: the bobber of a cast rod; bites are set by the host, no entity is hooked.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;

public class FishingHook extends Entity {
    private final Player owner;
    private boolean biting;

    public FishingHook(Player owner) {
        super(owner.level(), "Fishing Bobber");
        this.owner = owner;
        setPos(owner.getX(), owner.getY(), owner.getZ() + 3);
    }

    public Entity getHookedIn() { return null; }
    /** Reels in: a biting fish lands in the owner's inventory; returns the damage to the rod. */
    public int retrieve(ItemStack rod) {
        discard();
        if (!biting) return 0;
        owner.getInventory().add(new ItemStack(Items.COD));
        return 1;
    }

    /** The host's part: a fish bites (the server would sync this flag). */
    public void setBiting(boolean biting) { this.biting = biting; }
}
