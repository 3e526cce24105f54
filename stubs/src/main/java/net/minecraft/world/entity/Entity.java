// Stand-in for the Minecraft class of this name: something in the level with a position, facing, name and vehicle.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    protected UUID uuid = UUID.randomUUID();
    protected Level level;
    protected String name;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private Entity vehicle;
    private boolean removed;
    public int tickCount;

    public Entity(Level level, String name) { this.level = level; this.name = name; }

    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public Component getName() { return Component.literal(name); }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    /** Where the eyes are: a standing player's eye height above the feet. */
    public double getEyeY() { return y + 1.62; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    /**
     * Non-finite angles are stored here; Minecraft's setters ignore them.
     */
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    /** Turns by the given degrees; the pitch stays within +-90. */
    public void turn(double yaw, double pitch) {
        // Degrees are added as given; Minecraft's turn scales both deltas by 0.15 first.
        yRot += (float) yaw;
        xRot = Math.max(-90f, Math.min(90f, xRot + (float) pitch));
    }

    public double distanceTo(Entity other) { return position().distanceTo(other.position()); }
    public double distanceToSqr(Entity other) { return distanceTo(other) * distanceTo(other); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public Direction getDirection() { return Direction.fromYRot(yRot); }
    public String getScoreboardName() { return name; }
    public Entity getVehicle() { return vehicle; }
    public void startRiding(Entity mount) { vehicle = mount; }
    public void stopRiding() { vehicle = null; }
    public boolean isRemoved() { return removed; }
    /**
     * Only sets the flag; Minecraft also takes the entity out of its level.
     */
    public void discard() { removed = true; }
    public void tick() { tickCount++; }
}
