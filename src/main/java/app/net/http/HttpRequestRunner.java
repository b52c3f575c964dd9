/*
 * Runs HTTP requests described by plain strings and reports each result to a ConfigStore under the
 * callbackId given at construction. execute only queues an HttpTask on HttpExecutor. The task
 * checks the url and method, maps the method name to an HttpClient.HttpMethod, adds headers parsed
 * from a JSON object string and sends the request, with or without a body. Results go through
 * notifyResult as a status plus body text. A missing url or method, or an unknown method name,
 * gives -2, and an IOException gives -1.
 */
package app.net.http;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.StringReader;
import java.net.HttpURLConnection;

import app.util2.Logger;
import app.util2.ServiceNames;
import app.util2.Utils2;
import app.net.concurrent.HttpExecutor;
import app.net.config.ConfigStore;

/**
 * 网络请求在这个类里调度和执行
 */
public class HttpRequestRunner {

    @NonNull
    private final ConfigStore client;
    /**
     * Passed back unchanged with every onHttpResult call made by this runner.
     */
    private final int callbackId;

    public HttpRequestRunner(@NonNull ConfigStore client, int callbackId) {
        this.client = client;
        this.callbackId = callbackId;
    }

    private void notifyResult(int status, @Nullable byte[] body) {
        // The bytes are decoded with the platform default charset. A null body becomes an empty
        // string, so the -1 and -2 results reach the store with "".
        String strBody = (body == null) ? "" : new String(body);
        client.onHttpResult(callbackId, status, strBody, null, null);
    }

    /**
     * 方法本身并不会做网络请求，仅仅是调度
     *
     * @param timeout 超时时间
     * @param url 路径
     * @param method http方法
     * @param body 请求携带的数据
     * @param headers 自定义的头部{@code String json}格式，必须是值为字符串的json对象，比如传入"{"k1":"v1","k2":"v2"}"，则
     *                最终的Http头会被添加k1: v1，k2: v2.
     *                可以为null，意味着不需要传入任何头部数据
     * @see HttpClient#openConnection
     */
    public void execute(int timeout,
                        String url,
                        String method,
                        @Nullable byte[] body,
                        @Nullable String headers
    ) {
        // The timeout is passed as HttpTask's code parameter, and sendRequest uses it for both
        // arguments of the HttpClient constructor.
        HttpExecutor.execute(new HttpTask(timeout, url, method, body, headers));
    }

    private class HttpTask implements Runnable {

        private final String url;
        private final int code;
        private final String method;
        @Nullable
        private final byte[] body;
        @Nullable
        private final String headers;

        HttpTask(int code, String url, String method,
                 @Nullable byte[] body, @Nullable String headers) {
            this.code = code;
            this.url = url;
            this.method = method;
            this.body = body;
            this.headers = headers;
        }

        /**
         * 开始执行http操作
         *
         * @param httpMethod http方法
         * @return 状态码和响应数据
         * @throws IOException Exception
         * @see HttpURLConnection
         */
        private HttpClient.HttpResult sendRequest(final HttpClient.HttpMethod httpMethod)
                throws IOException {
            final HttpClient httpClient = new HttpClient(code, code);

            HttpURLConnection conn = httpClient.openConnection(
                    HttpClient.buildUrl(url),
                    httpMethod, null);

            // 添加头： 头的格式是json。
            applyHeaders(conn, headers);

            // GET and DELETE are sent without a body through request. POST and PUT go through
            // requestWithBody, which also receives the body when it is null.
            switch (httpMethod) {
                case GET:
                case DELETE:
                    return HttpClient.request(conn);
                default:
                    return HttpClient.requestWithBody(conn, body);
            }
        }

        private void applyHeaders(@NonNull HttpURLConnection conn, @Nullable String data)
                throws IOException {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // Values are read with nextString. A nested object, array, boolean or null makes
            // JsonReader throw IllegalStateException, which is rethrown as IOException, so run
            // reports -1. Malformed JSON already throws an IOException subclass.
            JsonReader reader = new JsonReader(new StringReader(data));

            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    conn.addRequestProperty(reader.nextName(), reader.nextString());
                }
                reader.endObject();
            } catch (AssertionError | IllegalStateException ex) {
                throw new IOException(ex.getMessage());
            } finally {
                // The reader is closed on both the success and the error path.
                Utils2.closeQuietly(reader);
            }
        }

        @Override
        public void run() {
            // Checked first, so an empty url or method never reaches parseMethod or the
            // connection, and the caller gets -2 with an empty body.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
                notifyResult(-2, null);
                return;
            }

            // Request bodies are logged only when debug logging is on and the url contains
            // "/report/client/".
            if (Logger.isDebugLoggable(ServiceNames.MESSAGE)) {
                if (body != null && body.length > 0) {
                    if (url.contains("/report/client/")) {
                        Logger.debug(ServiceNames.MESSAGE, new String(body));
                    }
                }
            }

            HttpClient.HttpMethod httpMethod = MethodParser.parseMethod(method);
            if (httpMethod == null) {
                notifyResult(-2, null);
            } else {
                try {
                    // Whatever status HttpClient returns is forwarded as is. Only an IOException
                    // from opening the connection, applying headers or the exchange itself becomes
                    // -1.
                    HttpClient.HttpResult result = sendRequest(httpMethod);
                    notifyResult(result.code, result.body);
                } catch (IOException ex) {
                    // Only the last path segment of the url goes into the log.
                    Log.e(ServiceNames.NET, String.format("url(%s) doHttpRequest exception: %s",
                            Utils2.lastPathSegment(url), ex.getMessage()));
                    notifyResult(-1, null);
                }
            }
        }
    }

    static class MethodParser {
        private static final String[] methodNames = {"GET", "POST", "PUT", "DELETE"};
        private static final HttpClient.HttpMethod[] methodValues = {
                HttpClient.HttpMethod.GET,
                HttpClient.HttpMethod.POST,
                HttpClient.HttpMethod.PUT,
                HttpClient.HttpMethod.DELETE};

        @Nullable
        static HttpClient.HttpMethod parseMethod(String method) {
            // Linear, case-insensitive match. "post" or "Post" gives POST, while "PATCH" or "HEAD"
            // gives null, which run reports as -2.
            int i = 0, length = methodNames.length;
            while (i < length) {
                if (methodNames[i].compareToIgnoreCase(method) == 0) {
                    return methodValues[i];
                }
                i++;
            }
            return null;
        }
    }
}
