// Stand-in for the Minecraft client class of this name: the game window's size, GUI scale, title and focus.
package com.mojang.blaze3d.platform;

import host.console.ConsoleClient;

public final class Window {
    private final int width = 854, height = 480, guiScale = 2;
    private boolean focused = true;

    public long handle() { return 1L; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getGuiScaledWidth() { return (width + guiScale - 1) / guiScale; }
    public int getGuiScaledHeight() { return (height + guiScale - 1) / guiScale; }
    public int getGuiScale() { return guiScale; }
    public boolean isFocused() { return focused; }

    public void setTitle(String title) { ConsoleClient.print("[title] " + title); }

    public void setFocused(boolean focused) { this.focused = focused; }
}
