/*
 * Contract for a device family's package check: inspect firmwarePath and report the outcome
 * through callback.
 */
package com.zenverex.gtouch.sdk.ota.check.firmware;

import android.content.Context;

public interface FirmwareChecker {

    void check(Context context, String firmwarePath, String gamepadBtVersion, FirmwareCheckCallback callback);

}
