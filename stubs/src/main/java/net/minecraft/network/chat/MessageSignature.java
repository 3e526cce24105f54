// Stand-in for the Minecraft class of this name: a chat message signature.
package net.minecraft.network.chat;

public record MessageSignature(byte[] bytes) {
}
