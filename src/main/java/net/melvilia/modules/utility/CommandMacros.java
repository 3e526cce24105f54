/*
 * Loads macros from a JSON file when constructed. The @macro command or replaceMacros edits them,
 * and the whole list is written back after each change. A key press or mouse click with no screen
 * open queues every message of each bound macro, with message i due i × stepDelayTicks ticks from
 * now. sendDue sends and removes whatever is due, both right after queueing and on every tick
 * after onTick advances the counter.
 */
package net.melvilia.modules.utility;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

import net.melvilia.Beacon;
import net.melvilia.macro.BeaconMacro;
import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.platform.MinecraftCompat;
import net.melvilia.utils.KeyNames;
import net.fabricmc.loader.api.FabricLoader;
import org.lwjgl.glfw.GLFW;

/**
 * A macro's key or mouse button sends its chat messages, {@code stepDelayTicks} apart. Macros are
 * edited with {@code @macro} or from the HTML UI and kept in {@code config/beacon-macros.json}.
 */
public class CommandMacros extends Module {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("beacon-macros.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final List<BeaconMacro> macros = new ArrayList<>();
    /** Messages waiting to be sent, each with the tick it is due. */
    private final List<Step> pending = new ArrayList<>();
    /**
     * Advanced only by onTick; it is the clock the due times are compared against.
     */
    private long ticks;

    private record Step(long due, String message) {}

    public CommandMacros() {
        super("CommandMacros", "Keys and mouse buttons that send chat messages. Edit them with @macro.", Category.UTILITY);
        try {
            // A missing file leaves the list empty. A read or parse failure is logged and also
            // leaves it empty, instead of stopping construction.
            if (Files.exists(FILE)) macros.addAll(GSON.fromJson(Files.readString(FILE), new TypeToken<List<BeaconMacro>>() {}.getType()));
        } catch (IOException | RuntimeException e) {
            Beacon.LOGGER.error("[Beacon] Failed to read macros from {}", FILE, e);
        }
    }

    public List<BeaconMacro> macros() { return macros; }

    /** Replaces every macro and saves them; false, changing nothing, for a blank or repeated name. */
    public boolean replaceMacros(List<BeaconMacro> replacement) {
        Set<String> names = new HashSet<>();
        for (BeaconMacro macro : replacement) {
            // Names are compared in lowercase, so "Home" and "home" count as repeats, matching the
            // case-insensitive lookup in onCommand.
            if (macro.name.isBlank() || !names.add(macro.name.toLowerCase(Locale.ROOT))) return false;
        }
        macros.clear();
        macros.addAll(replacement);
        save();
        return true;
    }

    @Override protected void onDisable() { pending.clear(); }

    @Override
    public void onTick() {
        ticks++;
        sendDue();
    }

    @Override
    public void onKey(int key, int action) {
        // Unbound macros carry -1 as their key, so an incoming -1 is not allowed to match all of
        // them.
        if (key != -1) fire(action, macro -> macro.key == key);
    }

    public void onMouseButton(int button, int action) {
        fire(action, macro -> macro.mouseButton == button);
    }

    /** Only in the world: with a screen open (chat among them) the keys and buttons are the screen's. */
    private void fire(int action, Predicate<BeaconMacro> bound) {
        if (!isEnabled() || action != GLFW.GLFW_PRESS || MinecraftCompat.currentScreen(mc) != null) return;
        for (BeaconMacro macro : macros) {
            if (!bound.test(macro)) continue;
            for (int i = 0; i < macro.messages.size(); i++) {
                // Example: a stepDelayTicks of 10 and three messages queued at tick 100 give due
                // ticks 100, 110 and 120. The first one goes out through the sendDue call below
                // without waiting a tick.
                pending.add(new Step(ticks + (long) i * macro.stepDelayTicks, macro.messages.get(i)));
            }
        }
        sendDue();
    }

    /** Sends through the connection like typed chat, so {@code @} commands and chat filters apply. */
    private void sendDue() {
        // Due steps leave the list even when there is no connection, so they are dropped rather
        // than retried.
        List<Step> due = pending.stream().filter(step -> step.due() <= ticks).toList();
        pending.removeAll(due);
        var connection = mc.getConnection();
        if (connection == null) return;
        for (Step step : due) {
            // A leading slash marks a server command, which is sent without the slash.
            if (step.message().startsWith("/")) connection.sendCommand(step.message().substring(1));
            else connection.sendChat(step.message());
        }
    }

    /** {@code @macro add|bind|delay|remove <name> ...} and {@code @macro list}. */
    @Override
    public boolean onCommand(String sub, String args) {
        // words[0] is the macro name, and it is empty when args is empty; rest is everything after
        // the first run of whitespace.
        String[] words = args.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        BeaconMacro macro = macros.stream().filter(m -> m.name.equalsIgnoreCase(words[0])).findFirst().orElse(null);
        switch (sub.toLowerCase(Locale.ROOT)) {
            case "", "list" -> {
                if (macros.isEmpty()) info("No macros yet.");
                macros.forEach(this::describe);
                return true;
            }
            case "add" -> {
                if (words[0].isEmpty() || rest.isEmpty()) return usage();
                // "add" creates the macro on first use. Assigning it to macro lets the shared save
                // and describe below see the new one.
                if (macro == null) macros.add(macro = new BeaconMacro(words[0]));
                macro.messages.add(rest);
            }
            case "bind" -> {
                if (macro == null || !(rest.length() == 1 || rest.matches("mouse\\d"))) return usage();
                // A letter binds its uppercase char code, which for A to Z equals the GLFW key
                // code, and clears the mouse binding. "mouseN" takes the digit after the
                // five-letter prefix as the button and clears the key.
                macro.key = rest.length() == 1 ? Character.toUpperCase(rest.charAt(0)) : -1;
                macro.mouseButton = rest.length() == 1 ? -1 : rest.charAt(5) - '0';
            }
            case "delay" -> {
                if (macro == null || !rest.matches("\\d{1,4}")) return usage();
                macro.stepDelayTicks = Integer.parseInt(rest);
            }
            case "remove" -> {
                if (macro == null) return usage();
                macros.remove(macro);
                info("Removed macro \u00a7e" + macro.name);
            }
            default -> { return false; }
        }
        save();
        // After "remove" the macro is no longer in the list, so only the removal message is shown.
        if (macros.contains(macro)) describe(macro);
        return true;
    }

    private boolean usage() {
        info("\u00a7e@macro add <name> <message>\u00a77, \u00a7ebind <name> <letter|mouse0-9>\u00a77, "
                + "\u00a7edelay <name> <ticks>\u00a77, \u00a7eremove <name>\u00a77, \u00a7elist");
        return true;
    }

    private void describe(BeaconMacro macro) {
        String binding = macro.key != -1 ? KeyNames.format(macro.key)
                : macro.mouseButton != -1 ? "mouse" + macro.mouseButton : "unbound";
        info("\u00a7e" + macro.name + "\u00a77 [" + binding + ", " + macro.stepDelayTicks + " ticks apart]: \u00a7f"
                + String.join("\u00a77 | \u00a7f", macro.messages));
    }

    private void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(macros));
        } catch (IOException e) {
            Beacon.LOGGER.error("[Beacon] Failed to save macros to {}", FILE, e);
        }
    }
}
