/*
 * Wraps a RegionCallback2 so an auto-bound query can release the service once its answer arrives.
 * Each outcome is forwarded to the caller's callback first; then, when autoUnbind is true, the
 * owning ServiceClient is unbound.
 */
package com.peldetra.region.client;

import com.peldetra.region.model.RegionData;
import com.peldetra.region.utils.RegionLogger;

import com.peldetra.region.RegionCallback2;

class AutoQueryCallback implements RegionCallback2 {

    final ServiceClient client;
    final RegionCallback2 callback;
    final boolean autoUnbind;

    AutoQueryCallback(
            final ServiceClient client,
            final RegionCallback2 callback,
            final boolean autoUnbind) {
        this.client = client;
        this.callback = callback;
        this.autoUnbind = autoUnbind;
    }

    @Override
    public void onSuccess(int code, String message, RegionData data) {
        RegionLogger.info("SvcClient", "autoBindAndQuery code=" + code + " message=" + message + " data=" + data);
        // Forwarding comes before unbinding, so the caller's callback runs while the client still
        // reports bound.
        callback.onSuccess(code, message, data);
        if (autoUnbind) {
            client.unbind();
            RegionLogger.info("SvcClient", "Service unbound after auto-query completion");
        }
    }

    @Override
    public void onFailure(int code, String message) {
        callback.onFailure(code, message);
        if (autoUnbind) {
            client.unbind();
            RegionLogger.info("SvcClient", "Service unbound after auto-query failure");
        }
    }
}
