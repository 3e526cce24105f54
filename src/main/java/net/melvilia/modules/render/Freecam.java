package net.melvilia.modules.render;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.DoubleSetting;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.util.Mth;

/**
 * The view flies free of the player, who stays where he is. The mouse turns the camera
 * (MouseHandlerMixin), the movement keys move it (KeyboardInputMixin) and CameraMixin shows it.
 */
public class Freecam extends Module {
    private static Freecam instance;

    private final DoubleSetting speed = decimal("Speed", "Blocks per tick; scroll while sprinting to change", 1.0, 0.1, 5.0, 0.1);

    private double x, y, z;
    private float yaw, pitch;

    public Freecam() {
        super("Freecam", "Fly the camera away from your body", Category.RENDER);
        instance = this;
        // Off when the player leaves the world, so the next one starts at the player's eyes.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> disable());
    }

    public static Freecam get() { return instance; }

    @Override
    protected void onEnable() {
        // Needs a player to start from; without one it switches off again.
        if (mc.player == null) { disable(); return; }
        x = mc.player.getX();
        y = mc.player.getEyeY();
        z = mc.player.getZ();
        yaw = mc.player.getYRot();
        pitch = mc.player.getXRot();
    }

    public boolean isActive() { return isEnabled() && mc.player != null; }

    public boolean shouldCancelInteractions() { return isActive(); }

    public boolean renderHands() { return !isActive(); }

    public void applyLookDelta(double yawDelta, double pitchDelta) {
        yaw += (float) yawDelta;
        pitch = Mth.clamp(pitch + (float) pitchDelta, -90.0F, 90.0F);
    }

    public void adjustSpeed(double dy) { speed.setSnapped(speed.get() + dy * speed.getStep()); }

    /** One tick of movement: forward/back along the view's yaw, sideways across it, up and down. */
    public void move(boolean forward, boolean backward, boolean left, boolean right, boolean up, boolean down) {
        double f = (forward ? 1 : 0) - (backward ? 1 : 0), s = (left ? 1 : 0) - (right ? 1 : 0);
        double sin = Math.sin(Math.toRadians(yaw)), cos = Math.cos(Math.toRadians(yaw)), v = speed.get();
        x += (s * cos - f * sin) * v;
        z += (f * cos + s * sin) * v;
        y += ((up ? 1 : 0) - (down ? 1 : 0)) * v;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYaw() { return yaw; }
    public float getPitch() { return pitch; }
}
