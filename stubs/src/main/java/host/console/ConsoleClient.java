// Stand-in for the game's start (host code, not part of the mod): boots the Minecraft stand-in, calls every client
// entrypoint, then runs input lines from stdin and prints what the player sees.
package host.console;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Consumer;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;

public final class ConsoleClient {
    private record Line(String usage, Consumer<String[]> action) {}

    private static final Map<String, Line> LINES = new TreeMap<>();
    private static Minecraft client;
    private static final Object LOCK = new Object();
    private static StringBuilder captured;

    private ConsoleClient() {}

    /** Boots once: game dir, the client with its title screen, then every client entrypoint. */
    public static synchronized Minecraft boot(Path gameDir) {
        if (client != null) return client;
        System.setProperty("fabric.gameDir", gameDir.toAbsolutePath().toString());
        line("help", "help - list the input lines", args -> LINES.forEach((name, l) -> print("  " + l.usage())));
        HostLines.register();
        BookLines.register();
        UiLines.register();
        ContainerLines.register();
        ModuleLines.register();
        WorldFactLines.register();
        FxLines.register();
        client = new Minecraft(gameDir);
        client.setScreen(new TitleScreen());
        client.getMusicManager().startPlaying(net.minecraft.sounds.SoundEvents.MUSIC_MENU);
        for (ClientModInitializer entrypoint : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            entrypoint.onInitializeClient();
        }
        client.runAllTasks();
        return client;
    }

    public static void line(String name, String usage, Consumer<String[]> action) { LINES.put(name, new Line(usage, action)); }

    /** Prints a line the player sees; inside {@link #exec} it is also returned. */
    public static void print(String text) {
        synchronized (LOCK) {
            System.out.println(text);
            if (captured != null) captured.append(text).append('\n');
        }
    }

    /** Runs one input line ("name args..."), then the tasks it queued; returns what was printed meanwhile. */
    public static String exec(String input) {
        String[] parts = input.trim().split(" +");
        StringBuilder outer, mine = new StringBuilder();
        synchronized (LOCK) {
            outer = captured;
            captured = mine;
        }
        try {
            Line line = LINES.get(parts[0]);
            if (parts[0].isEmpty()) return "";
            if (line == null) print("[error] unknown line '" + parts[0] + "' (try help)");
            else line.action().accept(Arrays.copyOfRange(parts, 1, parts.length));
            client.runAllTasks();
        } catch (RuntimeException | LinkageError e) {
            print("[error] " + e);
            e.printStackTrace();
        } finally {
            if (client.level != null && !client.level.particles.isEmpty()) {
                print("[particles] " + client.level.particles);
                client.level.particles.clear();
            }
            synchronized (LOCK) {
                captured = outer;
                if (outer != null) outer.append(mine);
            }
        }
        return mine.toString();
    }

    public static void main(String[] args) throws IOException {
        boot(Path.of(System.getProperty("fabric.gameDir", "run")));
        exec("frame");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String input; (input = in.readLine()) != null && !input.trim().equals("quit"); ) exec(input);
        System.exit(0);
    }
}
