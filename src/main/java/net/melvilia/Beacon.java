/*
 * Fabric client entry point that builds the mod's core services, connects Fabric tick, HUD,
 * connection and chat callbacks to its event bus, and starts the web UI runtime.
 * onInitializeClient stores a static singleton, then creates the event bus, command registry,
 * module manager and addon manager before loading the config. Client ticks become TickEvent posts
 * that drive onboarding, web UI screens and the Chromium message loop. Outgoing chat passes a
 * filter stage that may drop or cancel a message and a modify stage that rewrites its text. A
 * shutdown hook stops the web runtime, saves the config and shuts addons down.
 */
package net.melvilia;

import java.time.Instant;

import net.melvilia.addon.AddonManager;
import net.melvilia.command.BeaconCommandRegistry;
import net.melvilia.config.BeaconConfig;
import net.melvilia.event.EventBus;
import net.melvilia.event.TickEvent;
import net.melvilia.module.ModuleManager;
import net.melvilia.platform.MinecraftCompat;
import net.melvilia.update.UpdateChecker;
import net.melvilia.utils.BeaconText;
import net.melvilia.webui.McefWebUiRuntime;
import net.melvilia.webui.WebUiBridge;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Beacon implements ClientModInitializer {

    public static final String MOD_ID = "beacon";
    public static final String NAME = "Beacon";
    /**
     * Read from the mod metadata via FabricLoader.
     */
    public static final String VERSION = FabricLoader.getInstance()
            .getModContainer(MOD_ID)
            .map(c -> c.getMetadata().getVersion().getFriendlyString())
            .orElse("unknown");
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Set at the start of onInitializeClient, so getInstance returns null before that, and static
     * callers such as BeaconConfig check for null.
     */
    private static Beacon instance;

    private ModuleManager moduleManager;
    private EventBus eventBus;
    private BeaconCommandRegistry commandRegistry;
    private AddonManager addonManager;
    private WebUiBridge webUiBridge;

    /**
     * Captured when the loader constructs this object, so getSessionTime measures from
     * construction, not from the end of initialisation.
     */
    private final Instant sessionStart = Instant.now();

    public static Beacon getInstance() { return instance; }

    public ModuleManager getModuleManager() { return moduleManager; }
    public EventBus getEventBus() { return eventBus; }
    public BeaconCommandRegistry getCommandRegistry() { return commandRegistry; }
    public AddonManager getAddonManager() { return addonManager; }
    public WebUiBridge getWebUiBridge() { return webUiBridge; }
    public java.time.Duration getSessionTime() {
        return java.time.Duration.between(sessionStart, Instant.now());
    }

    @Override
    public void onInitializeClient() {
        // Assigned first because later steps reach the instance statically; BeaconConfig.load gets
        // the module manager through getInstance and does nothing if it is null.
        instance = this;
        LOGGER.info("[Beacon] Initializing v{} for Minecraft {} (target {}, Java {}, mappings {})",
                VERSION,
                net.melvilia.utils.VersionSupport.runtimeMinecraftVersion(),
                net.melvilia.utils.VersionSupport.targetMinecraftVersion(),
                net.melvilia.utils.VersionSupport.javaVersion(),
                net.melvilia.utils.VersionSupport.mappingsMode());

        eventBus = new EventBus();
        commandRegistry = new BeaconCommandRegistry();
        moduleManager = new ModuleManager();
        moduleManager.init();

        // Addons come up before config load so addon modules are restored
        // by the same pass as the built-ins.
        addonManager = new AddonManager();
        addonManager.load(this);

        // Hooks for outgoing chat: cancel, transform and post events.
        registerOutgoingChatEvents();
        // Registered before the config loads; the tick, HUD and join callbacks only post to
        // eventBus or call BeaconConfig, both already usable at this point.
        registerClientEvents();

        BeaconConfig.load();

        webUiBridge = new WebUiBridge(this);
        net.melvilia.platform.WebUiRenderCompat.initialize();
        McefWebUiRuntime.start();
        net.melvilia.onboarding.Onboarding.armIfPending();
        // Drive onboarding every client tick.
        eventBus.subscribe(TickEvent.class, e ->
                net.melvilia.onboarding.Onboarding.onClientTick(
                        net.minecraft.client.Minecraft.getInstance()));
        // Advance timed HTML UI closes and run Chromium's message loop every client tick.
        eventBus.subscribe(TickEvent.class, e -> {
            net.melvilia.webui.WebUiScreens.onClientTick(Minecraft.getInstance());
            McefWebUiRuntime.pumpMessageLoop();
        });
        UpdateChecker.checkAsync();

        // Runs in its own thread when the JVM exits; the config is saved before
        // addonManager.shutdown, so it is written while addons are still loaded.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            McefWebUiRuntime.shutdown();
            BeaconConfig.save();
            addonManager.shutdown();
        }, "beacon-shutdown"));

        LOGGER.info("[Beacon] Loaded {} modules and {} addons",
                moduleManager.getModules().size(),
                addonManager.addons().size());
    }

    /**
     * Posts TickEvent at the end of each client tick and HudRenderEvent each HUD frame, and
     * re-applies the config when the player joins a world or server.
     */
    private void registerClientEvents() {
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK
                .register(client -> eventBus.post(new TickEvent()));
        net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback.EVENT
                .register((graphics, tickCounter) -> eventBus.post(new net.melvilia.event.HudRenderEvent(
                        graphics, tickCounter.getGameTimeDeltaPartialTick(false))));
        // With no server data the name is an empty string; onJoinServer then logs without a server
        // name and, if autoLoadOnJoin is set, re-applies the saved config.
        net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents.JOIN
                .register((handler, sender, client) -> BeaconConfig.onJoinServer(
                        client.getCurrentServer() == null ? "" : client.getCurrentServer().name));
    }

    private void registerOutgoingChatEvents() {
        // Returning false from this callback stops the message from being sent; returning true
        // lets it continue.
        net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents.ALLOW_CHAT
                .register(message -> {
                    // Client commands are never blocked here.
                    // They are posted for the dispatcher instead and kept off the server.
                    if (net.melvilia.command.CommandDispatcher.isClientCommand(message)) {
                        // The event's cancel state is ignored here, because returning false always
                        // keeps a client command off the server.
                        eventBus.post(new net.melvilia.event.ChatMessageEvent(message));
                        return false;
                    }

                    var bc = moduleManager.getByClass(
                            net.melvilia.modules.utility.BetterChat.class);
                    // The check runs only when BetterChat is registered; a message with
                    // coordinates is dropped even when there is no player to show the error to.
                    if (bc != null && bc.containsCoordinates(message)) {
                        if (Minecraft.getInstance().player != null) {
                            MinecraftCompat.sendSystemMessage(
                                    Minecraft.getInstance().player,
                                    Component.literal(BeaconText.error(
                                            "Coordinates detected. Disable Coordinates Protection to send this message.")));
                        }
                        return false;
                    }
                    // Post a cancellable ChatMessageEvent for every
                    // non-client-command message.
                    net.melvilia.event.ChatMessageEvent ev =
                            new net.melvilia.event.ChatMessageEvent(message);
                    // Posted only after the coordinate check, so subscribers never see messages
                    // blocked by it; any subscriber that cancels the event stops the send.
                    eventBus.post(ev);
                    return !ev.isCancelled();
                });

        net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents.MODIFY_CHAT
                .register(message -> {
                    // Client commands are left untouched by BetterChat and
                    // ChatEmotes.
                    if (net.melvilia.command.CommandDispatcher.isClientCommand(message)) {
                        return message;
                    }
                    var bc = moduleManager.getByClass(
                            net.melvilia.modules.utility.BetterChat.class);
                    // BetterChat rewrites first, so emote replacement sees the already transformed
                    // text; a null result skips the emote step and is returned as it is.
                    String result = bc == null ? message : bc.transformOutgoing(message);
                    var ce = moduleManager.getByClass(net.melvilia.modules.fun.ChatEmotes.class);
                    // The colon test is a cheap pre-check, so text without a colon never goes
                    // through ChatEmotes.replace.
                    if (ce != null && ce.enabledForReplace()
                            && result != null && result.contains(":")) {
                        result = net.melvilia.modules.fun.ChatEmotes.replace(result);
                    }
                    return result;
                });

        // Logged once, after both the filter and modify callbacks are registered.
        LOGGER.info("[Beacon] Registered outgoing-chat transforms");
    }

}
