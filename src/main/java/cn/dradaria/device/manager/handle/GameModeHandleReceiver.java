/*
 * Broadcast receiver that decides whether to start GameHandleService when a broadcast arrives. On
 * devices that support handles, it scans the connected Bluetooth devices and then the bonded ones
 * for a handle. It starts the service if either scan finds one, if game mode is enabled, or if the
 * service is already running. Both scan results go to the service as boolean extras on a copy of
 * the incoming intent.
 */
package cn.dradaria.device.manager.handle;

import android.app.ActivityManager;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import util.DeviceUtils;

import cn.dradaria.baseres.utils.NeoLog;
import common.GameModeState;

import java.util.List;

import bluetooth.BluetoothDeviceLists;
import bluetooth.HandleDevices;

public class GameModeHandleReceiver extends BroadcastReceiver {
    private static final String TAG = "GameModeHandleReceiver";

    /**
     * Walks every running service that ActivityManager reports and matches the exact class name.
     * It returns true on the first match and skips entries whose service component is null.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services =
                activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo serviceInfo : services) {
            if (serviceInfo != null && serviceInfo.service != null) {
                if (serviceInfo.service.getClassName().equals(className)) {
                    Log.w(TAG, "service " + className + " is running");
                    return true;
                }
            }
        }
        Log.w(TAG, "service " + className + " is not running");
        return false;
    }

    public void startHandleIfConnected(Context context, Intent intent) {
        if (!DeviceUtils.isHandleSupported()) {
            Log.i(TAG, "don't support handle, no need start handle service!");
            return;
        }
        List<BluetoothDevice> handleDevices = BluetoothDeviceLists.getConnectedDevices();
        boolean hasHandle = false;
        // Stops at the first connected handle. hasHandle stays false when the list is empty.
        for (int i = 0; i < handleDevices.size(); i++) {
            BluetoothDevice btDevice = handleDevices.get(i);
            if (HandleDevices.isHandle(btDevice)) {
                hasHandle = true;
                break;
            }
        }

        // The bonded scan runs even after a connected handle was found, so each extra reflects its
        // own list.
        boolean isHandleBond = false;
        for (BluetoothDevice btDevice : BluetoothDeviceLists.getBondedDevices()) {
            if (HandleDevices.isHandle(btDevice)) {
                isHandleBond = true;
                break;
            }
        }
        // Any one of these conditions is enough to start the handle service
        if (hasHandle || isHandleBond || GameModeState.isEnabled(context) || isServiceRunning(context, GameHandleService.class.getName())) {
            Log.i(TAG, "has handle connected, start handle service!");
            try {
                Intent gameModeIntent = intent != null ? new Intent(intent) : new Intent();
                gameModeIntent.setComponent(new ComponentName(context, GameHandleService.class));
                gameModeIntent.putExtra("hasHandle", hasHandle);
                gameModeIntent.putExtra("hasBond", isHandleBond);
                // A failure from either start call is logged and swallowed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(gameModeIntent);
                } else {
                    context.startService(gameModeIntent);
                }
            } catch (Exception e) {
                NeoLog.error(TAG, e.toString());
            }
        } else {
            Log.i(TAG, "no handle connected and service not startup.");
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NeoLog.info(TAG, TAG + ": action " + intent.getAction());
        startHandleIfConnected(context, intent);
    }
}
