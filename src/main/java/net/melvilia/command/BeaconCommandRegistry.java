package net.melvilia.command;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Extra {@code @} commands, such as those an addon registers through
 * {@code Beacon.getInstance().getCommandRegistry()}. Names are matched ignoring case.
 */
public class BeaconCommandRegistry {

    private record Command(String description, Consumer<String> action) {}

    private final Map<String, Command> commands = new LinkedHashMap<>();

    /** The action receives the text after the command name, stripped, or "". */
    public void register(String name, String description, Consumer<String> action) {
        commands.put(name.toLowerCase(Locale.ROOT), new Command(description, action));
    }

    /** Runs the command; false when no command has that name. */
    public boolean run(String name, String args) {
        Command command = commands.get(name.toLowerCase(Locale.ROOT));
        if (command == null) return false;
        command.action().accept(args);
        return true;
    }

    /** Name to description, in registration order. */
    public Map<String, String> descriptions() {
        Map<String, String> out = new LinkedHashMap<>();
        commands.forEach((name, command) -> out.put(name, command.description()));
        return out;
    }
}
