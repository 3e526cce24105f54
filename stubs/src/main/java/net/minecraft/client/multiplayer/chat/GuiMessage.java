// Stand-in for the Minecraft client class of this name: one line in the chat history.
package net.minecraft.client.multiplayer.chat;

import net.minecraft.network.chat.*;

public record GuiMessage(int addedTime, Component content, MessageSignature signature, GuiMessageSource source, GuiMessageTag tag) {
}
