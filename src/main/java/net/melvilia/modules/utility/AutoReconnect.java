/*
 * Each tick, it records the current server. While the disconnect screen is showing, it counts
 * ticks until the Delay in seconds has passed, then connects to that server again from that
 * screen. Any other screen, or having no server recorded, resets the count.
 */
package net.melvilia.modules.utility;

import net.melvilia.Beacon;
import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.IntSetting;
import net.melvilia.platform.MinecraftCompat;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;

/** Remembers the server played on and connects to it again once the disconnect screen has shown for the delay. */
public class AutoReconnect extends Module {
    private final IntSetting delay = integer("Delay", "Seconds on the disconnect screen before reconnecting", 5, 1, 60);

    private ServerData lastServer;
    private int ticks;

    public AutoReconnect() {
        super("AutoReconnect", "Reconnects to the last server after a delay", Category.UTILITY);
    }

    @Override
    public void onTick() {
        // The server is only overwritten while one is current, so the last one stays remembered
        // after leaving.
        if (mc.getCurrentServer() != null) lastServer = mc.getCurrentServer();
        Screen screen = MinecraftCompat.currentScreen(mc);
        if (!(screen instanceof DisconnectedScreen) || lastServer == null) {
            ticks = 0;
            return;
        }
        // At 20 ticks per second, the default delay of 5 waits 100 ticks. The count resets after
        // firing, so a failed attempt waits the full delay again.
        if (++ticks < delay.get() * 20) return;
        ticks = 0;
        Beacon.LOGGER.info("[Beacon] AutoReconnect: reconnecting to {}", lastServer.ip);
        ConnectScreen.startConnecting(screen, mc, ServerAddress.parseString(lastServer.ip), lastServer, false, null);
    }
}
