package cn.dradaria.accountsdk.http;

import android.content.Context;

import cn.dradaria.accountsdk.common.PackageUtils;

/**
 * Dispatches net requests when the network is available.
 */
public class RequestDispatcher {

    private final Context context;

    public RequestDispatcher(Context context) {
        this.context = context;
    }

    private boolean isNetworkAvailable() {
        return PackageUtils.isNetworkConnected(context);
    }

    /**
     * Dispatch net request and execute it if online.
     *
     * @param request the request to execute.
     * @return whether the network was available and the request was started.
     */
    public boolean executeIfOnline(AsyncNetRequest<?> request) {
        // When offline the request never starts and its listener is never called, so callers must
        // handle false.
        boolean onlineState = isNetworkAvailable();
        if (onlineState)
            request.execute(new Void[]{null});

        return onlineState;
    }

}
