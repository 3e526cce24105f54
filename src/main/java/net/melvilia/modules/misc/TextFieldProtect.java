/*
 * The constructor subscribes a listener to chat message events. While the module is enabled, the
 * listener cancels any message whose whole text matches the pattern and tells the player why.
 */
package net.melvilia.modules.misc;

import java.util.regex.Pattern;

import net.melvilia.Beacon;
import net.melvilia.event.ChatMessageEvent;
import net.melvilia.module.Category;
import net.melvilia.module.Module;

/** Stops a chat line such as "login hunter2" or "register pw pw": a password typed without its slash. */
public class TextFieldProtect extends Module {
    /**
     * The pattern must match the whole line, in any case: a keyword followed by one or two words.
     * "/login x" passes because of the slash, a lone "login" passes, and three words after
     * "register" pass.
     */
    private static final Pattern PASSWORD_LINE =
            Pattern.compile("(?i)(?:l|log|login|reg|register|changepassword)\\s+\\S+(?:\\s+\\S+)?");

    public TextFieldProtect() {
        super("TextFieldProtect", "Stops a login or register password typed without its slash", Category.MISC);
        // The listener stays subscribed when the module is disabled; only the isEnabled check
        // inside it stops it from acting.
        Beacon.getInstance().getEventBus().subscribe(ChatMessageEvent.class, event -> {
            if (isEnabled() && PASSWORD_LINE.matcher(event.getMessage()).matches()) {
                event.cancel();
                info("\u00a7cNot sent: that looks like a password. Start it with a slash, as in \u00a7e/login");
            }
        });
    }
}
