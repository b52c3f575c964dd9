package com.zenverex.gtouch.device.bluetooth.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.zenverex.gwlibrary.log.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Classic Bluetooth look-ups: the bonded devices, the devices connected as HID hosts (gamepads),
 * and whether one device is connected.
 */
public class BluetoothConnectionUtil {
    private static final String TAG = "BluetoothConnectionUtil";

    public interface DevicesCallback {
        void onDevices(ArrayList<BluetoothDevice> devices);
    }

    private final Context context;

    public BluetoothConnectionUtil(Context context) {
        this.context = context;
    }

    private BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /** The bonded devices; an empty list without an adapter or permission. */
    @SuppressLint("MissingPermission")
    public void queryDevices(DevicesCallback callback) {
        ArrayList<BluetoothDevice> devices = new ArrayList<>();
        BluetoothAdapter adapter = getAdapter();
        try {
            if (adapter != null && adapter.getBondedDevices() != null) {
                devices.addAll(adapter.getBondedDevices());
            }
        } catch (SecurityException e) {
            LogUtil.w(TAG, "queryDevices: " + e);
        }
        callback.onDevices(devices);
    }

    /** The devices connected through the HID host profile, delivered when the profile answers. */
    @SuppressLint("MissingPermission")
    public void getConnectedDevices(DevicesCallback callback) {
        BluetoothAdapter adapter = getAdapter();
        if (adapter == null) {
            callback.onDevices(new ArrayList<>());
            return;
        }
        boolean requested = adapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                ArrayList<BluetoothDevice> devices = new ArrayList<>();
                try {
                    devices.addAll(proxy.getConnectedDevices());
                } catch (SecurityException e) {
                    LogUtil.w(TAG, "getConnectedDevices: " + e);
                }
                adapter.closeProfileProxy(profile, proxy);
                callback.onDevices(devices);
            }

            @Override
            public void onServiceDisconnected(int profile) {
            }
        }, BluetoothProfile.HID_HOST);
        if (!requested) {
            callback.onDevices(new ArrayList<>());
        }
    }

    /** BluetoothDevice.isConnected (hidden API, called by reflection); false when it cannot be read. */
    public boolean isDeviceConnected(BluetoothDevice device) {
        try {
            Method method = BluetoothDevice.class.getMethod("isConnected");
            Object result = method.invoke(device);
            return result instanceof Boolean && (Boolean) result;
        } catch (Exception e) {
            LogUtil.w(TAG, "isDeviceConnected: " + e);
            return false;
        }
    }
}
