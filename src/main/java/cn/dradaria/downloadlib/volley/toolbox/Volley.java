package cn.dradaria.downloadlib.volley.toolbox;

import android.content.Context;

import cn.dradaria.downloadlib.volley.RequestQueue;
import cn.dradaria.downloadlib.volley.VolleyConfig;

import com.android.volley.toolbox.NoCache;

/**
 * Builds the download engine's queue: served Volley without a cache, over DownloadNetwork.
 */
public class Volley {
    /**
     * @param cacheSize      unused: downloads are never cached
     * @param timeoutMs      connection and read timeout; 0 keeps VolleyConfig's
     * @param threadPoolSize number of downloads that run at once
     */
    public static RequestQueue newRequestQueue(Context context, int cacheSize, int timeoutMs, int threadPoolSize) {
        if (timeoutMs > 0) {
            VolleyConfig.setTimeoutMs(timeoutMs);
        }
        RequestQueue queue = new RequestQueue(new NoCache(), new DownloadNetwork(new OkHttpStack()),
                Math.max(threadPoolSize, 1));
        queue.start();
        return queue;
    }
}
