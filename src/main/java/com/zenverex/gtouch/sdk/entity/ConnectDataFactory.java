/*
 * Wraps an Android Bluetooth or USB device in a ConnectData subtype named after that device, and
 * looks up a DeviceMatcher for a device name.
 */
package com.zenverex.gtouch.sdk.entity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.hardware.usb.UsbDevice;

import com.zenverex.gtouch.sdk.gamepad.DeviceMatcher;
import com.zenverex.gtouch.sdk.gamepad.GamepadMatcher;

@SuppressLint("MissingPermission")
public class ConnectDataFactory {

    /**
     * 蓝牙的工厂方法
     */
    public static ConnectData factory(BluetoothDevice bd) {
        // A null device yields null, so callers must check the result before building a
        // GTouchDevice from it.
        if (bd == null) {
            return null;
        }
        BluetoothConnectData bcd = new BluetoothConnectData(bd.getName());
        bcd.setBluetoothDevice(bd);
        return bcd;
    }

    /**
     * USB的工厂方法
     */
    public static ConnectData factory(UsbDevice usbDevice) {
        if (usbDevice == null) {
            return null;
        }
        // The USB name comes from getProductName, while the Bluetooth name comes from getName.
        UsbConnectData ucd = new UsbConnectData(usbDevice.getProductName());
        ucd.setUsbDevice(usbDevice);
        return ucd;
    }

    private static final DeviceMatcher[] edrBleDeviceList = {
            new GamepadMatcher()
    };

    public static DeviceMatcher getEdrBleDevice(String deviceName) {
        // Matchers are tried in array order, and the first whose matches returns true wins; if
        // none matches, the method returns null.
        for (DeviceMatcher edrBleDeviceMatcher : edrBleDeviceList) {
            if (edrBleDeviceMatcher.matches(deviceName)) {
                return edrBleDeviceMatcher;
            }
        }
        return null;
    }

}
