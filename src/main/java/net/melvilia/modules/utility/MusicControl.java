/*
 * Reacts to key presses while the module is enabled and no screen is open. The skip key stops the
 * music manager and restarts it with the music the game picks for the current situation. The stop
 * key only stops it.
 */
package net.melvilia.modules.utility;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.KeybindSetting;
import net.melvilia.platform.MinecraftCompat;
import org.lwjgl.glfw.GLFW;

/** Two keys for the game music: one skips to a new track, one stops it. */
public class MusicControl extends Module {
    private final KeybindSetting skipKey = keybind("Skip Key", "Starts another track", -1);
    private final KeybindSetting stopKey = keybind("Stop Key", "Stops the music", -1);

    public MusicControl() {
        super("MusicControl", "Keys to skip or stop the game music", Category.UTILITY);
    }

    @Override
    public void onKey(int key, int action) {
        // Only presses pass, so repeats and releases are ignored, and nothing fires while a screen
        // is open, such as chat.
        if (!isEnabled() || action != GLFW.GLFW_PRESS || MinecraftCompat.currentScreen(mc) != null) return;
        // Both keys default to -1, and the isUnbound checks keep an unbound key from matching. If
        // both keys share one code, skip wins.
        if (!skipKey.isUnbound() && key == skipKey.get()) {
            mc.getMusicManager().stopPlaying();
            mc.getMusicManager().startPlaying(mc.getSituationalMusic());
            info("Skipped to the next track.");
        } else if (!stopKey.isUnbound() && key == stopKey.get()) {
            mc.getMusicManager().stopPlaying();
            info("Music stopped.");
        }
    }
}
