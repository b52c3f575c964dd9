/*
 * Base class for one-shot HTTP requests. execute queues a RequestTask on the given executor. The
 * task builds the URL from the endpoint and getPath, then calls doRequest, retrying with a
 * doubling delay while shouldRetry holds. It ends by passing the final response, or null if the
 * URL could not be built, to onResponse on the executor thread. Subclasses supply the path and
 * retry count. They may also override the scheme, the retry rules, the auth header and any extra
 * connection setup.
 */
package accel.data;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.Utils2;
import app.net.http.HttpClient;
import accel.sdk.common.net.HttpSettings;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Executor;

public abstract class BaseRequest {

    /**
     * Identity sent with each request; accessToken is optional and defaults to null.
     */
    public static class Credentials {

        public final String userId;
        public final String token;
        public final String accessToken;

        public Credentials(String userId, String token) {
            this(userId, token, null);
        }

        public Credentials(String userId, String token, String accessToken) {
            this.userId = userId;
            this.token = token;
            this.accessToken = accessToken;
        }

        @Override
        public boolean equals(Object o) {
            // Two Credentials are equal when userId, token and accessToken all match under the
            // null-tolerant Utils2.equalsSafe.
            return o != null && (o == this || o instanceof  Credentials &&
                    Utils2.equalsSafe(userId, ((Credentials) o).userId) &&
                    Utils2.equalsSafe(token, ((Credentials) o).token) &&
                    Utils2.equalsSafe(accessToken, ((Credentials) o).accessToken));
        }
    }

    public static class ServerConfig extends ServerConfigBase {

        /**
         * A null endpoint is swapped for the HR server endpoint before the superclass sees it.
         */
        public ServerConfig(@NonNull String appId, @NonNull String tag, @Nullable Endpoint endpoint, @Nullable HttpSettings settings) {
            super(appId, tag, withDefaultHost(endpoint), settings);
        }

        @NonNull
        private static Endpoint withDefaultHost(@Nullable Endpoint value) {
            return value == null ? ServiceLocations.getEndpoint(ServiceLocations.ServerType.HR) : value;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class HttpResponse2 {

        @Nullable
        public final HttpClient.HttpResult response;

        /**
         * Only the result is kept; the connection argument is not stored.
         */
        public HttpResponse2(@Nullable HttpURLConnection conn, @Nullable HttpClient.HttpResult resp) {
            this.response = resp;
        }
    }

    @NonNull
    protected final Credentials credentials;

    @NonNull
    protected final ServerConfig server;

    @NonNull
    private final HttpClient.HttpMethod httpMethod;

    @Nullable
    private final byte[] body;

    protected BaseRequest(@NonNull ServerConfig server, @NonNull Credentials credentials,
            @NonNull HttpClient.HttpMethod method, @Nullable byte[] body) {
        this.server = server;
        this.credentials = credentials;
        this.httpMethod = method;
        this.body = body;
    }

    protected abstract int getRetryCount();

    protected abstract String getPath();

    @NonNull
    private HttpResponse2 doRequest(URL url) {
        HttpClient.HttpResult resp = null;
        HttpURLConnection conn = null;
        try {
            // Connect and read timeouts are both 15000 ms.
            HttpClient httpClient = new HttpClient(15000, 15000);
            conn = httpClient.open(url, httpMethod, HttpClient.ContentType.JSON.value);
            // The Bearer header is added only when the subclass allows authorization and the token
            // is non-empty.
            if (needsAuthorization()) {
                if (!TextUtils.isEmpty(credentials.token)) {
                    conn.addRequestProperty("Authorization", "Bearer " + credentials.token);
                }
            }
            // addHeader skips empty values, so a null accessToken, as from the two-argument
            // Credentials constructor, sends no header.
            addHeader(conn, "userId", credentials.userId);
            addHeader(conn, "accessToken", credentials.accessToken);
            // Hook for subclasses, run after the standard headers are set and before any data is
            // sent or read.
            prepareConnection(conn);
            // GET and DELETE only read the response; every other method sends body first, which
            // may be null.
            switch (httpMethod) {
                case GET:
                case DELETE:
                    resp = HttpClient.readResponse(conn);
                    break;
                default:
                    resp = HttpClient.sendAndRead(conn, body);
                    break;
            }
        } catch (IOException | RuntimeException ignored) {
        }
        // Any IOException or RuntimeException leaves resp null, so callers see a response whose
        // result is null rather than an exception.
        return new HttpResponse2(conn, resp);
    }

    private URL buildUrl() throws MalformedURLException {
        // A MalformedURLException from here is caught in fetchWithRetry and ends the request with
        // a null response.
        return new URL(getScheme(), server.endpoint.host, server.endpoint.port, getPath());
    }

    @SuppressWarnings("WeakerAccess")
    protected static void addHeader(URLConnection conn, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            conn.setRequestProperty(name, value);
        }
    }

    protected void prepareConnection(@NonNull HttpURLConnection conn) {
    }

    public void execute(@NonNull Executor executor) {
        executor.execute(new RequestTask());
    }

    protected boolean shouldRetry(@NonNull HttpResponse2 response) {
        // Retries when no result came back or the server answered 500; any other status, including
        // other 5xx codes, is final.
        return response.response == null || response.response.code == 500;
    }

    protected int getRetryInterval() {
        // First retry delay in milliseconds; it doubles after each retry.
        return 10000;
    }

    protected void onResponse(@Nullable HttpResponse2 response) {
    }

    protected String getScheme() {
        return this.server.endpoint.scheme;
    }

    protected boolean needsAuthorization() {
        return true;
    }

    /**
     * 请求任务类
     */
    private class RequestTask implements Runnable {


        /**
         * 发送请求，自动重试。注意：该方法会阻塞当前线程，因此一定要在非主线程执行。
         *
         * @return 服务器的返回。注意，URL 构造失败时返回 null。
         */
        @Nullable
        private HttpResponse2 fetchWithRetry() {
            URL url;
            try {
                url = buildUrl();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // The number of attempts is the retry count plus one. For example, with 2 retries and
            // the 10000 ms default, the task tries, sleeps 10 s, tries, sleeps 20 s, tries, and
            // returns the last response.
            int times = BaseRequest.this.getRetryCount();
            int waitMS = getRetryInterval();
            while (true) {
                HttpResponse2 resp = doRequest(url);
                // A count of 0 or less returns the first response unchanged.
                if (times <= 0 || !shouldRetry(resp)) {
                    return resp;
                }
                SystemClock.sleep(waitMS);
                --times;
                waitMS *= 2;
            }
        }

        @Override
        public void run() {
            HttpResponse2 resp = fetchWithRetry();
            // Runs on the executor thread, so onResponse overrides are called there too.
            onResponse(resp);
        }
    }
}
