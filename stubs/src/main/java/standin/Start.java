// Stand-in for the server, not the real one: the example start. It makes a server with one world
// and the named players (as ops), loads the plugin jar through its plugin.yml, joins the players,
// then runs each console line as a command while the scheduler ticks 20 times a second, printing
// what players and the console receive. The plugin is disabled at the end of input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;

public final class Start {

    private static volatile boolean running = true;

    private Start() {
    }

    /** Arguments: the plugin jar, then the names of the players who join. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("target/run"));
        server.echo = System.out;
        URL jar = new File(args[0]).toURI().toURL();
        server.loadPlugin(new URLClassLoader(new URL[] {jar}, Start.class.getClassLoader()));
        for (int i = 1; i < args.length; i++) {
            server.join(args[i], true);
        }

        Thread ticker = new Thread(() -> {
            while (running) {
                synchronized (server) {
                    server.getScheduler().tick(1);
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        ticker.start();

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            if (line.isBlank()) continue;
            synchronized (server) {
                server.dispatchCommand(server.getConsoleSender(), line.strip());
            }
        }
        running = false;
        ticker.join();
        server.stop();
    }
}
