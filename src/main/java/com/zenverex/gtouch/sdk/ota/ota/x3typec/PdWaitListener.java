/*
 * Forwards both attach and detach events to the upgrader's unblock(), releasing the wait that
 * waitForPdDevice started; which of the two events arrived makes no difference.
 */
package com.zenverex.gtouch.sdk.ota.ota.x3typec;

import com.zenverex.gtouch.device.usb.UsbHidDevice;
import com.zenverex.gtouch.device.usb.UsbHidDeviceListener;

class PdWaitListener implements UsbHidDeviceListener {
    final X3TypeCUpgrader upgrader;

    PdWaitListener(X3TypeCUpgrader upgrader) {
        this.upgrader = upgrader;
    }

    @Override
    public void onDeviceAttached(UsbHidDevice usbHidDevice) {
        upgrader.unblock();
    }

    @Override
    public void onDeviceDetached(UsbHidDevice usbHidDevice) {
        upgrader.unblock();
    }
}
