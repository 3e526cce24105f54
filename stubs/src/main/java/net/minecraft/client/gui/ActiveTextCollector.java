// Stand-in for the Minecraft client class of this name: receives each piece of text laid out on screen with its position.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

@FunctionalInterface
public interface ActiveTextCollector {
    void accept(int x, int y, Component text);
}
