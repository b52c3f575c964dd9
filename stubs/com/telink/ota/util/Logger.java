// Stand-in for the Telink OTA library's logger (library not served): writes to android.util.Log.
package com.telink.ota.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String msg) {
        Log.d("TelinkOta", msg);
    }
}
