/*
 * Holds every argument of one region lookup so the lookup can run as a Runnable, for example on a
 * worker thread. run passes the stored callback, finished flag, key, Context, app id and secret,
 * region, timeout and retry count unchanged to RegionSdk2.runAccountQuery, together with the
 * executor instance. The task itself holds no logic beyond that call.
 */
package com.peldetra.region;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RegionQueryTask implements Runnable {
    public final RegionCallback $callback;
    public final String $key;
    public final Context $context;
    public final String $appId;
    public final String $appSecret;
    public final String $region;
    public final int $timeoutMillis;
    public final int $retryCount;
    public final RegionSdk2 executor;
    /**
     * The caller supplies this flag instead of the task creating it, so the task and whoever built
     * it share the same flag object.
     */
    public final AtomicBoolean $finished;

    public RegionQueryTask(RegionSdk2 executor, RegionCallback callback, AtomicBoolean finished, final String key, final Context context, final String appId, final String appSecret, final String region, final int timeoutMillis, final int retryCount) {
        this.executor = executor;
        this.$callback = callback;
        this.$finished = finished;
        this.$key = key;
        this.$context = context;
        this.$appId = appId;
        this.$appSecret = appSecret;
        this.$region = region;
        this.$timeoutMillis = timeoutMillis;
        this.$retryCount = retryCount;
    }

    @Override
    public final void run() {
        RegionSdk2.runAccountQuery(this.executor, this.$callback, this.$finished, this.$key, this.$context, this.$appId, this.$appSecret, this.$region, this.$timeoutMillis, this.$retryCount);
    }
}
