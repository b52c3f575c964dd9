/*
 * Sends a byte payload by POST to a per-user gameAccel path under the current app id, running it
 * on the shared HttpExecutor with three retries. Every request uses the scheme held in a static
 * field that setScheme sets.
 */
package accel.data;

import androidx.annotation.NonNull;

import accel.executor.HttpExecutor;
import app.net.http.HttpClient;

/**
 * Posts the given content to the user's gameAccel endpoint.
 */
public class GameAccelPostRequest extends BaseRequest {

    public static void send(@NonNull ServerConfig serverConfig, @NonNull Credentials credentials,
                            @NonNull byte[] content) {
        new GameAccelPostRequest(serverConfig, credentials, content)
                .execute(HttpExecutor.getInstance());
    }

    public static void setScheme(String scheme) {
        // Only the exact string "https" is kept, and anything else, including null or "HTTPS",
        // falls back to "http". The change affects all later requests.
        if ("https".equals(scheme)) {
            GameAccelPostRequest.scheme = scheme;
        } else {
            GameAccelPostRequest.scheme = "http";
        }
    }

    private final String userId;
    private static String scheme = "http";

    GameAccelPostRequest(@NonNull ServerConfig serverConfig, @NonNull Credentials credentials,
                         @NonNull byte[] content) {
        super(serverConfig, credentials, HttpClient.HttpMethod.POST, content);
        // The user id is copied at construction so that getPath can build the URL from it later.
        this.userId = credentials.userId;
    }

    @Override
    protected String getPath() {
        return "/api/v1/" + AppSession.appId + "/users/" + userId + "/gameAccel";
    }

    @Override
    protected String getScheme() {
        return scheme;
    }

    @Override
    protected int getRetryCount() {
        return 3;
    }
}
