/*
 * Plays a chime, and can change the window title, when chat mentions the player's name or a custom
 * keyword while the player is away. Away means the window is unfocused or no activity has been
 * recorded for more than a minute. onUserActivity and the focus-regain check in onTick both reset
 * that clock and put the title back. checkChat decides whether to alert, and onChatMessage
 * replaces the comma-separated keywords.
 */
package net.melvilia.modules.misc;

import java.util.Locale;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.BooleanSetting;
import net.melvilia.module.setting.IntSetting;
import net.minecraft.sounds.SoundEvents;

public class AFKNotifier extends Module {
    private final BooleanSetting flashTaskbar = bool("Flash Taskbar", "Pulse window title", true);
    private final IntSetting volume = integer("Alert Volume", "Chime volume %", 80, 10, 100);
    
    /**
     * Comma-separated list. The entry name is skipped when matching, so the default adds no
     * keyword beyond the player's own name.
     */
    private String keywords = "name";
    /**
     * Starts at 0, so isAfk is true from the first check until activity or a regained focus is
     * recorded.
     */
    private long lastInput = 0;
    /**
     * Starts true so that a window already focused on the first tick is not taken as a regained
     * focus.
     */
    private boolean windowWasFocused = true;
    private boolean titleFlashing = false;
    
    public AFKNotifier() {
        super("AFKNotifier", "Username mention chime while AFK. Use @afknotify <words> to add nicknames.", Category.MISC);
    }

    /** Input ends AFK and clears the alert title, as regaining focus does. */
    public void onUserActivity() { this.lastInput = System.currentTimeMillis(); restoreTitle(); }

    /**
     * True once more than 60000 ms (one minute) have passed since the last recorded activity.
     */
    public boolean isAfk() {
        return System.currentTimeMillis() - lastInput > 60000;
    }

    @Override
    public void onTick() {
        if (mc.getWindow() == null) return;
        boolean focused = net.melvilia.platform.MinecraftCompat.isWindowFocused(mc);
        // Acts only on the unfocused-to-focused edge, so staying focused does not keep refreshing
        // lastInput.
        if (focused && !windowWasFocused) {
            lastInput = System.currentTimeMillis();
            restoreTitle();
        }
        windowWasFocused = focused;
    }

    /**
     * Called with incoming chat text. It returns early when the module is off or the text is null,
     * and sets mentioned if the player name or any keyword occurs.
     */
    public void checkChat(String message) {
        if (!isEnabled() || message == null) return;

        boolean mentioned = false;
        if (mc.player != null) {
            // Both texts are lower-cased with Locale.ROOT, so matching ignores case, and the name
            // also counts when it sits inside a longer word.
            String name = mc.player.getName().getString().toLowerCase(Locale.ROOT);
            if (message.toLowerCase(Locale.ROOT).contains(name)) mentioned = true;
        }
        // Check custom keywords
        for (String kw : keywords.split(",")) {
            String k = kw.trim().toLowerCase(Locale.ROOT);
            // Blank entries from extra commas or spaces are skipped, as is the entry name.
            if (!k.isEmpty() && !k.equals("name") && message.toLowerCase(Locale.ROOT).contains(k)) {
                mentioned = true;
            }
        }

        // The chime uses the volume setting divided by 100 (80 gives 0.8) at pitch 2.0. It plays
        // on every qualifying mention, even when the alert title is already set.
        if (!mentioned) return;
        // Alert only fires when user is AFK or window unfocused
        if (net.melvilia.platform.MinecraftCompat.isWindowFocused(mc) && !isAfk()) return;

        // Trigger pling sound in-game
        if (mc.player != null) mc.player.playSound(SoundEvents.NOTE_BLOCK_PLING.value(), volume.get()/100f, 2.0f);

        // Flash taskbar via window title
        if (flashTaskbar.get() && mc.getWindow() != null && !titleFlashing) {
            // titleFlashing stops repeated mentions from setting the title again until focus or
            // input returns.
            mc.getWindow().setTitle("⚠ Mentioned in chat! — Beacon");
            titleFlashing = true;
        }
    }

    /**
     * Only acts when the alert title is set and a window exists. It puts back a title built from
     * the running game version, and clearing the flag lets the next mention set the alert title
     * again.
     */
    private void restoreTitle() {
        if (titleFlashing && mc.getWindow() != null) {
            mc.getWindow().setTitle("Minecraft " + net.melvilia.utils.VersionSupport.runtimeMinecraftVersion());
            titleFlashing = false;
        }
    }

    public void setKeywords(String kws) { this.keywords = kws; }

    @Override
    public void onChatMessage(String msg) {
        // The first 11 characters are exactly the command and its space. The trimmed rest replaces
        // all keywords, e.g. "@afknotify bob, rob" stores "bob, rob".
        if (msg.startsWith("@afknotify ")) {
            setKeywords(msg.substring(11).trim());
            info("Keywords set: " + keywords);
        }
    }
}
