package okstate.edu.canopeo;

import android.content.Context;

import java.io.IOException;

import org.robolectric.RuntimeEnvironment;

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
