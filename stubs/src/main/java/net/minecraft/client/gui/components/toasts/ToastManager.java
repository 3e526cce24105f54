// Stand-in for the Minecraft client class of this name: shows toasts (reports them).
package net.minecraft.client.gui.components.toasts;

import host.console.ConsoleClient;

public class ToastManager {
    public void addToast(Toast toast) { ConsoleClient.print("[toast] " + toast); }
}
