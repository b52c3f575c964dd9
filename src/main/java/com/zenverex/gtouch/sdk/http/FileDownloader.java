package com.zenverex.gtouch.sdk.http;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP calls of the gamepad SDK to its servers (device list, menus, firmware, official configs).
 * Each call runs on OkHttp's threads; the callback hears the response body, or the failure (an
 * I/O error or a status outside 2xx).
 */
public class FileDownloader {

    public interface Callback {
        void onSuccess(String result);

        default void onFailed(Exception e) {
        }
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The app's language as the servers take it, e.g. "zh" or "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** GET url with params as the query string. */
    public static void request(String url, Map<String, String> params, Callback callback) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            fail(callback, new IOException("bad url: " + url));
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    /** POST params form-encoded to url. */
    public static void post(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            fail(callback, e);
            return;
        }
        enqueue(request, callback);
    }

    public static void postForm(String url, Map<String, String> form, Callback callback) {
        post(url, form, callback);
    }

    private static void enqueue(Request request, Callback callback) {
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        fail(callback, new IOException("HTTP " + response.code()));
                        return;
                    }
                    String text = body == null ? null : body.string();
                    if (callback != null) {
                        callback.onSuccess(text);
                    }
                } catch (IOException e) {
                    fail(callback, e);
                }
            }
        });
    }

    private static void fail(Callback callback, Exception e) {
        if (callback != null) {
            callback.onFailed(e);
        }
    }
}
