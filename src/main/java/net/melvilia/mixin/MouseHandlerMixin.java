package net.melvilia.mixin;

import com.mojang.blaze3d.platform.Window;

import net.melvilia.Beacon;
import net.melvilia.event.MouseButtonEvent;
import net.melvilia.gui.v2.BeaconLauncher;
import net.melvilia.modules.misc.AFKNotifier;
import net.melvilia.modules.render.Freecam;
import net.melvilia.platform.MinecraftCompat;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import org.lwjgl.glfw.GLFW;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Beacon mouse seam plus freecam look/scroll routing. One mixin class keeps both
 * client-input concerns installed together.
 *
 * <p>Mouse buttons are posted to the event bus, unless the launcher or freecam
 * consumes them first.
 *
 * <p>Freecam look driver: mouse deltas rotate the *camera* only while the
 * player is frozen. Vanilla turns the player directly in {@code turnPlayer},
 * so we capture the player rotation around the call and restore it - the view
 * follows the cursor while the body stays put.
 */
@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {

    @Inject(method = "onButton", at = @At("HEAD"), cancellable = true)
    private void beacon$mouseButton(long handle, MouseButtonInfo info, int action, CallbackInfo ci) {
        Beacon beacon = Beacon.getInstance();
        Minecraft minecraft = Minecraft.getInstance();
        // Clicks from any other window handle are ignored.
        if (beacon == null || beacon.getEventBus() == null || minecraft == null
            || handle != minecraft.getWindow().handle()) return;
        beacon$userActivity();

        Freecam freecam = Freecam.get();
        int button = MinecraftCompat.legacyMouseButton(info.button());
        // The launcher intercepts LMB before Freecam's interaction-freeze.
        if (action == GLFW.GLFW_PRESS && button == GLFW.GLFW_MOUSE_BUTTON_LEFT
                && net.melvilia.gui.v2.BeaconLauncher.press(minecraft, MinecraftCompat.currentScreen(minecraft))) {
            ci.cancel();
            return;
        }
        // Only buttons 0 to 2 are blocked, and only with no screen open, so GUI clicks still work.
        if (freecam != null && freecam.shouldCancelInteractions()
            && MinecraftCompat.currentScreen(minecraft) == null && button >= 0 && button <= 2) {
            ci.cancel(); // block left/right/middle clicks in-world while freecam freezes interactions
            return;
        }
        // Clicks cancelled above never reach the event bus.
        beacon.getEventBus().post(new MouseButtonEvent(button, action));
    }

    /**
     * These fields carry the player's rotation from HEAD to TAIL of the same turnPlayer call.
     */
    @Unique private float beacon$startYaw, beacon$startPitch;
    @Unique private boolean beacon$capturedLook;

    @Inject(method = "turnPlayer", at = @At("HEAD"))
    private void beacon$freecamLookStart(double movementTime, CallbackInfo ci) {
        // The flag is reset on every call, so TAIL cannot restore angles left over from an earlier
        // call.
        beacon$capturedLook = false;
        Freecam freecam = Freecam.get();
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null) return;
        // Captured for every turn: TAIL tells the player's input (a turn) from a still frame.
        beacon$startYaw = player.getYRot();
        beacon$startPitch = player.getXRot();
        if (freecam == null || !freecam.isActive()) return;
        beacon$capturedLook = true;
    }

    @Inject(method = "turnPlayer", at = @At("TAIL"))
    private void beacon$freecamLookEnd(double movementTime, CallbackInfo ci) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null && (player.getYRot() != beacon$startYaw || player.getXRot() != beacon$startPitch)) beacon$userActivity();
        if (!beacon$capturedLook) return;
        Freecam freecam = Freecam.get();
        if (freecam == null || !freecam.isActive() || player == null) return;
        // Wrapping keeps the yaw delta in [-180, 180), so a raw difference of 358 becomes -2.
        // Pitch is used as a raw difference.
        double yawDelta = Mth.wrapDegrees(player.getYRot() - beacon$startYaw);
        double pitchDelta = player.getXRot() - beacon$startPitch;
        freecam.applyLookDelta(yawDelta, pitchDelta);
        // The body goes back to its captured angles, and the camera alone keeps the turn.
        player.setYRot(beacon$startYaw);
        player.setXRot(beacon$startPitch);
    }

    /** A click, a scroll or a turn of the view is the player's input too: AFKNotifier's AFK ends, as after a key. */
    @Unique
    private static void beacon$userActivity() {
        Beacon beacon = Beacon.getInstance();
        var afk = beacon == null || beacon.getModuleManager() == null ? null : beacon.getModuleManager().getByClass(AFKNotifier.class);
        if (afk != null) afk.onUserActivity();
    }

    @Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
    private void beacon$freecamSpeedScroll(long handle, double dx, double dy, CallbackInfo ci) {
        beacon$userActivity();
        Freecam freecam = Freecam.get();
        if (freecam == null || !freecam.isActive()) return;
        Minecraft minecraft = Minecraft.getInstance();
        Window window = minecraft.getWindow();
        if (handle != window.handle() || MinecraftCompat.currentScreen(minecraft) != null) return;
        // Scroll changes freecam speed only while the sprint key is held. Otherwise vanilla
        // handles it.
        if (minecraft.options.keySprint.isDown()) {
            freecam.adjustSpeed(dy);
            ci.cancel();
        }
    }
}
