/*
 * Sends an HTTP request off the main thread with an AsyncTask and hands the outcome to an
 * HttpCallback. post fixes the method to POST and goes through PostTask.start, which runs the task
 * on HttpExecutor's executor. doInBackground opens a JSON-typed connection, adds the headers,
 * writes the body and reads the response. onPostExecute then calls onResponse for a result or
 * onFailure for null.
 */
package app.net.http;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;

import app.util2.Utils2;
import app.net.concurrent.HttpExecutor;

public class HttpHelper {

    public static void post(final List<HttpHeader> headers,
                            final HttpCallback callback,
                            final String url,
                            final byte[] body) {
        PostTask.start(headers, callback, url, HttpClient.HttpMethod.POST, body);
    }

    static final class PostTask extends AsyncTask<Void, Void, HttpClient.HttpResult> {

        private final byte[] body;
        private final List<HttpHeader> headers;
        private final String url;
        private final HttpClient.HttpMethod method;
        private HttpCallback callback;

        private PostTask(final @NonNull HttpCallback callback,
                         final @NonNull String url,
                         final @NonNull HttpClient.HttpMethod method,
                         final @Nullable byte[] body,
                         final @Nullable List<HttpHeader> headers) {
            this.callback = callback;
            this.url = url;
            this.method = method;
            this.body = body;
            this.headers = headers;
        }

        private HttpClient.HttpResult execute() throws IOException {
            HttpURLConnection conn = null;

            try {
                // Both timeout arguments are fixed at 15000 here, while HttpRequestRunner takes
                // its value from the caller.
                final HttpClient httpClient = new HttpClient(15000, 15000);

                conn = httpClient.openConnection(HttpClient.buildUrl(url),
                        this.method, HttpClient.ContentType.JSON.value);

                // 添加头
                if (headers != null) {
                    for (HttpHeader header : headers) {
                        conn.addRequestProperty(header.name, header.value);
                    }
                }

                // The body is written only when it is non-empty. Fixed-length streaming makes
                // HttpURLConnection send body.length as the Content-Length instead of buffering
                // the whole output, so the bytes written must match that length exactly.
                if (body != null && body.length > 0) {
                    OutputStream os = null;
                    conn.setDoOutput(true);
                    conn.setFixedLengthStreamingMode(body.length);

                    try {
                        os = conn.getOutputStream();
                        os.write(body);
                        os.flush();
                    } finally {
                        Utils2.closeQuietly(os);
                    }
                }

                return HttpClient.readResponse(conn);
            } finally {
                // Runs whether readResponse returned or threw, so everything the result needs must
                // already be read from the connection before this point.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        public static void start(List<HttpHeader> headers,
                                 HttpCallback callback,
                                 String url,
                                 HttpClient.HttpMethod method,
                                 byte[] body) {
            // executeOnExecutor with HttpExecutor's executor is used, so these requests do not
            // wait in AsyncTask's default serial queue behind other tasks.
            new PostTask(callback, url, method, body, headers)
                    .executeOnExecutor(HttpExecutor.getExecutor(), new Void[]{});
        }

        @Override
        protected HttpClient.HttpResult doInBackground(Void... params) {
            // IOException and RuntimeException are only printed. Both turn into a null result,
            // which onPostExecute reports as a failure without any detail.
            try {
                return execute();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(HttpClient.HttpResult result) {
            // AsyncTask calls onPostExecute on the main thread, so the callback runs there and not
            // on the executor thread.
            if (result != null) {
                callback.onResponse(result);
            } else {
                callback.onFailure();
            }
        }
    }
}
