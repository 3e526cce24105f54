package net.melvilia.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Finds keys that toggle more than one module. */
public final class KeybindConflicts {

    /** A key label and the modules bound to it, in the order given. */
    public record Conflict(String key, List<String> modules) {}

    private KeybindConflicts() {}

    public static List<Conflict> findConflicts(Map<String, Integer> bindsByName) {
        Map<Integer, List<String>> byKey = new LinkedHashMap<>();
        bindsByName.forEach((name, key) -> byKey.computeIfAbsent(key, k -> new ArrayList<>()).add(name));
        List<Conflict> conflicts = new ArrayList<>();
        byKey.forEach((key, names) -> {
            if (names.size() > 1) conflicts.add(new Conflict(KeyNames.format(key), names));
        });
        return conflicts;
    }
}
