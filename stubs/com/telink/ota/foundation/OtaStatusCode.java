// Stand-in for the Telink OTA library's status codes (library not served), as reported by
// com.telink.ota.ble.b_2 through its e_2 callback.
package com.telink.ota.foundation;

public final class OtaStatusCode {
    public static final int SUCCESS = 0;
    public static final int STARTED = 1;
    public static final int STOPPED = 2;
    public static final int FAILED = 3;

    private OtaStatusCode() {
    }

    public static boolean isStopped(int code) {
        return code == STOPPED;
    }

    public static boolean isFailed(int code) {
        return code == FAILED;
    }
}
