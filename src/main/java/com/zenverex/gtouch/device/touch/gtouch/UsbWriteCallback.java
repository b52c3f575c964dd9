/*
 * Finishes a USB config rewrite: it restarts reading, pauses, and reports success exactly when
 * retCode is 0.
 */
package com.zenverex.gtouch.device.touch.gtouch;

import android.os.SystemClock;

import com.zenverex.gtouch.device.usb.UsbUtils;

class UsbWriteCallback implements UsbUtils.WriteConfigCallback {
    final ChecksumVerifier verifier;

    UsbWriteCallback(ChecksumVerifier verifier) {
        this.verifier = verifier;
    }

    @Override
    public void onWriteResult(int retCode, String retMsg, String wXString) {
        UsbUtils.getInstance().startRead();
        // This 500 ms sleep runs on the thread that delivers the write result and delays the
        // callback by that much.
        SystemClock.sleep(500L);

        if (verifier.callback != null) {
            verifier.callback.onConfigResult(retCode == 0);
        }
    }
}
