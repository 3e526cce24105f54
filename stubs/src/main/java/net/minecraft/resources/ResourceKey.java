// Stand-in for the Minecraft class of this name: a typed key naming a registry.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {
    public static <T> ResourceKey<T> createRegistryKey(Identifier location) { return new ResourceKey<>(location); }
}
