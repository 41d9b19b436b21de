package backend;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.example.http_lib.v2okhttp.HttpImpl;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in once in the test JVM on a free port and points the app's API
 * setting at it.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer start() throws IOException {
        if (server == null) {
            server = new BackendServer();
            server.start(0);
        }
        System.setProperty(HttpImpl.API_SETTING, server.baseUrl());
        return server;
    }

    /** Runs the main looper until done holds, for at most 10 s: answers come from OkHttp's thread. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }
}
