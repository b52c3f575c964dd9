/*
 * Decides whether a connected gamepad may open its key settings, test or OTA screen, and either
 * starts that activity or shows a hint toast. Each open method asks isInDfuMode and then
 * supportsFunction, and subclasses override these or the open methods, so model-specific rules
 * reuse the same flow. In this class DFU mode is read from the name alone, and statusInfo is only
 * stored for subclasses.
 */
package com.zenverex.gtouch.sdk.gamepad;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.gamepadtest.GamePadTestActivity;
import com.zenverex.gtouch.sdk.keycustom.x2.X2ProXboxCustomActivity;
import com.zenverex.gtouch.sdk.ota.ui.OTAActivity;
import com.zenverex.gtouch.sdk.ota.utils.ToastUtils;


public class BaseGamepadProfile {

    /**
     * Mode ids for supportsFunction. Any other value is unsupported.
     */
    public static final int MODE_OTA = 1;
    public static final int MODE_TEST = 2;
    public static final int MODE_MENU = 3;
    public static final int MODE_SETTINGS = 4;

    protected String deviceName;
    /**
     * Status reported by the device; subclasses check it for null before reading firmware from it.
     */
    protected DeviceStatusInfo statusInfo;

    public BaseGamepadProfile(String deviceName, DeviceStatusInfo statusInfo) {
        this.deviceName = deviceName;
        this.statusInfo = statusInfo;
    }

    public void openKeyCustom(Activity activity) {
        // DFU is checked before supportsFunction so DFU devices get the DFU-specific hint.
        if (isInDfuMode()) {
            ToastUtils.showToast(activity, R.string.gtouch_device_dfu_not_support_handle_function_hint, Toast.LENGTH_SHORT);
            return;
        }
        if (supportsFunction(MODE_SETTINGS)) {
            Intent intent = new Intent(activity, X2ProXboxCustomActivity.class);
            activity.startActivity(intent);
        } else {
            ToastUtils.showToast(activity, R.string.gtouch_not_support_handle_function_hint, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same order as openKeyCustom. Here supportsFunction(MODE_TEST) is already false for DFU
     * names, so the early return only picks the DFU hint over the generic one.
     */
    public void openGamePadTest(Activity activity) {
        if (isInDfuMode()) {
            ToastUtils.showToast(activity, R.string.gtouch_device_dfu_not_support_handle_function_hint, Toast.LENGTH_SHORT);
            return;
        }
        if (supportsFunction(MODE_TEST)) {
            Intent intent = new Intent(activity, GamePadTestActivity.class);
            activity.startActivity(intent);
        } else {
            ToastUtils.showToast(activity, R.string.gtouch_not_support_handle_function_hint, Toast.LENGTH_SHORT);
        }
    }

    public void openOTA(Activity activity) {
        // Goes through supportsFunction so a subclass override can refuse OTA. Here it is always
        // allowed.
        if (supportsFunction(MODE_OTA)) {
            Intent intent;
            intent = new Intent(activity, OTAActivity.class);
            activity.startActivity(intent);
        } else {
            ToastUtils.showToast(activity, R.string.gtouch_not_support_handle_function_hint, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Test, menu and settings are refused in DFU mode, while OTA is allowed even then; an unknown
     * id such as 0 or 5 falls through to false.
     */
    public boolean supportsFunction(int mode) {
        switch (mode) {
            case MODE_TEST:
            case MODE_MENU:
            case MODE_SETTINGS:
                return !isInDfuMode();
            case MODE_OTA:
                return true;
        }
        return false;
    }

    public boolean isInDfuMode() {
        // Case-sensitive substring test: "Pad_DFU" counts, "Pad_dfu" does not. deviceName must be
        // non-null here.
        return this.deviceName.contains("DFU");
    }

}
