package com.zenverex.gtouch.sdk.handler.device;

import android.bluetooth.BluetoothDevice;
import android.hardware.usb.UsbDevice;

/**
 * What HandlerBroadcastReceiver hears from the system for a pad: a Bluetooth HID link up or down,
 * the adapter switched on or off, and a USB device attached or detached. InputInterceptor
 * implements it and passes each event on to GTouchDeviceManager.
 */
public interface HidEventListener {
    void onHidConnected(BluetoothDevice bluetoothDevice);

    void onHidDisConnected(BluetoothDevice bluetoothDevice);

    void onBluetoothEnableChanged(boolean enable);

    void onUsbAttached(UsbDevice usbDevice);

    void onUsbDetached(UsbDevice usbDevice);
}
