// Stand-in for the Minecraft client interface of this name: a small notice shown in the top right corner.
package net.minecraft.client.gui.components.toasts;

public interface Toast {
}
