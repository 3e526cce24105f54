// Stand-in for the Minecraft client class of this name: the client with its window, options, screen, world,
// player, input handlers and sound; runs queued tasks and ticks when the host says so.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import host.console.ConsoleClient;
import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.sounds.*;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static Minecraft instance;
    public final Options options;
    public final Font font = new Font();
    public final Gui gui;
    public final KeyboardHandler keyboardHandler;
    public final MouseHandler mouseHandler;
    public final GameRenderer gameRenderer;
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    public HitResult hitResult;
    public Entity crosshairPickEntity;
    private final Window window = new Window();
    private final SoundManager soundManager;
    private final MusicManager musicManager;
    private final net.minecraft.client.gui.components.toasts.ToastManager toastManager = new net.minecraft.client.gui.components.toasts.ToastManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private ServerData currentServer;
    private boolean pause, lagging;
    private final Queue<Long> frameTimes = new ConcurrentLinkedQueue<>();

    public Minecraft(Path gameDir) {
        instance = this;
        options = new Options(gameDir);
        soundManager = new SoundManager(options);
        musicManager = new MusicManager(this);
        gui = new Gui(this);
        keyboardHandler = new KeyboardHandler(this);
        mouseHandler = new MouseHandler(this);
        gameRenderer = new GameRenderer(this);
    }

    public static Minecraft getInstance() { return instance; }

    public Window getWindow() { return window; }

    /** Frames drawn in the last second. */
    public int getFps() {
        frameTimes.removeIf(t -> System.nanoTime() - t > 1_000_000_000L);
        return frameTimes.size();
    }

    public void frameDrawn() { frameTimes.add(System.nanoTime()); }
    public SoundManager getSoundManager() { return soundManager; }
    public MusicManager getMusicManager() { return musicManager; }
    public net.minecraft.client.gui.components.toasts.ToastManager getToastManager() { return toastManager; }
    public ClientPacketListener getConnection() { return player == null ? null : player.connection; }
    public ServerData getCurrentServer() { return currentServer; }
    /** The music for where the player is: the game's in a world, the menu's outside. */
    public net.minecraft.sounds.SoundEvent getSituationalMusic() { return level != null ? net.minecraft.sounds.SoundEvents.MUSIC_GAME : net.minecraft.sounds.SoundEvents.MUSIC_MENU; }
    public void setPaused(boolean pause) { this.pause = pause; }
    public boolean isPaused() { return pause; }
    /** The host's lag: the server stops answering (no more time updates) while the client goes on. */
    public void setLagging(boolean lagging) { this.lagging = lagging; }

    /** The host's join: the server the client is now connected to (null for a world, or when it left). */
    public void setConnectedTo(ServerData server) { currentServer = server; }

    /** Opens a screen (null closes it; without a world that shows the title screen). */
    public void setScreen(Screen next) {
        if (next == null && level == null) next = new TitleScreen();
        Screen old = screen;
        if (old != null) old.removed();
        screen = next;
        if (next != null) {
            next.added();
            next.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
        ConsoleClient.print("[screen] " + (next == null ? "none" : next.getClass().getSimpleName() + " '" + next.getTitle().getString() + "'"));
    }

    /** Queues a task for the client thread; it runs before the next frame or tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public void runAllTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }

    /** One client tick: queued tasks, GUI, screen, key bindings, world and player, then the Fabric tick event. */
    public void tick() {
        runAllTasks();
        gui.tick();
        if (screen != null) screen.tick();
        else handleKeybinds();
        if (level != null && !pause) {
            level.tick();
            // The world's server part sends its time every 20 ticks, unless it stopped answering.
            if (!lagging && level.getGameTime() % 20 == 0) getConnection().handleSetTime(new ClientboundSetTimePacket(level.getGameTime(), level.getGameTime(), true));
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Acts on key bindings pressed in the world. */
    public void handleKeybinds() {
        if (player == null || screen != null) return;
        for (int i = 0; i < 9; i++) while (options.keyHotbarSlots[i].consumeClick()) player.getInventory().setSelectedSlot(i);
        while (options.keyInventory.consumeClick()) setScreen(new InventoryScreen(player));
        while (options.keyChat.consumeClick()) setScreen(new ChatScreen(""));
        while (options.keyDrop.consumeClick()) player.drop(false);
    }
}
