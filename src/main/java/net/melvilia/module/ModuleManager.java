/*
 * Keeps the registry of client modules and routes game events to them. init registers the built-in
 * modules in a fixed order, then subscribes event-bus handlers that walk the registration list.
 * The tick, HUD and chat handlers call only enabled modules, while key input reaches every module.
 * Each of these calls goes through safelyInvoke, which disables a module after it throws. register
 * and unregister keep the list, the owner map and the lowercase-name and class indexes in step,
 * and the lookup methods read those indexes.
 */
package net.melvilia.module;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import net.melvilia.Beacon;
import net.melvilia.command.CommandDispatcher;
import net.melvilia.config.BeaconConfig;
import net.melvilia.event.ChatMessageEvent;
import net.melvilia.event.EventBus;
import net.melvilia.event.HudRenderEvent;
import net.melvilia.event.KeyEvent;
import net.melvilia.event.MouseButtonEvent;
import net.melvilia.event.TickEvent;
import net.melvilia.module.setting.KeybindSetting;
import net.melvilia.module.setting.Setting;
import net.melvilia.modules.fun.ChatEmotes;
import net.melvilia.modules.fun.Twerk;
import net.melvilia.modules.fun.Vomit;
import net.melvilia.modules.misc.AFKNotifier;
import net.melvilia.modules.misc.ArmorWarning;
import net.melvilia.modules.misc.CompactMessages;
import net.melvilia.modules.misc.HideScoreboard;
import net.melvilia.modules.misc.ItemOrganizer;
import net.melvilia.modules.misc.LagNotifier;
import net.melvilia.modules.misc.SkipTutorial;
import net.melvilia.modules.misc.TNTTimer;
import net.melvilia.modules.misc.TabListPlus;
import net.melvilia.modules.misc.Teams;
import net.melvilia.modules.misc.TextFieldProtect;
import net.melvilia.modules.render.AntiBlind;
import net.melvilia.modules.render.ArmorHUD;
import net.melvilia.modules.render.BetterLocatorBar;
import net.melvilia.modules.render.BlockOutline;
import net.melvilia.modules.render.ConfettiOnAdvancement;
import net.melvilia.modules.render.ContainerPreview;
import net.melvilia.modules.render.CrosshairTweaks;
import net.melvilia.modules.render.CustomF3;
import net.melvilia.modules.render.DamageTilt;
import net.melvilia.modules.render.FireworksOnLevelUp;
import net.melvilia.modules.render.Freecam;
import net.melvilia.modules.render.Fullbright;
import net.melvilia.modules.render.HidePumpkinOverlay;
import net.melvilia.modules.render.MountHUD;
import net.melvilia.modules.render.ParticleFilter;
import net.melvilia.modules.render.ViewmodelTweaks;
import net.melvilia.modules.utility.AFKFisher;
import net.melvilia.modules.utility.AutoEat;
import net.melvilia.modules.utility.AutoReconnect;
import net.melvilia.modules.utility.AutoTool;
import net.melvilia.modules.utility.BetterChat;
import net.melvilia.modules.utility.BetterSigns;
import net.melvilia.modules.utility.BookTools;
import net.melvilia.modules.utility.ChatCopy;
import net.melvilia.modules.utility.ChestHistory;
import net.melvilia.modules.utility.CommandMacros;
import net.melvilia.modules.utility.DeathPosition;
import net.melvilia.modules.utility.DurabilityTooltip;
import net.melvilia.modules.utility.EnderChestQuickKey;
import net.melvilia.modules.utility.HotbarRefill;
import net.melvilia.modules.utility.InventoryTidy;
import net.melvilia.modules.utility.MemoryCleaner;
import net.melvilia.modules.utility.MusicControl;
import net.melvilia.modules.utility.PingHUD;
import net.melvilia.modules.utility.RecipeBookPlus;
import net.melvilia.modules.utility.SessionTimer;
import net.melvilia.modules.utility.SoundMuter;
import net.melvilia.modules.world.CropProgress;
import net.melvilia.modules.world.ItemSearch;
import net.melvilia.modules.world.LightLevel;
import net.melvilia.modules.world.MobStats;
import net.melvilia.modules.world.NoteBot;
import net.melvilia.modules.world.StructureNotifier;
import net.melvilia.platform.MinecraftCompat;
import net.melvilia.update.UpdateChecker;
import net.melvilia.utils.BeaconText;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ModuleManager {

    /**
     * Holds registration order. Every event handler, getModules, getByCategory and bindsByName
     * iterate in this order.
     */
    private final List<Module> modules = new ArrayList<>();
    /**
     * Keyed by instance identity rather than equals, so ownerOf and unregister match only the
     * exact registered object.
     */
    private final Map<Module, String> owners = new IdentityHashMap<>();
    /**
     * Maps each module's exact runtime class to its instance; getByClass falls back to scanning
     * modules when asked for any other class.
     */
    private final Map<Class<?>, Module> byClass = new ConcurrentHashMap<>();
    /**
     * Keys are names lowercased with Locale.ROOT, which is what makes getByName case-insensitive.
     */
    private final Map<String, Module> byName = new ConcurrentHashMap<>();

    /**
     * A second call would throw on the first register, because ItemOrganizer's class is already in
     * the list and the duplicate check rejects it.
     */
    public void init() {
        register(new ItemOrganizer());
        register(new LagNotifier());
        register(new TNTTimer());
        register(new Teams());
        register(new TextFieldProtect());
        register(new HideScoreboard());
        register(new ArmorWarning());
        register(new Twerk());
        register(new Vomit());
        register(new AntiBlind());
        register(new ViewmodelTweaks());
        register(new MountHUD());
        register(new ArmorHUD());
        register(new FireworksOnLevelUp());
        register(new ConfettiOnAdvancement());
        register(new ItemSearch());
        register(new NoteBot());
        register(new InventoryTidy());
        register(new AFKFisher());
        register(new BookTools());
        register(new DurabilityTooltip());
        register(new AutoReconnect());
        register(new ChatCopy());
        register(new RecipeBookPlus());
        register(new SessionTimer());
        register(new BetterSigns());
        register(new BetterChat());
        register(new BetterLocatorBar());
        register(new Fullbright());
        register(new CustomF3());
        register(new ContainerPreview());
        register(new CrosshairTweaks());
        register(new ParticleFilter());
        register(new DamageTilt());
        register(new BlockOutline());
        register(new HidePumpkinOverlay());
        register(new Freecam());
        register(new LightLevel());
        register(new StructureNotifier());
        register(new CropProgress());
        register(new MobStats());
        register(new PingHUD());
        register(new DeathPosition());
        register(new AutoTool());
        register(new AutoEat());
        register(new SoundMuter());
        register(new MemoryCleaner());
        register(new HotbarRefill());
        register(new ChestHistory());
        register(new CommandMacros());
        register(new EnderChestQuickKey());
        register(new MusicControl());
        register(new ChatEmotes());
        register(new AFKNotifier());
        register(new CompactMessages());
        register(new SkipTutorial());
        register(new TabListPlus());

        // All handlers below read the shared modules list, so a module registered later by another
        // owner is dispatched to as well.
        EventBus bus = Beacon.getInstance().getEventBus();
        bus.subscribe(TickEvent.class, event -> {
            for (Module m : modules) {
                if (!m.isEnabled()) continue;
                safelyInvoke(m, "tick", m::onTick);
            }
            // These run once per tick after the module loop, whether or not any module is enabled.
            BeaconConfig.flushIfDirty();
            UpdateChecker.announceIfNeeded();
        });

        bus.subscribe(HudRenderEvent.class, event -> {
            for (Module m : modules) {
                if (!m.isEnabled()) continue;
                safelyInvoke(m, "HUD render", () -> m.onHudRender(event.getGuiGraphics(), event.getTickDelta()));
            }
        });

        bus.subscribe(KeyEvent.class, event -> {
            // There is no enabled check here, so disabled modules still get key input; ChatEmotes,
            // for example, prints its emote list even while it is off.
            for (Module m : modules) {
                safelyInvoke(m, "key input", () -> m.onKey(event.getKey(), event.getAction()));
            }
        });

        bus.subscribe(MouseButtonEvent.class, event -> {
            // Only CommandMacros receives mouse buttons. The call is made whether or not it is
            // enabled, and it is made directly rather than through safelyInvoke.
            CommandMacros macros = getByClass(CommandMacros.class);
            if (macros != null) {
                macros.onMouseButton(event.getButton(), event.getAction());
            }
        });

        bus.subscribe(ChatMessageEvent.class, event -> {
            // The command dispatcher sees each chat message before any module handler does.
            CommandDispatcher.handle(event);
            for (Module m : modules) {
                if (!m.isEnabled()) continue;
                safelyInvoke(m, "chat message", () -> m.onChatMessage(event.getMessage()));
            }
        });

        Beacon.LOGGER.info("[Beacon] Registered {} modules", modules.size());
    }

    /**
     * Catches only LinkageError and RuntimeException, so other errors propagate. The module is
     * disabled, which stops tick, HUD and chat calls to it, but key input still reaches it.
     */
    private static void safelyInvoke(Module module, String phase, Runnable action) {
        try {
            action.run();
        } catch (LinkageError | RuntimeException failure) {
            Beacon.LOGGER.error("[Beacon] Disabling module {} after failure during {}", module.getName(), phase, failure);
            try {
                // A failure while disabling is attached to the original exception instead of
                // replacing it.
                module.disable();
            } catch (Throwable disableFailure) {
                failure.addSuppressed(disableFailure);
            }
            Minecraft client = Minecraft.getInstance();
            // When there is no client or player, no chat notice is sent, but the log entry above
            // is still written.
            if (client == null || client.player == null) return;
            MinecraftCompat.sendSystemMessage(
                    client.player,
                    Component.literal(BeaconText.error("Disabled " + module.getName() + " after a " + phase + " error. See latest.log."))
            );
        }
    }

    /**
     * Built-in modules are owned by "beacon". Any other owner must use the two-argument form and
     * pass the same string to unregister.
     */
    public <T extends Module> T register(T module) {
        return register(module, "beacon");
    }

    /**
     * Synchronized so that the duplicate scan and the four insertions happen as one step.
     */
    public synchronized <T extends Module> T register(T module, String owner) {
        Objects.requireNonNull(module, "module");
        // The owner is stored stripped, so " beacon " is recorded as "beacon". A null or blank
        // owner is rejected before anything changes.
        String safeOwner = Objects.requireNonNull(owner, "owner").strip();
        if (safeOwner.isEmpty()) throw new IllegalArgumentException("Module owner cannot be blank");
        // Names clash case-insensitively, so registering "chatemotes" after "ChatEmotes" throws.
        // Classes clash only on an exact match, so a subclass of a registered module passes this
        // check.
        for (Module existing : modules) {
            if (existing.getName().equalsIgnoreCase(module.getName())) {
                throw new IllegalArgumentException("Duplicate Beacon module name: " + module.getName());
            }
            if (existing.getClass() == module.getClass()) {
                throw new IllegalArgumentException("Duplicate Beacon module class: " + module.getClass().getName());
            }
        }
        modules.add(module);
        owners.put(module, safeOwner);
        byClass.put(module.getClass(), module);
        byName.put(module.getName().toLowerCase(Locale.ROOT), module);
        return module;
    }

    public synchronized boolean unregister(Module module, String owner) {
        // The owner must equal the stored, stripped owner exactly; otherwise nothing changes and
        // false is returned.
        if (!Objects.equals(owners.get(module), owner)) return false;
        // The module is disabled first, so removing it never leaves it in an enabled state.
        module.disable();
        owners.remove(module);
        // These two-argument removes drop an index entry only if it still points at this same
        // instance.
        byClass.remove(module.getClass(), module);
        byName.remove(module.getName().toLowerCase(Locale.ROOT), module);
        // modules.remove uses equals, while the owner lookup above uses identity.
        return modules.remove(module);
    }

    public synchronized String ownerOf(Module module) {
        // Modules that were never registered, or were already unregistered, report "unknown".
        return owners.getOrDefault(module, "unknown");
    }

    public List<Module> getModules() {
        // Returns a read-only view, not a copy, so later registrations show through it.
        return Collections.unmodifiableList(modules);
    }

    public Module getByName(String name) {
        // The lookup is case-insensitive, and a null name returns null instead of throwing.
        return name == null ? null : byName.get(name.toLowerCase(Locale.ROOT));
    }

    public <T extends Module> T getByClass(Class<T> clazz) {
        if (clazz == null) return null;
        // Tries the exact-class index first, then returns the first module in registration order
        // that is an instance of clazz. Asking for a superclass therefore yields whichever
        // matching module was registered earliest.
        Module exact = byClass.get(clazz);
        if (exact != null) return clazz.cast(exact);
        for (Module m : modules) {
            if (clazz.isInstance(m)) return clazz.cast(m);
        }
        return null;
    }

    public Map<String, Integer> bindsByName() {
        Map<String, Integer> binds = new LinkedHashMap<>();
        for (Module m : modules) {
            // Collects only KeybindSetting entries named exactly "Keybind" that are bound, so
            // ChatEmotes' "Emote Menu" bind is left out. Keys are module names in registration
            // order, and a second matching setting in the same module would overwrite the first.
            for (Setting<?> s : m.getSettings()) {
                if (s instanceof KeybindSetting kb
                        && "Keybind".equals(s.getName())
                        && !kb.isUnbound()) {
                    binds.put(m.getName(), kb.get());
                }
            }
        }
        return binds;
    }

    public List<Module> getByCategory(Category category) {
        ArrayList<Module> result = new ArrayList<>();
        for (Module m : modules) {
            // Categories are compared by reference. The result is a fresh list in registration
            // order, so callers may change it freely.
            if (m.getCategory() != category) continue;
            result.add(m);
        }
        return result;
    }

    public void resetAll() {
        for (Module m : modules) {
            // Each module is disabled before its settings go back to their defaults.
            m.disable();
            for (Setting<?> s : m.getSettings()) {
                s.reset();
            }
        }
    }
}
