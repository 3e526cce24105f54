/*
 * Turns a chat line that starts with "@" into a command name and argument text, then runs it.
 * Built-in names are tried first, then the command registry, and last a module with that name,
 * whose onCommand gets the next word and the rest. A shorthand table rewrites the first word
 * before the line is split. Replies are shown only to the local player.
 */
package net.melvilia.command;

import java.util.Locale;
import java.util.Map;

import net.melvilia.Beacon;
import net.melvilia.config.BeaconConfig;
import net.melvilia.event.ChatMessageEvent;
import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.ModuleManager;
import net.melvilia.platform.MinecraftCompat;
import net.melvilia.utils.BeaconText;
import net.melvilia.webui.WebUiScreens;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Runs the client's {@code @} commands. Beacon posts them as ChatMessageEvents and keeps them off
 * the server; ModuleManager hands every such event here before the modules see it.
 */
public final class CommandDispatcher {

    /**
     * Prefix of ordinary replies: BeaconText.PREFIX followed by a colour code, so each reply's
     * text starts in the same colour.
     */
    private static final String INFO = BeaconText.PREFIX + "\u00a77";

    /** Short commands that stand for a module's own command: "@bookcopy" runs "@BookTools copy". */
    private static final Map<String, String> SHORTHANDS = Map.of(
            "macro", "CommandMacros",
            "chatsearch", "BetterChat search",
            "bookcopy", "BookTools copy",
            "bookpaste", "BookTools paste");

    /**
     * Each entry is printed after INFO, a colour code and "@", so it begins with the command name;
     * the colour code inside the entry switches back for the description. The registry's commands
     * are listed after these by the help case.
     */
    private static final String[] HELP = {
            "gui\u00a77 - open the Beacon GUI",
            "list\u00a77 - modules and their state",
            "toggle|enable|disable <module>\u00a77 - switch a module",
            "reset\u00a77 - disable every module and reset its settings",
            "macro add|bind|delay|list|remove\u00a77 - chat macros",
            "search <item>\u00a77 - find an item in your inventory",
            "chatsearch <text>\u00a77 - search the chat you received",
            "bookcopy\u00a77 / \u00a7e@bookpaste <text>\u00a77 - held book to clipboard / text into it",
            "afknotify <words>\u00a77 - extra words that trigger AFKNotifier",
            "share [import]\u00a77 - copy the config as a share code / apply the one in the clipboard",
            "<module> [sub] [args]\u00a77 - a module's own command",
    };

    private CommandDispatcher() {}

    /**
     * True only for a non-null line whose very first character is "@"; a line with a leading space
     * stays ordinary chat.
     */
    public static boolean isClientCommand(String message) {
        return message != null && message.startsWith("@");
    }

    public static void handle(ChatMessageEvent event) {
        String message = event.getMessage();
        if (!isClientCommand(message)) return;
        // Cancelled before any parsing, so an unknown or mistyped command is still kept off the
        // server.
        event.cancel();
        // A line of only "@" strips to "", and splitting "" yields [""], so the name is "" and it
        // falls to the default branch.
        String command = message.substring(1).strip();
        String first = command.split("\\s+", 2)[0];
        String shorthand = SHORTHANDS.get(first.toLowerCase(Locale.ROOT));
        // Only the first word is replaced and the rest is kept: "bookcopy" becomes "BookTools
        // copy" and "macro add x" becomes "CommandMacros add x"; the lookup ignores case.
        if (shorthand != null) command = shorthand + command.substring(first.length());
        String[] words = command.split("\\s+", 2);
        // The name is lowercased for the switch and the registry, while args keep their case.
        String name = words[0].toLowerCase(Locale.ROOT);
        String args = words.length > 1 ? words[1] : "";
        ModuleManager modules = Beacon.getInstance().getModuleManager();
        switch (name) {
            // Queued, so it opens once the chat screen that sent the command has closed.
            case "gui" -> Minecraft.getInstance().execute(() -> WebUiScreens.open(Minecraft.getInstance()));
            case "help" -> {
                for (String line : HELP) reply(INFO + "\u00a7e@" + line);
                Beacon.getInstance().getCommandRegistry().descriptions()
                        .forEach((extra, text) -> reply(INFO + "\u00a7e@" + extra + "\u00a77 - " + text));
            }
            // One reply per category, with each module name coloured by its state; the cut drops
            // the trailing ", ", and for a category with no modules it drops the ": " instead,
            // leaving just the name.
            case "list" -> {
                for (Category category : Category.values()) {
                    StringBuilder line = new StringBuilder(INFO + category.getName() + ": ");
                    for (Module module : modules.getByCategory(category)) {
                        line.append(module.isEnabled() ? "\u00a7a" : "\u00a78").append(module.getName()).append("\u00a77, ");
                    }
                    reply(line.substring(0, line.length() - 2));
                }
            }
            // The whole rest of the line is the module name, so a name that contains spaces is
            // looked up as written.
            case "toggle", "enable", "disable" -> {
                Module module = modules.getByName(args);
                if (module == null) {
                    reply(BeaconText.error("Unknown module '" + args + "'. @list shows them."));
                    return;
                }
                if (name.equals("toggle")) module.toggle();
                else if (name.equals("enable")) module.enable();
                else module.disable();
                // The state is read back from the module after the change, so "enable" on a module
                // that is already on still reports it as enabled.
                reply(INFO + module.getName() + (module.isEnabled() ? " \u00a7aenabled" : " \u00a7cdisabled"));
            }
            case "reset" -> {
                modules.resetAll();
                reply(INFO + "Every module is disabled and back to its default settings.");
            }
            // The config as a share code, through the clipboard: "@share" copies it, "@share import" applies a copied one.
            case "share" -> {
                var keyboard = Minecraft.getInstance().keyboardHandler;
                // Any argument other than "import", including none, exports.
                if (args.equalsIgnoreCase("import")) {
                    reply(BeaconConfig.importShareCode(keyboard.getClipboard()) ? INFO + "Share code from the clipboard applied."
                            : BeaconText.error("The clipboard holds no Beacon share code; the config is unchanged."));
                } else {
                    String code = BeaconConfig.exportShareCode();
                    // A null code means no saved config, and the clipboard is then left as it was.
                    if (code != null) keyboard.setClipboard(code);
                    reply(code == null ? BeaconText.error("No saved config to share yet.") : INFO + "Share code copied to the clipboard.");
                }
            }
            // Read by ItemSearch and AFKNotifier from onChatMessage, which reaches them only while
            // they are enabled; a disabled one is handed the line here.
            case "search", "afknotify" -> {
                Module reader = modules.getByName(name.equals("search") ? "ItemSearch" : "AFKNotifier");
                // The whole original line, "@" included, is passed rather than args. An enabled
                // reader gets nothing here because it sees the line itself, and a missing module
                // is skipped without a reply.
                if (reader != null && !reader.isEnabled()) reader.onChatMessage(message);
            }
            default -> {
                // Registry commands are tried before module names, so a registered name hides a
                // module of the same name; built-in names come before both.
                if (Beacon.getInstance().getCommandRegistry().run(name, args)) return;
                Module module = modules.getByName(name);
                if (module == null) {
                    reply(BeaconText.error("Unknown command @" + name + ". @help lists the commands."));
                    return;
                }
                // The first word of args is the sub-command; with no args, splitting "" gives
                // [""], so onCommand receives "" and "".
                String[] sub = args.split("\\s+", 2);
                // When the module does not take the sub-command, the reply instead gives its
                // description, its state and a toggle hint.
                if (!module.onCommand(sub[0], sub.length > 1 ? sub[1] : "")) {
                    reply(INFO + module.getName() + ": " + module.getDescription()
                            + (module.isEnabled() ? " \u00a7a(on)" : " \u00a78(off)") + "\u00a77. \u00a7e@toggle " + module.getName());
                }
            }
        }
    }

    private static void reply(String line) {
        Minecraft mc = Minecraft.getInstance();
        // With no player, for example outside a world, the line is dropped.
        if (mc.player != null) MinecraftCompat.sendSystemMessage(mc.player, Component.literal(line));
    }
}
