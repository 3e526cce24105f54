// Stand-in for the Minecraft client class of this name: a mouse button with modifier bits.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) {
}
