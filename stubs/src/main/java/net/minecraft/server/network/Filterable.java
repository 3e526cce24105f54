// Stand-in for the Minecraft class of this name: a text as written and, when a server filter changed it, as filtered.
package net.minecraft.server.network;

import java.util.Optional;

public record Filterable<T>(T raw, Optional<T> filtered) {
    public static <T> Filterable<T> passThrough(T value) { return new Filterable<>(value, Optional.empty()); }

    public T get(boolean useFiltered) { return useFiltered ? filtered.orElse(raw) : raw; }
}
