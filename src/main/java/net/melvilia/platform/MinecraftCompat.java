package net.melvilia.platform;

import net.ccbluex.liquidbounce.mcef.cef.MCEFBrowser;
import net.melvilia.utils.KeyNames;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * The Minecraft and MCEF calls the mod makes in one place, so a change of the game's API is met
 * here and nowhere else.
 */
public final class MinecraftCompat {

    private MinecraftCompat() {}

    /** A line in the player's own chat; nothing goes to the server. */
    public static void sendSystemMessage(LocalPlayer player, Component message) {
        player.displayClientMessage(message, false);
    }

    public static Screen currentScreen(Minecraft minecraft) { return minecraft.screen; }

    public static void setScreen(Minecraft minecraft, Screen screen) { minecraft.setScreen(screen); }

    public static int keyCode(KeyEvent event) { return event.key(); }

    public static String keyName(int key) { return KeyNames.format(key); }

    /** GLFW button numbers: 0 left, 1 right, 2 middle. */
    public static int legacyMouseButton(int button) { return button; }

    public static boolean isPrimaryMouseButton(int button) { return button == GLFW.GLFW_MOUSE_BUTTON_LEFT; }

    public static ChatComponent chatComponent(Minecraft minecraft) { return minecraft.gui.getChat(); }

    public static int guiTicks(Minecraft minecraft) { return minecraft.gui.getGuiTicks(); }

    public static boolean isWindowFocused(Minecraft minecraft) { return minecraft.getWindow().isFocused(); }

    public static void sendMcefKeyPress(MCEFBrowser browser, KeyEvent event) {
        browser.sendKeyPress(event.key(), event.scancode(), event.modifiers());
    }

    public static void sendMcefKeyRelease(MCEFBrowser browser, KeyEvent event) {
        browser.sendKeyRelease(event.key(), event.scancode(), event.modifiers());
    }

    public static void sendMcefCharacter(MCEFBrowser browser, CharacterEvent event) {
        browser.sendKeyTyped((char) event.codepoint(), event.modifiers());
    }
}
