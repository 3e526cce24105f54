// Stand-in for the Minecraft client class of this name: the marker shown beside a chat line.
package net.minecraft.client.multiplayer.chat;

public record GuiMessageTag(int indicatorColor, String text) {
    public static GuiMessageTag system() { return new GuiMessageTag(0xA0A0A0, null); }
}
