/*
 * Callbacks told which UsbHidDevice was just attached or detached.
 */
package com.zenverex.gtouch.device.usb;

public interface UsbHidDeviceListener {
    void onDeviceAttached(UsbHidDevice usbHidDevice);

    void onDeviceDetached(UsbHidDevice usbHidDevice);
}
