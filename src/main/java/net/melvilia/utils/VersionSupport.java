package net.melvilia.utils;

import net.fabricmc.loader.api.FabricLoader;

/** Versions reported in the start log and the window title. */
public final class VersionSupport {

    /** The Minecraft version this build is written against. */
    private static final String TARGET = "26.1";

    private VersionSupport() {}

    public static String runtimeMinecraftVersion() {
        return FabricLoader.getInstance().getModContainer("minecraft")
                .map(c -> c.getMetadata().getVersion().getFriendlyString())
                .orElse(TARGET);
    }

    public static String targetMinecraftVersion() { return TARGET; }

    public static String javaVersion() { return System.getProperty("java.version"); }

    /** The game runs with Mojang's own names: it ships unobfuscated. */
    public static String mappingsMode() { return "official"; }
}
