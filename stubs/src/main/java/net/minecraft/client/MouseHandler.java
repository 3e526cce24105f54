// Stand-in for the Minecraft client class of this name: the pointer (window pixels), buttons, scroll and turning.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.*;
import net.minecraft.world.InteractionHand;
import org.lwjgl.glfw.GLFW;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos, ypos, accumulatedDX, accumulatedDY;

    public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    public double xpos() { return xpos; }
    public double ypos() { return ypos; }
    public double getScaledXPos(Window window) { return xpos * window.getGuiScaledWidth() / window.getWidth(); }
    public double getScaledYPos(Window window) { return ypos * window.getGuiScaledHeight() / window.getHeight(); }

    /** A button event; action 1 press, 0 release. On a screen it clicks there, in the world the right button uses the held item. */
    public void onButton(long handle, MouseButtonInfo info, int action) {
        if (handle != minecraft.getWindow().handle()) return;
        Screen screen = minecraft.screen;
        if (screen != null) {
            MouseButtonEvent event = new MouseButtonEvent(getScaledXPos(minecraft.getWindow()), getScaledYPos(minecraft.getWindow()), info);
            if (action == GLFW.GLFW_PRESS) screen.mouseClicked(event, false);
            else screen.mouseReleased(event);
        } else if (action == GLFW.GLFW_PRESS && info.button() == GLFW.GLFW_MOUSE_BUTTON_RIGHT && minecraft.player != null && minecraft.gameMode != null) {
            minecraft.gameMode.useItem(minecraft.player, InteractionHand.MAIN_HAND);
        } else if (info.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT && minecraft.gameMode != null) {
            if (action == GLFW.GLFW_RELEASE) minecraft.gameMode.stopDestroyBlock();
            else if (minecraft.hitResult instanceof net.minecraft.world.phys.BlockHitResult hit) minecraft.gameMode.startDestroyBlock(hit.getBlockPos(), net.minecraft.core.Direction.UP);
        }
    }

    /** Scrolling: the screen's, else the hotbar selection. */
    public void onScroll(long handle, double dx, double dy) {
        if (handle != minecraft.getWindow().handle() || dy == 0) return;
        Window window = minecraft.getWindow();
        if (minecraft.screen != null) {
            minecraft.screen.mouseScrolled(getScaledXPos(window), getScaledYPos(window), dx, dy);
        } else if (minecraft.player != null) {
            var inventory = minecraft.player.getInventory();
            inventory.setSelectedSlot(Math.floorMod(inventory.getSelectedSlot() - (int) Math.signum(dy), 9));
        }
    }

    /** The pointer moved to a window position; in the world the movement turns the player at the next frame. */
    public void onMove(long handle, double x, double y) {
        if (handle != minecraft.getWindow().handle()) return;
        accumulatedDX += x - xpos;
        accumulatedDY += y - ypos;
        xpos = x;
        ypos = y;
        Window window = minecraft.getWindow();
        if (minecraft.screen != null) minecraft.screen.mouseMoved(getScaledXPos(window), getScaledYPos(window));
    }

    /** Runs each frame: turns the player by the movement gathered since the last frame. */
    public void handleAccumulatedMovement() {
        if (minecraft.screen == null && minecraft.player != null) turnPlayer(0.0);
        accumulatedDX = 0;
        accumulatedDY = 0;
    }

    /** One window pixel turns by one degree in this stand-in. */
    private void turnPlayer(double movementTime) {
        minecraft.player.turn(accumulatedDX, accumulatedDY);
        accumulatedDX = 0;
        accumulatedDY = 0;
    }
}
