// Stand-in for Fabric Loader: the game and config directories, and the mods and entrypoints declared by every
// fabric.mod.json on the class path (plus the game itself as mod "minecraft").
package net.fabricmc.loader.api;

import com.google.gson.*;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.minecraft.SharedConstants;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    /** Entrypoint name to (mod, class name) in class-path order. */
    private final Map<String, List<Map.Entry<ModContainer, String>>> entrypoints = new HashMap<>();
    private final Map<String, Object> instances = new HashMap<>();

    private FabricLoader() {
        // Fabric Loader also lists built-in mods such as java and fabricloader, which are absent
        // here.
        mods.put("minecraft", new ModContainer(new ModMetadata("minecraft", () -> SharedConstants.VERSION_STRING)));
        try {
            Enumeration<URL> files = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
            while (files.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    read(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void read(JsonObject json) {
        // A missing version becomes "0" here, while Fabric Loader rejects a fabric.mod.json that
        // has none.
        String id = json.get("id").getAsString(), version = json.has("version") ? json.get("version").getAsString() : "0";
        ModContainer mod = new ModContainer(new ModMetadata(id, () -> version));
        mods.put(id, mod);
        if (!json.has("entrypoints")) return;
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("entrypoints").entrySet()) {
            for (JsonElement value : entry.getValue().getAsJsonArray()) {
                // The adapter of an object entry is ignored, while Fabric Loader creates the
                // entrypoint through the named language adapter.
                String className = value.isJsonObject() ? value.getAsJsonObject().get("value").getAsString() : value.getAsString();
                entrypoints.computeIfAbsent(entry.getKey(), k -> new ArrayList<>()).add(Map.entry(mod, className));
            }
        }
    }

    public static FabricLoader getInstance() { return INSTANCE; }

    /** From the system property fabric.gameDir, else run/. */
    public Path getGameDir() { return Path.of(System.getProperty("fabric.gameDir", "run")).toAbsolutePath(); }

    public Path getConfigDir() {
        Path dir = getGameDir().resolve("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }

    public Optional<ModContainer> getModContainer(String id) { return Optional.ofNullable(mods.get(id)); }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> list = new ArrayList<>();
        for (EntrypointContainer<T> container : getEntrypointContainers(key, type)) list.add(container.getEntrypoint());
        return list;
    }

    /** One object per class, shared between entrypoint names. */
    public synchronized <T> List<EntrypointContainer<T>> getEntrypointContainers(String key, Class<T> type) {
        List<EntrypointContainer<T>> list = new ArrayList<>();
        for (Map.Entry<ModContainer, String> entry : entrypoints.getOrDefault(key, List.of())) {
            Object instance = instances.computeIfAbsent(entry.getValue(), name -> {
                try {
                    // Only a no-argument constructor is used, while Fabric's default adapter also
                    // accepts static fields and methods written as Class::member.
                    return Class.forName(name).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name + " of mod " + entry.getKey().getMetadata().getId(), e);
                }
            });
            list.add(new EntrypointContainer<>(type.cast(instance), entry.getKey()));
        }
        return list;
    }
}
