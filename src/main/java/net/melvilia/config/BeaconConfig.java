package net.melvilia.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.melvilia.Beacon;
import net.melvilia.module.ModuleManager;
import net.melvilia.module.setting.BooleanSetting;
import net.melvilia.module.setting.DoubleSetting;
import net.melvilia.module.setting.EnumSetting;
import net.melvilia.module.setting.IntSetting;
import net.melvilia.module.setting.KeybindSetting;
import net.melvilia.module.setting.Setting;
import net.melvilia.platform.MinecraftCompat;
import net.melvilia.utils.KeybindConflicts;
import net.melvilia.utils.ShareCodes;
import net.melvilia.utils.UiPreferences;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * Persists module enabled-state, every {@link Setting} value, favourites
 * and global UI preferences to {@code config/beacon.json}.
 *
 * <p><b>Schema (version 3).</b> Each module is written as an object holding
 * its enabled flag and its settings under {@code modules}. {@link #load()}
 * also reads plain boolean entries and a module map at the root. Enum
 * settings store the constant name, key binds the key code. Malformed module
 * entries and unknown enum names are skipped with a warning.
 *
 * <p>Call {@link #load()} once modules are registered (after
 * {@code ModuleManager#init()}).
 */

public final class BeaconConfig {

    /**
     * Written into every save as "version". load() does not read it; it accepts both the nested
     * and the root-level module layout.
     */
    public static final int VERSION = 3;

    public static boolean chatAutocomplete = true;
    public static int guiKey = GLFW.GLFW_KEY_K;
    public static boolean autoLoadOnJoin = true;
    public static boolean checkForUpdates = true;
    public static boolean soundEffects = false;
    public static int soundVolume = UiPreferences.DEFAULT_VOLUME;
    public static String accent = UiPreferences.DEFAULT_ACCENT;
    public static String uiTheme = UiPreferences.DEFAULT_THEME;
    public static boolean onboardingSeen = false;
    public static boolean introSeen = false;

    private static final Path PATH = FabricLoader.getInstance()
            .getConfigDir().resolve("beacon.json");

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * LinkedHashSet keeps insertion order, and the saved favorites array follows that order.
     */
    private static final java.util.Set<String> favorites = new java.util.LinkedHashSet<>();

    /**
     * On-disk entries for modules that are NOT currently registered — in
     * practice: settings written by an addon that isn't installed. They are
     * carried through load/save verbatim so disabling an addon can never
     * silently delete that addon's configuration.
     */
    private static final java.util.Map<String, JsonObject> orphans = new java.util.LinkedHashMap<>();

    // Set by requestSave(), cleared by save().
    private static boolean dirty;
    /** True while {@link #load()} restores values — re-entrancy guard for
     *  {@link #requestSave()} called from module enable hooks. */
    private static boolean loading;

    private BeaconConfig() {}

    public static void save() {
        // Cleared before any early return. A save with no module manager, or one whose write
        // fails, still clears the flag, so flushIfDirty will not retry it until another change is
        // requested.
        dirty = false; // superseded by this write
        var beacon = Beacon.getInstance();
        var mm = beacon == null ? null : beacon.getModuleManager();
        if (mm == null) return;
        var root = new JsonObject();
        root.addProperty("version", VERSION);

        var modules = new JsonObject();
        for (var m : mm.getModules()) {
            var mo = new JsonObject();
            mo.addProperty("enabled", m.isEnabled());
            var settings = new JsonObject();
            for (var s : m.getSettings()) {
                settings.add(s.getName(), toJson(s));
            }
            mo.add("settings", settings);
            modules.add(m.getName(), mo);
        }

        // Keep entries for modules that are not installed in this session
        // (typically addon modules). Only orphans that do NOT collide with a
        // registered module are carried over; if both exist, the live module
        // entry always wins so no stale ghost can shadow real settings.
        for (var o : orphans.entrySet()) {
            // A live module entry always takes precedence over an orphan with the same key.
            if (modules.has(o.getKey())) continue;
            modules.add(o.getKey(), o.getValue());
        }
        root.add("modules", modules);

        var favs = new JsonArray();
        for (String s : favorites) favs.add(s);
        root.add("favorites", favs);

        root.addProperty("chatAutocomplete", chatAutocomplete);
        root.addProperty("guiKey", guiKey);
        root.addProperty("autoLoadOnJoin", autoLoadOnJoin);
        root.addProperty("checkForUpdates", checkForUpdates);
        root.addProperty("soundEffects", soundEffects);
        root.addProperty("soundVolume", soundVolume);
        root.addProperty("accent", accent);
        root.addProperty("uiTheme", uiTheme);
        root.addProperty("onboardingSeen", onboardingSeen);
        root.addProperty("introSeen", introSeen);

        write(root);
    }

    /**
     * Mark the config as having unsaved changes. No-op while load() is
     * restoring values, since those flow through the same module mutators
     * as user edits.
     */
    public static void requestSave() {
        if (!loading) dirty = true;
    }

    /** True if there are user changes not yet written to disk. */
    public static boolean isDirty() { return dirty; }

    /**
     * Write the config now if there are unsaved changes.
     */
    public static void flushIfDirty() {
        if (dirty) save();
    }

    /**
     * Write via temp file + atomic rename so a crash, power cut, or full
     * disk mid-write can never truncate/corrupt {@code beacon.json} — the
     * old file stays intact until the new one is complete on disk.
     */
    private static void write(JsonObject root) {
        // Temp file next to the config ("beacon.json.tmp"); a stale one is
        // overwritten on the next save.
        Path tmp = PATH.resolveSibling(PATH.getFileName() + ".tmp");
        try {
            Path parent = PATH.getParent();
            if (parent != null) Files.createDirectories(parent);
            Files.writeString(tmp, GSON.toJson(root), StandardCharsets.UTF_8);
            try {
                Files.move(tmp, PATH,
                        StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException notSupported) {
                // Some filesystems don't support atomic renames; fall back
                // to a plain replace of the fully written temp file.
                Files.move(tmp, PATH, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            Beacon.LOGGER.error("[Beacon] Failed to save config to {}", PATH, e);
            // Removes a partly written temp file. The existing beacon.json stays untouched.
            try { Files.deleteIfExists(tmp); } catch (IOException ignored) {}
        }
    }

    public static void load() {
        // Set before any early return. The finally block always resets it, even if load throws.
        loading = true;
        try {
        var beacon = Beacon.getInstance();
        var mm = beacon == null ? null : beacon.getModuleManager();
        // With no file, every module keeps its current state and the favorites are not cleared.
        if (mm == null || !Files.exists(PATH)) return;

        JsonObject root;
        try {
            // A root that parses but is not a JSON object also throws here and takes the same
            // ignore path.
            root = JsonParser.parseString(Files.readString(PATH, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            Beacon.LOGGER.error("[Beacon] Failed to parse {} — ignoring saved config", PATH, e);
            return;
        }

        // Module entries live under `modules`; without that object the root
        // itself is read as the module map.
        JsonObject modules = (root.has("modules") && root.get("modules").isJsonObject())
                ? root.getAsJsonObject("modules")
                : root;

        java.util.Map<String, Boolean> enabledFlags = new java.util.LinkedHashMap<>();
        java.util.Map<String, JsonObject> moduleBodies = new java.util.LinkedHashMap<>();
        java.util.Set<String> unusableKeys = new java.util.LinkedHashSet<>();
        // First pass: collect enabled flags for every shape and reject
        // malformed entries so no later path receives them.
        for (var en : modules.entrySet()) {
            String key = en.getKey();
            JsonElement value = en.getValue();
            if (isBoolean(value)) {
                enabledFlags.put(key, value.getAsBoolean());
                continue;
            }
            if (!value.isJsonObject()) {
                // Drop only that module entry instead of aborting the whole file.
                unusableKeys.add(key);
                continue;
            }

            JsonObject moduleObject = value.getAsJsonObject();
            moduleBodies.put(key, moduleObject);
            if (moduleObject.has("enabled") && isBoolean(moduleObject.get("enabled"))) {
                enabledFlags.put(key, moduleObject.get("enabled").getAsBoolean());
            }
        }
        if (!unusableKeys.isEmpty()) {
            Beacon.LOGGER.warn("[Beacon] Ignoring {} malformed module entr{} in {}",
                    unusableKeys.size(), unusableKeys.size() == 1 ? "y" : "ies", PATH);
        }

        java.util.Set<String> registeredNames = new java.util.LinkedHashSet<>();
        int enabled = 0;
        for (var m : mm.getModules()) {
            registeredNames.add(m.getName());
            // Aliases count as registered, so an entry saved under an old name is applied to its
            // module and is not kept as an orphan.
            registeredNames.addAll(m.getConfigAliases());
            // Takes the first name with a body: the primary name first, then the aliases.
            JsonObject mo = moduleBody(moduleBodies, m);
            if (mo != null && mo.has("settings") && mo.get("settings").isJsonObject()) {
                JsonObject settings = mo.getAsJsonObject("settings");
                for (var s : m.getSettings()) {
                    if (!settings.has(s.getName())) continue;
                    try {
                        applyJson(s, settings.get(s.getName()));
                    } catch (Exception e) {
                        // One bad value must not drop the remaining
                        // settings for this module — skip it and keep
                        // restoring the rest.
                        Beacon.LOGGER.warn("[Beacon] Skipping malformed value for '{}.{}'",
                                m.getName(), s.getName(), e);
                    }
                }
            }
            // Runs after the settings are applied, so enable hooks see restored values. Every
            // registered module gets enable() or disable(), whether or not it has an entry.
            if (shouldBeActive(enabledFlags, m)) { m.enable(); enabled++; } else { m.disable(); }
        }

        // Carry forward entries for modules that are not installed (usually
        // addon-provided) so the next save keeps them.
        for (String name : EnabledModules.unknown(enabledFlags, registeredNames)) {
            JsonObject body = moduleBodies.get(name);
            // The orphans map is not cleared by load, so an entry stays until a later load
            // replaces it under the same name.
            if (body != null) orphans.put(name, body);
        }

        if (root.has("chatAutocomplete") && root.get("chatAutocomplete").isJsonPrimitive())
            chatAutocomplete = root.get("chatAutocomplete").getAsBoolean();
        if (root.has("guiKey") && root.get("guiKey").isJsonPrimitive()
                && root.getAsJsonPrimitive("guiKey").isNumber()) {
            // -1 means unbound; values outside the accepted range keep the
            // current key.
            int loadedGuiKey = root.get("guiKey").getAsInt();
            // Accepts -1 through 512 inclusive. For example, 600 leaves guiKey unchanged.
            if (loadedGuiKey >= -1 && loadedGuiKey <= 512) {
                guiKey = loadedGuiKey;
            }
        }
        if (root.has("autoLoadOnJoin") && root.get("autoLoadOnJoin").isJsonPrimitive())
            autoLoadOnJoin = root.get("autoLoadOnJoin").getAsBoolean();
        if (root.has("checkForUpdates") && root.get("checkForUpdates").isJsonPrimitive())
            checkForUpdates = root.get("checkForUpdates").getAsBoolean();
        if (root.has("soundEffects") && root.get("soundEffects").isJsonPrimitive())
            soundEffects = root.get("soundEffects").getAsBoolean();
        if (root.has("soundVolume") && root.get("soundVolume").isJsonPrimitive()
                && root.getAsJsonPrimitive("soundVolume").isNumber())
            soundVolume = net.melvilia.utils.UiPreferences.clampVolume(root.get("soundVolume").getAsInt());
        if (root.has("accent") && root.get("accent").isJsonPrimitive())
            accent = net.melvilia.utils.UiPreferences.sanitizeAccent(root.get("accent").getAsString());
        if (root.has("uiTheme") && root.get("uiTheme").isJsonPrimitive())
            uiTheme = UiPreferences.sanitizeTheme(root.get("uiTheme").getAsString());
        if (root.has("onboardingSeen") && root.get("onboardingSeen").isJsonPrimitive())
            onboardingSeen = root.get("onboardingSeen").getAsBoolean();
        if (root.has("introSeen") && root.get("introSeen").isJsonPrimitive())
            introSeen = root.get("introSeen").getAsBoolean();

        // Reached only after a successful parse. An unreadable file leaves the favorites as they
        // were.
        favorites.clear();
        if (root.has("favorites") && root.get("favorites").isJsonArray()) {
            for (JsonElement el : root.getAsJsonArray("favorites")) {
                if (el.isJsonPrimitive()) favorites.add(el.getAsString());
            }
        }
        // Must run after favorites are read, so names saved under an alias are mapped to the
        // module's current name.
        migrateFavoriteAliases(mm);

        Beacon.LOGGER.info("[Beacon] Config {}: {} module(s) active, {} favourite(s), {} entr(s) kept for absent addons",
            PATH.getFileName(), enabled, favorites.size(), orphans.size());

        // Tell the player about keys bound to more than one module.
        warnAboutKeybindConflicts(mm);
        } finally {
            loading = false;
        }
    }

    /**
     * Re-applies the on-disk config whenever the player joins a server,
     * if auto-loading is enabled, and announces a change in the number of
     * active modules.
     */
    public static void onJoinServer(String serverName) {
        if (!autoLoadOnJoin) return;
        if (!Files.exists(PATH)) {
            // No persisted config yet: write the current state as the
            // baseline.
            save();
            return;
        }
        // Only the count is compared. If one module was swapped for another, the count is
        // unchanged and nothing is announced.
        int before = countActive();
        load();
        Beacon.LOGGER.info("[Beacon] Auto-loaded config on join{} ({} module(s) active)",
                serverName == null || serverName.isEmpty() ? "" : " to " + serverName, countActive());
        if (before != countActive()) {
            announce("Config re-applied on join: " + countActive() + " module(s) active");
        }
    }

    private static int countActive() {
        var beacon = Beacon.getInstance();
        var mm = beacon == null ? null : beacon.getModuleManager();
        if (mm == null) return 0;
        int n = 0;
        for (var m : mm.getModules()) if (m.isEnabled()) n++;
        return n;
    }

    private static void announce(String message) {
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.player != null) {
            MinecraftCompat.sendSystemMessage(mc.player,
                    Component.literal("\u00a7b[\u00a7fBeacon\u00a7b] \u00a77" + message));
        }
    }

    public static java.util.Set<String> getFavorites() { return favorites; }
    /**
     * Case-insensitive, matching the removal in setFavorite.
     */
    public static boolean isFavorite(String name) { return EnabledModules.containsIgnoreCase(favorites, name); }
    public static void setFavorite(String name, boolean fav) {
        // Drops any casing variant first, so the set never holds two spellings of one name.
        // Re-adding moves the name to the end.
        favorites.removeIf(existing -> existing.equalsIgnoreCase(name));
        if (fav) favorites.add(name);
        requestSave();
    }

    /** Snapshot of the favourites set in insertion order. */
    public static java.util.List<String> getFavoriteList() {
        // Returns a copy. getFavorites returns the live set instead.
        return new java.util.ArrayList<>(favorites);
    }

    /** Replace the whole favourites set, preserving the given order and
     *  skipping null or blank names. */
    public static void setFavorites(java.util.List<String> names) {
        favorites.clear();
        if (names != null) {
            for (String n : names) if (n != null && !n.isBlank()) favorites.add(n);
        }
        requestSave();
    }

    /**
     * On-disk config entries whose module isn't installed right now —
     * in practice, modules provided by an addon that is not loaded. Their
     * entries are preserved verbatim on save.
     */
    public static java.util.Set<String> getOrphanedModules() {
        return new java.util.LinkedHashSet<>(orphans.keySet());
    }

    private static JsonElement toJson(Setting<?> s) {
        if (s instanceof BooleanSetting b) return new com.google.gson.JsonPrimitive(b.get());
        if (s instanceof IntSetting i) return new com.google.gson.JsonPrimitive(i.get());
        if (s instanceof DoubleSetting d) return new com.google.gson.JsonPrimitive(d.get());
        if (s instanceof KeybindSetting b) return new com.google.gson.JsonPrimitive(b.get());
        // A null enum is written as JSON null, which applyJson ignores on load, so the current
        // value stays.
        if (s instanceof EnumSetting<?> e) {
            Enum<?> v = e.get();
            return v == null ? com.google.gson.JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(v.name());
        }
        // Setting types not listed here are saved as null and are therefore never restored.
        return com.google.gson.JsonNull.INSTANCE;
    }

    private static void applyJson(Setting<?> s, JsonElement el) {
        if (el == null || el.isJsonNull()) return;
        // A value of the wrong JSON type throws here. load() catches it per setting, so only that
        // one value is skipped.
        if (s instanceof BooleanSetting b) b.set(el.getAsBoolean());
        else if (s instanceof IntSetting i) i.set(el.getAsInt());
        else if (s instanceof DoubleSetting d) d.set(el.getAsDouble());
        else if (s instanceof KeybindSetting kb) kb.set(el.getAsInt());
        else if (s instanceof EnumSetting<?> e) applyEnum(e, el.getAsString());
    }

    private static <E extends Enum<E>> void applyEnum(EnumSetting<E> e, String name) {
        for (E v : e.getValues()) {
            // Exact, case-sensitive match against the constant name that toJson writes.
            if (v.name().equals(name)) { e.set(v); return; }
        }
        // Leave current value in place if the saved name no longer exists.
        Beacon.LOGGER.warn("[Beacon] Unknown enum value '{}' for setting '{}' — keeping {}",
                name, e.getName(), e.get());
    }

    private static void warnAboutKeybindConflicts(net.melvilia.module.ModuleManager mm) {
        for (KeybindConflicts.Conflict c : KeybindConflicts.findConflicts(mm.bindsByName())) {
            announce("\u26a0 Key " + c.key() + " is bound by " + c.modules().size()
                    + " modules (" + String.join(", ", c.modules()) + ") - only one of them will fire.");
        }
    }

    /**
     * Encode the current config as a portable, shareable code (see
     * {@link ShareCodes}). Null when there is no saved config yet or it
     * can't be read.
     */
    public static String exportShareCode() {
        try {
            // Returns null until a config has been saved, rather than encoding an empty file.
            if (!Files.isRegularFile(PATH)) return null;
            return ShareCodes.encode(Files.readString(PATH, StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            Beacon.LOGGER.warn("[Beacon] Failed to export config share code", e);
            return null;
        }
    }

    /**
     * Import a share code: decode + validate (so plain text or a corrupt
     * paste is rejected rather than clobbering the file), overwrite
     * {@code beacon.json}, and apply it live via {@link #load()}.
     *
     * @return true if the config was imported and applied.
     */
    public static boolean importShareCode(String code) {
        try {
            // Whitespace is stripped so that wrapped or line-broken pastes still decode. A null
            // code throws and returns false.
            String json = ShareCodes.decode(code.replaceAll("\\s+", ""));
            // Decoding and parsing both happen before the write, so a rejected code leaves
            // beacon.json unchanged.
            JsonParser.parseString(json).getAsJsonObject(); // valid config or reject
            Files.writeString(PATH, json, StandardCharsets.UTF_8);
            load();
            return true;
        } catch (Exception e) {
            Beacon.LOGGER.warn("[Beacon] Failed to import config share code", e);
            return false;
        }
    }

    private static JsonObject moduleBody(java.util.Map<String, JsonObject> moduleBodies,
                                         net.melvilia.module.Module module) {
        for (String name : moduleNames(module)) {
            JsonObject exact = moduleBodies.get(name);
            if (exact != null) return exact;

            for (var candidate : moduleBodies.entrySet()) {
                // Fallback that trims and ignores case. When several keys match, the first one in
                // file order wins.
                if (candidate.getKey().trim().equalsIgnoreCase(name.trim())) return candidate.getValue();
            }
        }
        return null;
    }

    private static boolean shouldBeActive(java.util.Map<String, Boolean> enabledFlags,
                                          net.melvilia.module.Module module) {
        for (String name : moduleNames(module)) {
            // The primary name is checked before the aliases, so its flag takes precedence over a
            // flag saved under an old name.
            Boolean saved = EnabledModules.lookup(enabledFlags, name);
            if (saved != null) return saved;
        }
        // No saved flag: keep the module's current state.
        return module.isEnabled();
    }

    private static java.util.List<String> moduleNames(net.melvilia.module.Module module) {
        var names = new java.util.ArrayList<String>();
        names.add(module.getName());
        for (var alias : module.getConfigAliases()) {
            // Null and blank aliases are skipped, so they never match an entry.
            if (alias != null && !alias.isBlank()) names.add(alias);
        }
        return names;
    }

    private static void migrateFavoriteAliases(ModuleManager manager) {
        for (var module : manager.getModules()) {
            boolean renamedFavorite = false;
            for (var alias : module.getConfigAliases()) {
                // Uses |= rather than ||, so every alias is removed even after one has matched.
                renamedFavorite |= favorites.removeIf(f -> f.equalsIgnoreCase(alias));
            }
            // Added after the other favorites, so a migrated name moves to the end of the order.
            // If it is already present, the set does not add it twice.
            if (renamedFavorite) favorites.add(module.getName());
        }
    }

    private static boolean isBoolean(JsonElement element) {
        // Only a real JSON boolean qualifies. Strings such as "true" do not count.
        return element.isJsonPrimitive() && element.getAsJsonPrimitive().isBoolean();
    }
}
