// Stand-in server console: starts the server in the working directory (or the first argument),
// ticks 20 times a second and runs the lines read from standard input until "stop" or their end.
package standin.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Console {
    private Console() {
    }

    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : ".");
        dir.mkdirs();
        StandInServer server = StandInServer.start(dir, System.out);
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "ticks");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(() -> server.tick(1), 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!server.isStopped() && (line = in.readLine()) != null) server.execute(line);
        timer.shutdownNow();
        server.stop();
    }
}
