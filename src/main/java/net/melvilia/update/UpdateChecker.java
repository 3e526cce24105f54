package net.melvilia.update;

import java.io.IOException;
import java.io.InputStream;
import java.lang.module.ModuleDescriptor.Version;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import net.melvilia.Beacon;
import net.melvilia.config.BeaconConfig;
import net.melvilia.platform.MinecraftCompat;
import net.melvilia.utils.BeaconText;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Asks once per start, off the client thread, for the newest Beacon version (the update URL answers with it
 * as plain text) and tells the player once in chat when it is newer than this one. The update URL is the
 * system property {@code beacon.updateUrl}, such as a server on this machine; without it nothing is asked.
 */
public final class UpdateChecker {
    private static volatile String newerVersion;

    private UpdateChecker() {}

    public static void checkAsync() {
        String url = System.getProperty("beacon.updateUrl");
        if (!BeaconConfig.checkForUpdates || url == null) return;
        CompletableFuture.runAsync(() -> {
            try {
                URLConnection connection = URI.create(url).toURL().openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                String latest;
                try (InputStream input = connection.getInputStream()) {
                    latest = new String(input.readAllBytes(), StandardCharsets.UTF_8).trim();
                }
                if (Version.parse(latest).compareTo(Version.parse(Beacon.VERSION)) > 0) newerVersion = latest;
            } catch (IOException | RuntimeException failure) {
                Beacon.LOGGER.warn("[Beacon] Update check failed: {}", failure.toString());
            }
        });
    }

    /** Called every client tick; the announcement waits for a player to read it. */
    public static void announceIfNeeded() {
        Minecraft minecraft = Minecraft.getInstance();
        String newer = newerVersion;
        if (newer == null || minecraft == null || minecraft.player == null) return;
        newerVersion = null;
        MinecraftCompat.sendSystemMessage(minecraft.player, Component.literal(BeaconText.PREFIX + "\u00a77Beacon \u00a7f"
                + newer + "\u00a77 is available (you have " + Beacon.VERSION + ")."));
    }
}
