/*
 * Request that looks up the devices connected for one Bluetooth profile through a
 * ConnectedDevicesFetcher and reports the list when it completes. execute creates the fetcher with
 * a callback that completes this request, then starts the fetch. If the fetch returns any status
 * other than IN_PROGRESS, the request fails at once with that status; otherwise it reports
 * progress and waits for the callback. onCancel uses the stored weak context to cancel the fetcher
 * and then drops it.
 */
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectedDevice;
import com.qualcomm.qti.gaiaclient.core.bluetooth.discovery.ConnectedDevicesFetcher;
import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener2;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Request to get the connected devices for a given profile.
 */
public class GetConnectedDevicesRequest extends BaseRequest<List<ConnectedDevice>, Void, BluetoothStatus> {

    private ConnectedDevicesFetcher fetcher;
    @ConnectedDevicesFetcher.Profile
    private final int profile;
    /**
     * Holds the application context from execute so onCancel can reach it without keeping the
     * caller's context alive. It is null if execute received no context.
     */
    private WeakReference<Context> contextRef = null;

    /**
     * Create the request.
     * @param profile The profile for which devices may be retrieved. See
     *                {@link ConnectedDevicesFetcher} for more information.
     * @param listener The listener to handle request events.
     */
    public GetConnectedDevicesRequest(@ConnectedDevicesFetcher.Profile int profile,
                                      @NonNull RequestListener2<List<ConnectedDevice>, Void, BluetoothStatus> listener) {

        super(listener);
        this.profile = profile;
    }

    private static void forwardResult(GetConnectedDevicesRequest request, List<ConnectedDevice> result) {
        request.complete(result);
    }

    @Override
    protected void onCancel() {
        if (fetcher != null) {
            Context context = null;
            if (contextRef != null) {
                context = contextRef.get();
            }
            // The context may be null here if execute had none or the weak reference has been
            // cleared.
            fetcher.cancel(context);
            fetcher = null;
        }
    }

    @Override
    public void execute(@Nullable Context context) {
        contextRef = (context != null) ? new WeakReference<>(context.getApplicationContext()) : null;

        final GetConnectedDevicesRequest THIS = this;
        fetcher = new ConnectedDevicesFetcher(this.profile, result -> GetConnectedDevicesRequest.forwardResult(THIS, result));

        BluetoothStatus status = fetcher.fetch(context);
        if (status != BluetoothStatus.IN_PROGRESS) {
            fail(status);
        } else {
            notifyProgress(null);
        }

    }
}
