package videodownloader.free.downloader.com.downloaderone;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: waiting on background work by idling the main looper, and a local HTTP server. */
final class Await {

    /** Idles the main looper until the condition holds, for at most about ten seconds. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms real sleep give about ten seconds. Each round also moves the looper
        // clock by 20 ms, so delayed posts run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Checked once more, so a condition reached in the last round still passes.
        assertTrue("condition not reached in time", done.getAsBoolean());
    }

    /** Runs posted work that is due now, letting a debounced click through again. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A started HTTP server on a free port of the loopback address; its handlers are set by the caller. */
    static HttpServer server() throws IOException {
        // Port 0 asks the system for a free port; backlog 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool, so a slow handler does not hold up other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
