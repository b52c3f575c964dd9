/*
 * Callback that receives the full UsbHidDevice list whenever it changes.
 */
package com.zenverex.gtouch.device.usb;

import java.util.List;

public interface UsbDeviceListListener {
    void onDeviceListChanged(List<UsbHidDevice> list);
}
