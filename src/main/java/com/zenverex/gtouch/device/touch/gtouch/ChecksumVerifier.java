/*
 * USB counterpart of the checksum check: it receives the handle's reply to the request sent with
 * it, compares the reported sum with a position-weighted sum of the config bytes, and rewrites the
 * config only when they differ.
 */
package com.zenverex.gtouch.device.touch.gtouch;

import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.BitConverter;

class ChecksumVerifier implements UsbUtils.ReadCallback {
    final GTouchController controller;
    final byte[] data;
    final GTouchController.ConfigCallback callback;

    ChecksumVerifier(GTouchController controller, byte[] data, GTouchController.ConfigCallback callback) {
        this.controller = controller;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void onData(byte[] bytes) {
        // Replies that do not start with 0x11 are dropped without any callback, so the caller
        // hears nothing in that case.
        if (bytes[0] == 0x11) {
            long t = BitConverter.ToUInt32(bytes, 2);
            long res = 0L;
            for (int i = 0; i < data.length; i++) {
                res += (data[i] & 0xFFL) * (i + 1);
            }
            res = res & 0xFFFFFFFFL;
            LogUtil.i(GTouchController.getTag(), "checksum tpdatachecksum:" + t + ",mysum:" + res);
            if (res != t) {
                // The rewrite's outcome is reported through UsbWriteCallback, which reads callback
                // from this object.
                UsbUtils.getInstance().writeUsbConfig(data,new UsbWriteCallback(this));
            } else {
                if (callback != null) {
                    callback.onConfigResult(true);
                }
            }
        }
    }
}
