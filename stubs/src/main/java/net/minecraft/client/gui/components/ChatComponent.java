// Stand-in for the Minecraft client class of this name: the chat history (newest first), the lines shown, and
// where each shown line sits on screen.
package net.minecraft.client.gui.components;

import host.console.ConsoleClient;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.multiplayer.chat.*;
import net.minecraft.network.chat.*;

public class ChatComponent {
    /** Background: the HUD's fading chat; foreground: the chat screen's full chat. */
    public enum DisplayMode { BACKGROUND, FOREGROUND }

    private final Minecraft minecraft;
    private final List<GuiMessage> allMessages = new ArrayList<>();
    private final List<GuiMessage> trimmedMessages = new ArrayList<>();

    public ChatComponent(Minecraft minecraft) { this.minecraft = minecraft; }

    /** A line from the client itself (the only addMessage is the full one, so hooks on it see every line). */
    public void addClientSystemMessage(Component message) { addMessage(message, null, GuiMessageSource.SYSTEM, GuiMessageTag.system()); }

    public void addMessage(Component message, MessageSignature signature, GuiMessageSource source, GuiMessageTag tag) {
        GuiMessage line = new GuiMessage(minecraft.gui.getGuiTicks(), message, signature, source, tag);
        addMessageToDisplayQueue(line);
        addMessageToQueue(line);
        ConsoleClient.print("[chat] " + message.getString());
    }

    private void addMessageToDisplayQueue(GuiMessage line) {
        trimmedMessages.add(0, line);
        while (trimmedMessages.size() > 100) trimmedMessages.removeLast();
    }

    private void addMessageToQueue(GuiMessage line) {
        allMessages.add(0, line);
        while (allMessages.size() > 100) allMessages.removeLast();
    }

    /** Lays the shown lines out again from the history. */
    public void rescaleChat() {
        trimmedMessages.clear();
        for (int i = allMessages.size() - 1; i >= 0; i--) addMessageToDisplayQueue(allMessages.get(i));
    }

    public List<GuiMessage> getMessages() { return allMessages; }

    /** Hands each shown line and its position to the collector: the newest at the bottom, 9 pixels apart. */
    public void captureClickableText(ActiveTextCollector collector, int guiHeight, int guiTicks, DisplayMode mode) {
        boolean focused = mode == DisplayMode.FOREGROUND;
        int shown = Math.min(trimmedMessages.size(), focused ? 20 : 10);
        for (int i = 0; i < shown; i++) {
            GuiMessage line = trimmedMessages.get(i);
            if (!focused && guiTicks - line.addedTime() >= 200) continue;
            collector.accept(4, guiHeight - 40 - (i + 1) * 9, line.content());
        }
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int guiTicks, boolean focused) {
        captureClickableText((x, y, text) -> graphics.text(minecraft.font, text, x, y, 0xFFFFFFFF), graphics.guiHeight(), guiTicks,
                focused ? DisplayMode.FOREGROUND : DisplayMode.BACKGROUND);
    }
}
