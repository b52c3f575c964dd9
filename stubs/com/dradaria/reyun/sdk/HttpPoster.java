// Stand-in for the ReYun analytics SDK's HTTP client (the analytics service can't be had): posts
// the signed body to the URL on a background thread and answers the callback with the status and
// the JSON body, or with the failure. Retries are not made (the count is ignored).
package com.dradaria.reyun.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpPoster {

    public interface ResponseCallback {
        void onSuccess(int statusCode, JSONObject response);

        void onFailure(Throwable e, String responseBody);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private HttpPoster() {
    }

    public static void sendRequest(Context context, final String url, final String body,
                                   final ResponseCallback callback, int retryCount) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
                    }
                    int code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] b = new byte[4096];
                        int n;
                        while ((n = in.read(b)) != -1) {
                            buf.write(b, 0, n);
                        }
                        in.close();
                    }
                    text = buf.toString("UTF-8");
                    conn.disconnect();
                    if (code / 100 != 2) {
                        callback.onFailure(new java.io.IOException("HTTP " + code), text);
                        return;
                    }
                    callback.onSuccess(code, new JSONObject(text));
                } catch (Exception e) {
                    callback.onFailure(e, text);
                }
            }
        });
    }
}
