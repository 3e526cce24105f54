// Stand-in for the Minecraft client class of this name: keys go to the open screen, else to the key bindings;
// setting the clipboard shows it.
package net.minecraft.client;

import host.console.ConsoleClient;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.*;
import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    /** A key event from the window; action 1 press, 0 release, 2 repeat. */
    public void keyPress(long window, int action, KeyEvent event) {
        if (window != minecraft.getWindow().handle()) return;
        Screen screen = minecraft.screen;
        if (screen != null) {
            if (action == GLFW.GLFW_RELEASE) screen.keyReleased(event);
            else screen.keyPressed(event);
            return;
        }
        KeyMapping.set(event.key(), action != GLFW.GLFW_RELEASE);
        if (action == GLFW.GLFW_PRESS) {
            KeyMapping.click(event.key());
            minecraft.handleKeybinds();
        }
    }

    public void charTyped(long window, CharacterEvent event) {
        if (window == minecraft.getWindow().handle() && minecraft.screen != null) minecraft.screen.charTyped(event);
    }

    private String clipboard = "";

    public String getClipboard() { return clipboard; }

    public void setClipboard(String text) {
        clipboard = text;
        ConsoleClient.print("[clipboard] " + text);
    }
}
