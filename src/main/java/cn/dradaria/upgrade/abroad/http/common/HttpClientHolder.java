/*
 * Keeps one eagerly built OkHttpClient that every JsonHttpRequest uses, so all requests share its
 * connection pool and dispatcher executor.
 */
package cn.dradaria.upgrade.abroad.http.common;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    private static HttpClientHolder instance = new HttpClientHolder();

    private final OkHttpClient client = new OkHttpClient.Builder().build();

    private HttpClientHolder() {
    }

    public static HttpClientHolder getInstance() {
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
