// Stand-in for the Minecraft client class of this name: a key with its scancode and modifier bits.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
