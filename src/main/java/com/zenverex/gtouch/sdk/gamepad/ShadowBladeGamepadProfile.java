/*
 * Shadow Blade Gamepad 2 profile that replaces only openKeyCustom. DFU detection stays the
 * inherited case-sensitive "DFU" substring test.
 */
package com.zenverex.gtouch.sdk.gamepad;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.keycustom.g8.G8SettingActivity;
import com.zenverex.gtouch.sdk.ota.utils.ToastUtils;

/**
 * ShadowBladeGamepad: settings open G8SettingActivity;
 * test and OTA use the base behaviour.
 */
public class ShadowBladeGamepadProfile extends BaseGamepadProfile {

    public ShadowBladeGamepadProfile(String deviceName, DeviceStatusInfo statusInfo) {
        super(deviceName, statusInfo);
    }

    @Override
    public void openKeyCustom(Activity activity) {
        // "Peldetra Shadow Blade Gamepad 2 USB DFU" stops here with the DFU hint.
        if (isInDfuMode()) {
            ToastUtils.showToast(activity, R.string.gtouch_device_dfu_not_support_handle_function_hint, Toast.LENGTH_SHORT);
            return;
        }
        // For non-DFU names the inherited supportsFunction(MODE_SETTINGS) is true, so the settings
        // screen opens.
        if (supportsFunction(MODE_SETTINGS)) {
            Intent intent = new Intent(activity, G8SettingActivity.class);
            activity.startActivity(intent);
        } else {
            ToastUtils.showToast(activity, R.string.gtouch_not_support_handle_function_hint, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Case-insensitive, so "peldetra shadow blade gamepad 2 usb dfu" is matched. Because it lacks
     * upper-case "DFU", it is not treated as DFU and can reach G8SettingActivity.
     */
    public static boolean isShadowBladeGamepad(@NonNull String name) {
        return name.equalsIgnoreCase("Peldetra Shadow Blade Gamepad 2")
                || name.equalsIgnoreCase("Peldetra Shadow Blade Gamepad 2 USB DFU");
    }
}
