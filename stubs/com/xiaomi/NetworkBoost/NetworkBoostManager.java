// Stand-in for Xiaomi's NetworkBoost SDK (vendor SDK, not served): the boost service exists only
// on MIUI phones, so here it never binds and every request reports failure (false).
package com.xiaomi.NetworkBoost;

import android.content.Context;

public class NetworkBoostManager {
    private final ServiceCallback mCallback;

    public NetworkBoostManager(Context context, ServiceCallback callback) {
        mCallback = callback;
    }

    /** No MIUI boost service on this device: nothing to bind to. */
    public boolean bindService() {
        return false;
    }

    public boolean registerCallback(MiuiNetworkCallback callback) {
        return false;
    }

    public boolean setDualCelluarDataEnable(boolean enable) {
        return false;
    }
}
