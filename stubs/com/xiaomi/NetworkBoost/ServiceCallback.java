// Stand-in for Xiaomi's NetworkBoost SDK (vendor SDK, not served): told when the boost service binds.
package com.xiaomi.NetworkBoost;

public interface ServiceCallback {
    default void onServiceConnected() {
    }

    default void onServiceDisconnected() {
    }
}
