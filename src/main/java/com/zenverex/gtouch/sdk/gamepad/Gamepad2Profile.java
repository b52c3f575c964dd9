/*
 * Gamepad 2 profile that replaces only openKeyCustom. DFU detection comes from the base, so "nubia
 * Gamepad 2_DFU" counts as DFU through its upper-case "DFU".
 */
package com.zenverex.gtouch.sdk.gamepad;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.dev.GamePadMenuActivity;
import com.zenverex.gtouch.sdk.ota.utils.ToastUtils;

/**
 * Gamepad 2: settings open the gamepad menu;
 * test and OTA use the base behaviour.
 */
public class Gamepad2Profile extends BaseGamepadProfile {

    private static final String LOG_TAG = "VendorGamepad2";

    public Gamepad2Profile(String deviceName, DeviceStatusInfo statusInfo) {
        super(deviceName, statusInfo);
    }

    @Override
    public void openKeyCustom(Activity activity) {
        // DFU hint comes first; otherwise the inherited supportsFunction would refuse with the
        // generic hint.
        if (isInDfuMode()) {
            ToastUtils.showToast(activity, R.string.gtouch_device_dfu_not_support_handle_function_hint, Toast.LENGTH_SHORT);
            return;
        }
        if (supportsFunction(MODE_SETTINGS)) {
            Intent settingIntent = new Intent(activity, GamePadMenuActivity.class);
            activity.startActivity(settingIntent);
        } else {
            ToastUtils.showToast(activity, R.string.gtouch_not_support_handle_function_hint, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Case-insensitive, unlike the inherited DFU test: "NUBIA GAMEPAD 2_DFU" is matched and
     * treated as DFU, while "nubia gamepad 2_dfu" is matched but not treated as DFU.
     */
    public static boolean isGamepad2(@NonNull String name) {
        return name.equalsIgnoreCase("nubia Gamepad 2") ||
                name.equalsIgnoreCase("nubia Gamepad 2_DFU");
    }
}
