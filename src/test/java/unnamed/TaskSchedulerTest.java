/*
 * Tests TaskScheduler.scheduleCheck against a local HTTP server on the loopback address and a free
 * port, which serves two JSON bodies and counts requests. withConfigUrl wraps the application so
 * that config_url names one of the server's paths. The check waits on the main looper and then
 * runs on the scheduler's executor, which finishWorker waits on before asserting. A body with a
 * title is written to the settings file unchanged. A body without a title writes nothing, and the
 * application's own config_url sends no request to this server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.minovo.glitchvideo.R;
import com.minovo.glitchvideo.Statics;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {

    /**
     * The two bodies differ only in the title key.
     */
    private static final String VALID = "{\"count\":3,\"url\":\"https://example.invalid/a\",\"limit\":2,\"title\":\"t\",\"ratio\":0.5}";
    private static final String NO_TITLE = "{\"count\":3,\"url\":\"https://example.invalid/a\",\"limit\":2,\"ratio\":0.5}";

    private Application app;
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws IOException {
        Statics.reset();
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        serve("/valid", VALID);
        serve("/invalid", NO_TITLE);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void serve(String path, final String body) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Every hit is counted, so a test can tell whether a check reached the server.
                requests.incrementAndGet();
                byte[] bytes = body.getBytes("UTF-8");
                // The length sent is the byte count of the body, and closing the stream ends the
                // exchange.
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream output = exchange.getResponseBody();
                output.write(bytes);
                output.close();
            }
        });
    }

    // the application, except that config_url answers the given address
    private Context withConfigUrl(final String path) {
        // The address is built after binding because the port is known only then.
        final String address = "http://" + server.getAddress().getAddress().getHostAddress() + ":"
                + server.getAddress().getPort() + path;
        Resources base = app.getResources();
        // Only getString(int) is overridden, so only a lookup through that method sees the server
        // address.
        final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.config_url ? address : super.getString(id);
            }
        };
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    // waits for the check handed to the worker thread, if any
    private void finishWorker() throws Exception {
        // get times out after 10 seconds, so a stuck worker fails the test instead of hanging it.
        TaskScheduler.getInstance().executor.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get(10, TimeUnit.SECONDS);
    }

    private File settingsFile() {
        return new File(app.getFilesDir(), AppConstants.PATH_SETTINGS);
    }

    @Test
    public void scheduledCheckKeepsTheServedSettingsAfterFiveSeconds() throws Exception {
        TaskScheduler.getInstance().scheduleCheck(withConfigUrl("/valid"));
        // At 4900 ms, no request has been made yet. The next 100 ms reach 5000 ms, and exactly one
        // request follows.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        finishWorker();
        assertEquals(0, requests.get());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        finishWorker();
        assertEquals(1, requests.get());
        // The settings file holds the served body exactly as it was sent.
        assertEquals(VALID, FileUtils.readFile(settingsFile()));
    }

    @Test
    public void scheduledCheckWritesNothingForSettingsWithoutTitleOrTheAppsEmptyAddress() throws Exception {
        TaskScheduler.getInstance().scheduleCheck(app);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        finishWorker();
        assertEquals(0, requests.get());
        assertFalse(settingsFile().exists());

        TaskScheduler.getInstance().scheduleCheck(withConfigUrl("/invalid"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        finishWorker();
        // The count is 1 because the first check never reached the server. The fetched body lacks
        // a title, so no settings file appears.
        assertEquals(1, requests.get());
        assertFalse(settingsFile().exists());
    }
}
