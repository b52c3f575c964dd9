/*
 * Callback contract through which the device layer reports a device's state change, with its
 * Bluetooth device and a boolean, and batches of battery info.
 */
package caltavo.callback;

import android.app.ApplicationErrorReport;
import android.bluetooth.BluetoothDevice;

import cn.dradaria.caltavo.SimpleDeviceInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface CaltaVoCallback {

    void onDeviceStateChanged(@NotNull SimpleDeviceInfo deviceInfo, @NotNull BluetoothDevice device, boolean b);

    void onBatteryInfo(@NotNull List<? extends ApplicationErrorReport.BatteryInfo> list);

}
