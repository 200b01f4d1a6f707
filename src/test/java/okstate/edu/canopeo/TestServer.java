package okstate.edu.canopeo;

import android.content.Context;

import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import restserver.RestServer;

/**
 * The replacement REST server of the tests, on the loopback port that the build reserves and that
 * canopeo.api.url already names. One server serves every test of the run.
 */
public final class TestServer {
    private static RestServer server;

    private TestServer() {
    }

    public static synchronized RestServer get() {
        if (server == null) {
            try {
                server = RestServer.start(Integer.getInteger("test.server.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("canopeo.api.url", server.getApiUrl());
        }
        return server;
    }

    /**
     * Waits (10 s at most) until the server has answered nothing for 300 ms, then runs what those
     * answers posted to the main looper, so that a sync an earlier test left running is done.
     */
    public static void settle() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 3 && i < 100; i++) {
            quiet = get().isIdle() ? quiet + 1 : 0;
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Registers a user on the server and stores its token and name as signing in does.
     */
    public static String signIn(String username, String password) {
        String token = get().addUser(username, password, username + "@example.org");
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("last_username", username).commit();
        return token;
    }
}
