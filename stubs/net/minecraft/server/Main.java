// Stand-in for Minecraft's dedicated server main: the world in run/, 20 ticks a second, console lines from
// standard input run on the tick thread (one a tick) as the server; "stop" or the end of input saves and exits.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws InterruptedException {
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "run"), System.out::println);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String l = in.readLine(); l != null; l = in.readLine()) lines.add(l);
            } catch (IOException e) {
                server.print("Console closed: " + e.getMessage());
            }
            lines.add("stop");
        }, "Server console");
        console.setDaemon(true);
        console.start();
        server.print("Done! Type a command (e.g. oneblock info), or stop.");
        long next = System.nanoTime();
        while (true) {
            server.tickServer();
            String line = lines.poll();
            if (line != null && line.trim().equals("stop")) break;
            if (line != null && !line.isBlank()) server.runCommand(line.trim());
            next += TimeUnit.MILLISECONDS.toNanos(50);
            long wait = next - System.nanoTime();
            if (wait > 0) TimeUnit.NANOSECONDS.sleep(wait);
        }
        server.print("Stopping the server");
        server.stop();
    }
}
