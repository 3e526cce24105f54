// Stand-in for the Minecraft client class of this name: where a chat line came from.
package net.minecraft.client.multiplayer.chat;

public enum GuiMessageSource { SYSTEM, PLAYER }
