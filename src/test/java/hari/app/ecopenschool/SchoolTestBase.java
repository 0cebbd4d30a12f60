/*
 * Runs a real HTTP server on a free local port that serves the given data through SchoolServer,
 * records every request, and points the app at it through the phppath.url system property. Call
 * startServer before building any screen, since phppath reads the property when it is created. The
 * server is stopped after each test. Helpers save login preferences and idle the main looper until
 * background work makes a condition hold.
 */
package hari.app.ecopenschool;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import server.SchoolServer;

/** Starts the school server stand-in on a free port with the test's data and points the app at it. */
abstract class SchoolTestBase {
    /**
     * Each line is a record type followed by '|'-separated fields: two class sections, one exam,
     * three students with their marks, and one notice.
     */
    static final String SCHOOL = "class|1|Ten\nclass|2|Nine\nsection|1|1|A\nsection|2|2|B\n"
            + "exam|1|Midterm\nstudent|1|1|1|1|Anu\nstudent|2|1|1|2|Babu\nstudent|3|1|1|3|Chitra\n"
            + "mark|1|1|Maths|78\nmark|1|2|Maths|54\nmark|1|2|Physics|71\nmark|1|3|Maths|90\n"
            + "notice|1|2026-12-1|0|Sports Day|On Friday\n";

    /** Each request the server took: its path, a space and its decoded form body. */
    final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    void startServer(String data) throws Exception {
        Path file = Files.createTempFile("school", ".txt");
        Files.write(file, data.getBytes(StandardCharsets.UTF_8));
        SchoolServer school = new SchoolServer(file);
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            requests.add(exchange.getRequestURI().getPath() + " "
                    + URLDecoder.decode(new String(body, StandardCharsets.UTF_8), StandardCharsets.UTF_8));
            // Logging consumed the body, so it is put back as the request stream for SchoolServer
            // to read again.
            exchange.setStreams(new ByteArrayInputStream(body), null);
            school.handle(exchange);
        });
        server.start();
        System.setProperty("phppath.url", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void login(String uType, String classesID) {
        // commit writes synchronously, so the screen built next reads the new values.
        context().getSharedPreferences("logg_pref", Context.MODE_PRIVATE).edit()
                .putString("u_type", uType).putString("u_id", "7").putString("classesID", classesID).commit();
    }

    /** Idles the main looper until the condition holds, as the app's background tasks finish. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling plus a 10 ms sleep, about five seconds, then one last
        // check.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
