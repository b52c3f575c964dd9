// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): lists the devices connected over one profile, through BluetoothAdapter.getProfileProxy.
package com.qualcomm.qti.gaiaclient.core.bluetooth.discovery;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import androidx.annotation.IntDef;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectedDevice;

import java.util.ArrayList;
import java.util.List;

public class ConnectedDevicesFetcher {
    @IntDef({BluetoothProfile.HEADSET, BluetoothProfile.A2DP})
    public @interface Profile {
    }

    public interface Callback {
        void onResult(List<ConnectedDevice> devices);
    }

    private final int profile;
    private final Callback callback;
    private BluetoothAdapter adapter;
    private BluetoothProfile proxy;

    public ConnectedDevicesFetcher(@Profile int profile, Callback callback) {
        this.profile = profile;
        this.callback = callback;
    }

    public BluetoothStatus fetch(Context context) {
        if (context == null) return BluetoothStatus.NO_BLUETOOTH;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) return BluetoothStatus.NO_BLUETOOTH;
        boolean asked = adapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int p, BluetoothProfile bluetoothProfile) {
                proxy = bluetoothProfile;
                List<ConnectedDevice> result = new ArrayList<>();
                for (BluetoothDevice device : bluetoothProfile.getConnectedDevices()) {
                    result.add(new ConnectedDevice(device));
                }
                callback.onResult(result);
                cancel(null);
            }

            @Override
            public void onServiceDisconnected(int p) {
            }
        }, profile);
        return asked ? BluetoothStatus.IN_PROGRESS : BluetoothStatus.NO_PROFILE;
    }

    public void cancel(Context context) {
        if (adapter != null && proxy != null) {
            adapter.closeProfileProxy(profile, proxy);
            proxy = null;
        }
    }
}
