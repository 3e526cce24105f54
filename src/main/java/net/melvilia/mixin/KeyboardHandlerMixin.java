/*
 * Sees every GLFW key event at the head of KeyboardHandler.keyPress and never cancels vanilla's
 * handling. Repeats and UNKNOWN_ACTION are dropped, and each remaining event counts as AFK
 * activity. Next comes the GUI key check. On the title screen a press of the GUI key opens the
 * WebUI unless a module keybind uses the same key. Any other open screen ends handling there.
 * In-world, the event goes to the event bus, and on a press each module whose "Keybind" setting
 * matches is toggled and the config is saved. beacon$isBoundToModule applies the same matching
 * rule that the toggle loop uses.
 */
package net.melvilia.mixin;

import net.melvilia.Beacon;
import net.melvilia.config.BeaconConfig;
import net.melvilia.module.setting.KeybindSetting;
import net.melvilia.module.setting.Setting;
import net.melvilia.modules.misc.AFKNotifier;
import net.melvilia.platform.MinecraftCompat;
import net.melvilia.webui.WebUiScreens;
import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.KeyEvent;

import static org.lwjgl.glfw.GLFW.GLFW_PRESS;
import static org.lwjgl.glfw.GLFW.GLFW_REPEAT;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Single GLFW keyboard seam for the mod. The configured GUI key opens the WebUI,
 * and module keybinds toggle on presses only.
 */
@Mixin(KeyboardHandler.class)
public abstract class KeyboardHandlerMixin {

    /**
     * Static, so it is set once for the class, at the first event that gets past the open-screen
     * check.
     */
    @Unique
    private static boolean beacon$hookReported;

    /**
     * require = 1 makes Mixin fail at startup if this injection finds no target.
     */
    @Inject(method = "keyPress", at = @At("HEAD"), require = 1)
    private void beacon$keyPress(long window, int action, KeyEvent info, CallbackInfo ci) {
        // Releases still pass, so they reach AFK activity and the event bus but never toggle a
        // module.
        if (action == GLFW_REPEAT || action == UNKNOWN_ACTION) return;

        Beacon beacon = Beacon.getInstance();
        if (beacon == null) return;
        var afk = beacon.getModuleManager() == null ? null : beacon.getModuleManager().getByClass(AFKNotifier.class);
        if (afk != null) afk.onUserActivity();
        Minecraft minecraft = Minecraft.getInstance();
        Screen current = MinecraftCompat.currentScreen(minecraft);
        int key = MinecraftCompat.keyCode(info);

        // A guiKey of -1 means no GUI key. A key claimed by a module falls through to the screen
        // check below and is dropped, since the title screen is open.
        if (current instanceof TitleScreen && action == GLFW_PRESS
                && BeaconConfig.guiKey != -1 && key == BeaconConfig.guiKey
                && !beacon$isBoundToModule(beacon, key)) {
            // Queued on the client's executor, so the screen change runs as a later task rather
            // than inside this key handler.
            minecraft.execute(() -> WebUiScreens.open(minecraft));
            return;
        }

        // No in-world key handling while a screen is open.
        if (current != null) return;

        if (!beacon$hookReported) {
            beacon$hookReported = true;
            Beacon.LOGGER.info("[Beacon] Keyboard hook live (first key {}, action {})", key, action);
        }

        // In-world the WebUI opens at once, and the event is neither posted nor used for toggles.
        if (action == GLFW_PRESS && BeaconConfig.guiKey != -1
                && key == BeaconConfig.guiKey
                && !beacon$isBoundToModule(beacon, key)) {
            WebUiScreens.open(minecraft);
            return;
        }

        // Only in-world events are posted here; keys typed in a screen are posted by ScreenMixin.
        if (beacon.getEventBus() != null)
            beacon.getEventBus().post(new net.melvilia.event.KeyEvent(key, action));

        // Toggle only on press, never on release nor the repeats filtered above.
        if (action != GLFW_PRESS || beacon.getModuleManager() == null) return;
        // Every module is scanned, so a key bound to several modules toggles each of them.
        for (var module : beacon.getModuleManager().getModules())
            for (var setting : module.getSettings())
                if (setting instanceof KeybindSetting kb
                        && "Keybind".equals(setting.getName())
                        && !kb.isUnbound()
                        && kb.get() == key) {
                    try {
                        module.toggle();
                        // Saving after each toggle keeps the enabled state on disk in step.
                        BeaconConfig.save();
                        Beacon.LOGGER.info("[Beacon] Keybind {} {} {}", MinecraftCompat.keyName(key),
                                module.isEnabled() ? "enabled" : "disabled", module.getName());
                        // This break leaves only the settings loop; the module loop goes on.
                        break; // one keybind per module is enough
                    } catch (LinkageError | RuntimeException failure) {
                        // LinkageError covers class-loading failures inside module code. Other
                        // Errors are not caught.
                        Beacon.LOGGER.error("[Beacon] Disabling {} after failure toggling via keybind",
                                module.getName(), failure);
                        try {
                            module.disable();
                        } catch (Throwable secondary) {
                            // A failure in disable is kept as suppressed on the first failure, not
                            // thrown.
                            failure.addSuppressed(secondary);
                        }
                        break;
                    }
                }
    }

    /**
     * True means a module keybind reserves the key, which stops the GUI key from opening the
     * WebUI.
     */
    @Unique
    private static boolean beacon$isBoundToModule(Beacon beacon, int key) {
        // With no manager, no key counts as bound, so the GUI key works.
        if (beacon == null || beacon.getModuleManager() == null) return false;
        for (var module : beacon.getModuleManager().getModules())
            for (var setting : module.getSettings())
                if (setting instanceof KeybindSetting kb
                        && "Keybind".equals(setting.getName())
                        && !kb.isUnbound()
                        && kb.get() == key)
                    return true;
        return false;
    }

    /**
     * Not one of GLFW's action codes; it is dropped with the repeats.
     */
    private static final int UNKNOWN_ACTION = -1;
}
