package net.melvilia.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Name matching for saved module entries: exact first, then ignoring case. */
public final class EnabledModules {

    private EnabledModules() {}

    /** The saved flag for a module name, or null when none is saved. */
    public static Boolean lookup(Map<String, Boolean> flags, String name) {
        Boolean exact = flags.get(name);
        if (exact != null) return exact;
        for (var entry : flags.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) return entry.getValue();
        }
        return null;
    }

    public static boolean containsIgnoreCase(Collection<String> names, String name) {
        for (String n : names) if (n.equalsIgnoreCase(name)) return true;
        return false;
    }

    /** Saved names that match no registered module name, in file order. */
    public static List<String> unknown(Map<String, Boolean> flags, Set<String> registeredNames) {
        List<String> unknown = new ArrayList<>();
        for (String name : flags.keySet()) {
            if (!containsIgnoreCase(registeredNames, name)) unknown.add(name);
        }
        return unknown;
    }
}
