// Stand-in for the Minecraft class of this name: the crosshair on an entity.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    private final Entity entity;

    public EntityHitResult(Entity entity) { this.entity = entity; }

    @Override public Type getType() { return Type.ENTITY; }
}
