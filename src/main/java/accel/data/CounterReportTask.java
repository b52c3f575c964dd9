/*
 * Posts one counter increment to the server on the HTTP executor. The task reports success or
 * failure to the caller's callback from the background thread.
 */
package accel.data;

import android.os.AsyncTask;

import accel.sdk.common.executor.HttpExecutor;
import app.net.http.HttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class CounterReportTask extends AsyncTask<CounterReportTask.ResultCallback, Void, Boolean> {

    private final String appId;
    private final Endpoint server;
    private final String counterName;

    private CounterReportTask(String appId, Endpoint server, String counterName) {
        this.appId = appId;
        this.server = server;
        this.counterName = counterName;
    }

    public static void report(String appId, Endpoint server, String counterName, CounterReportTask.ResultCallback resultCallback) {
        // The task uses a new Endpoint that copies only host and port from the given one.
        server = new Endpoint(null, server.host, server.port);
        CounterReportTask task = new CounterReportTask(appId, server, counterName);
        // Exactly one callback is passed, which doInBackground reads as objects[0]; it must not be
        // null.
        task.executeOnExecutor(HttpExecutor.getExecutor(), resultCallback);
    }

    @Override
    protected Boolean doInBackground(CounterReportTask.ResultCallback... objects) {
        boolean result = true;
        // Connect and read timeouts, in milliseconds.
        final int t = 15000;
        HttpClient httpClient = new HttpClient(t, t);
        try {
            // For example, appId "a" and counter "c" give the path "/api/v1/a/counters/c".
            URL url = new URL(server.scheme, server.host, server.port, String.format("/api/v1/%s/counters/%s", appId, counterName));
            HttpURLConnection conn = httpClient.open(url, HttpClient.HttpMethod.POST, HttpClient.ContentType.JSON.value);
            HttpClient.HttpResult httpResult = HttpClient.sendAndRead(conn, null);
            // Only 201 Created counts as success; any other status, I/O error or runtime error
            // yields false.
            if (httpResult.code != HttpURLConnection.HTTP_CREATED) {
                result = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } catch (RuntimeException e1) {
            e1.printStackTrace();
            result = false;
        }
        // The callback runs on the worker thread inside doInBackground, not on the main thread.
        objects[0].onResult(result);
        return result;
    }


    public interface ResultCallback {
        void onResult(boolean result);
    }
}
