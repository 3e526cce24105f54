/*
 * Base for every module: it holds the name, description, category, enabled flag and an ordered
 * list of settings that subclasses fill by calling the protected factories from their field
 * initialisers. enable and disable change the flag, run the subclass hook, then request a config
 * save; toggle picks one of them. The other hooks do nothing unless a subclass overrides them, and
 * info writes a prefixed chat line to the local player.
 */
package net.melvilia.module;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.melvilia.config.BeaconConfig;
import net.melvilia.module.setting.BooleanSetting;
import net.melvilia.module.setting.DoubleSetting;
import net.melvilia.module.setting.EnumSetting;
import net.melvilia.module.setting.IntSetting;
import net.melvilia.module.setting.KeybindSetting;
import net.melvilia.module.setting.Setting;
import net.melvilia.platform.MinecraftCompat;
import net.melvilia.utils.BeaconText;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * Base of every module: a name, a category, an enabled flag and settings declared as fields
 * through the factories below. Every module has a "Keybind" setting, the key that toggles it.
 */
public abstract class Module {

    /**
     * One client instance shared by every subclass, fetched when this class loads.
     */
    protected static final Minecraft mc = Minecraft.getInstance();

    private final String name;
    private final String description;
    private final Category category;
    /**
     * Kept in declaration order: the Keybind setting from the constructor comes first, then
     * subclass fields, since Java runs those initialisers only after this constructor returns.
     */
    private final List<Setting<?>> settings = new ArrayList<>();
    private boolean enabled;

    protected Module(String name, String description, Category category) {
        this.name = name;
        this.description = description;
        this.category = category;
        // The default of -1 leaves every module unbound until a key is chosen.
        keybind("Keybind", "Key that toggles the module", -1);
    }

    public String getName() { return name; }
    public String getDescription() { return description; }
    public Category getCategory() { return category; }
    public boolean isEnabled() { return enabled; }
    /**
     * A read-only view; settings are added only through the factories below.
     */
    public List<Setting<?>> getSettings() { return Collections.unmodifiableList(settings); }

    /** Old names this module's config entries may be saved under. */
    public List<String> getConfigAliases() { return List.of(); }

    public void enable() {
        // Enabling an enabled module does nothing, so onEnable runs once per change and no save is
        // requested.
        if (enabled) return;
        // The flag is set before the hook runs, so a hook that calls disable() itself, as
        // ItemOrganizer does, really turns the module back off.
        enabled = true;
        onEnable();
        BeaconConfig.requestSave();
    }

    public void disable() {
        if (!enabled) return;
        enabled = false;
        onDisable();
        BeaconConfig.requestSave();
    }

    public void toggle() {
        if (enabled) disable(); else enable();
    }

    protected void onEnable() {}
    protected void onDisable() {}
    public void onTick() {}
    public void onHudRender(GuiGraphicsExtractor graphics, float tickDelta) {}
    /** Reaches every module, enabled or not. */
    public void onKey(int key, int action) {}
    public void onChatMessage(String message) {}
    /** {@code @<module> [sub] [args]}; true when the command was handled. */
    public boolean onCommand(String sub, String args) { return false; }

    /** A chat line with the Beacon prefix; nothing without a player. */
    protected void info(String message) {
        if (mc == null || mc.player == null) return;
        MinecraftCompat.sendSystemMessage(mc.player,
                Component.literal(BeaconText.PREFIX + "\u00a77" + message));
    }

    /**
     * Hands back the same object with its concrete type, so each factory can return a
     * BooleanSetting, IntSetting and so on without a cast.
     */
    private <S extends Setting<?>> S add(S setting) {
        settings.add(setting);
        return setting;
    }

    protected BooleanSetting bool(String name, String desc, boolean def) {
        return add(new BooleanSetting(name, desc, def));
    }

    protected IntSetting integer(String name, String desc, int def, int min, int max) {
        return add(new IntSetting(name, desc, def, min, max));
    }

    protected DoubleSetting decimal(String name, String desc, double def, double min, double max, double step) {
        return add(new DoubleSetting(name, desc, def, min, max, step));
    }

    protected <E extends Enum<E>> EnumSetting<E> enumeration(String name, String desc, E def) {
        return add(new EnumSetting<>(name, desc, def));
    }

    protected KeybindSetting keybind(String name, String desc, int def) {
        return add(new KeybindSetting(name, desc, def));
    }
}
