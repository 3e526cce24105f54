// Stand-in for the Minecraft client class of this name: connecting to a server; here the host joins it at once.
package net.minecraft.client.gui.screens;

import host.console.HostLines;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;

public final class ConnectScreen {
    private ConnectScreen() {}

    public static void startConnecting(Screen parent, Minecraft minecraft, ServerAddress address, ServerData data, boolean quickPlay, Object transferState) {
        HostLines.join(address.toString());
    }
}
