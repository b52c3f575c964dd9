// Stand-in for Xiaomi's NetworkBoost SDK (vendor SDK, not served): receives the boost service's
// network events.
package com.xiaomi.NetworkBoost;

public class MiuiNetworkCallback {
    public MiuiNetworkCallback() {
    }
}
