package net.melvilia.ui;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Writer;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * A console client started in a JVM of its own, as the start command starts it, for the jobs that need a fresh
 * start (first run, restart, a failed start). "wait N" pauses N ms once the lines before it have run; the
 * process is ended at once after the last line, so only what the run itself saved is on disk.
 */
final class FreshClient {
    private FreshClient() {}

    static String run(Path gameDir, List<String> properties, String... lines) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(a -> a.startsWith("-javaagent")).forEach(command::add);
        command.add("-Dfabric.gameDir=" + gameDir);
        command.addAll(properties);
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "host.console.ConsoleClient"));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuffer out = new StringBuffer();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))
                .lines().forEach(l -> out.append(l).append('\n')));
        reader.start();
        try (Writer in = process.outputWriter(StandardCharsets.UTF_8)) {
            int mark = 0;
            for (String line : lines) {
                boolean pause = line.startsWith("wait ");
                // A pause counts from when the lines before it have run: an unknown line's echo marks that.
                in.write((pause ? "sync-" + ++mark : line) + "\n");
                in.flush();
                if (!pause) continue;
                for (int i = 0; i < 600 && out.indexOf("'sync-" + mark + "'") < 0; i++) Thread.sleep(50);
                Thread.sleep(Long.parseLong(line.substring(5)));
            }
            in.write("sync-end\n");
            in.flush();
            for (int i = 0; i < 600 && out.indexOf("'sync-end'") < 0; i++) Thread.sleep(50);
        } finally {
            process.destroyForcibly().waitFor();
            reader.join(5000);
        }
        return out.toString();
    }
}
