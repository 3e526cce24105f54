// Stand-in for the Minecraft class of this name: lit TNT counting its fuse down each tick.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    private int fuse;

    public PrimedTnt(Level level, double x, double y, double z, int fuse) {
        super(level, "Primed TNT");
        setPos(x, y, z);
        this.fuse = fuse;
    }

    public int getFuse() { return fuse; }

    @Override
    public void tick() {
        super.tick();
        if (--fuse <= 0) discard();
    }
}
