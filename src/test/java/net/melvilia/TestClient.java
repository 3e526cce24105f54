package net.melvilia;

import host.console.ConsoleClient;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;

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

    /** Has the player's game mode keep the inventory clicks it sends to the server ("PICKUP 12"), and returns them. */
    public static List<String> recordClicks() {
        List<String> clicks = new ArrayList<>();
        Minecraft.getInstance().gameMode = new MultiPlayerGameMode() {
            @Override
            public void handleContainerInput(int containerId, int slot, int button, ContainerInput input, Player player) {
                clicks.add(input + " " + slot);
                super.handleContainerInput(containerId, slot, button, input, player);
            }
        };
        return clicks;
    }

    /** Runs one console line ("name args...") and returns what it printed. */
    public static String run(String line) {
        boot();
        return ConsoleClient.exec(line);
    }
}
