package net.melvilia;

import host.console.ConsoleClient;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import net.minecraft.client.Minecraft;

/**
 * Shared test harness: boots the console client once per JVM into a temporary game dir, then runs
 * console input lines as the player would type them.
 */
public final class TestClient {
    private TestClient() {}

    public static synchronized Minecraft boot() {
        if (Minecraft.getInstance() != null) return Minecraft.getInstance();
        try {
            return ConsoleClient.boot(Files.createTempDirectory("beacon-test"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs one console line ("name args...") and returns what it printed. */
    public static String run(String line) {
        boot();
        return ConsoleClient.exec(line);
    }
}
