/*
 * Handles the PA3132 family, whose DFU state comes from three exact "_OTA" names instead of a
 * "DFU" substring. Settings open the BLE key settings screen and test opens the shared test
 * screen, both only for the exact name "Peldetra-PA3132"; OTA opens its own activity with no
 * checks. isPa3132Gamepad also accepts other -R and -L names, and for those only OTA opens.
 */
package com.zenverex.gtouch.sdk.gamepad;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.gamepadtest.GamePadTestActivity;
import com.zenverex.gtouch.sdk.keycustom.common.activity.BleGcmSettingActivity;
import com.zenverex.gtouch.sdk.ota.ui.Pa3132OtaActivity;
import com.zenverex.gtouch.sdk.ota.utils.ToastUtils;

public class Pa3132GamepadProfile extends BaseGamepadProfile {

    public Pa3132GamepadProfile(String deviceName, DeviceStatusInfo statusInfo) {
        super(deviceName, statusInfo);
    }

    @Override
    public void openKeyCustom(Activity activity) {
        if (isInDfuMode()) {
            ToastUtils.showToast(activity, R.string.gtouch_device_dfu_not_support_handle_function_hint, Toast.LENGTH_SHORT);
            return;
        }
        // For "Peldetra-PA3132-R", which the factory matches but which is neither the plain name
        // nor an _OTA name, this is false and the generic hint shows.
        if (supportsFunction(MODE_SETTINGS)) {
            Intent intent = new Intent(activity, BleGcmSettingActivity.class);
            activity.startActivity(intent);
        } else {
            ToastUtils.showToast(activity, R.string.gtouch_not_support_handle_function_hint, Toast.LENGTH_SHORT);
        }
    }

    @Override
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

    @Override
    public void openOTA(Activity activity) {
        // Starts without isInDfuMode or supportsFunction, so it opens for every name, including
        // the _OTA ones.
        Intent intent;
        intent = new Intent(activity, Pa3132OtaActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean supportsFunction(int mode) {
        switch (mode) {
            case MODE_TEST:
            case MODE_MENU:
            case MODE_SETTINGS:
                // Exact and case-sensitive: "peldetra-pa3132" gets false, even though the _OTA
                // names are compared ignoring case.
                return deviceName.equals("Peldetra-PA3132");
            case MODE_OTA:
                return true;
            default:
                // Other ids go to the base, which returns false for any id outside the four mode
                // constants.
                return super.supportsFunction(mode);
        }
    }

    @Override
    public boolean isInDfuMode() {
        // Replaces the base substring check: only these three names, in any case, count as DFU;
        // "Peldetra-PA3132-R" without "_OTA" does not.
        return deviceName.equalsIgnoreCase("Peldetra-PA3132-M_OTA") ||
                deviceName.equalsIgnoreCase("Peldetra-PA3132-R_OTA") ||
                deviceName.equalsIgnoreCase("Peldetra-PA3132-L_OTA");
    }

    /**
     * The plain name must match case-sensitively and M_OTA case-insensitively. Any name containing
     * the -R or -L form matches in any case, e.g. "peldetra-pa3132-l_ota".
     */
    public static boolean isPa3132Gamepad(@NonNull String name) {
        return name.equals("Peldetra-PA3132") ||
                name.equalsIgnoreCase("Peldetra-PA3132-M_OTA") ||
                name.toLowerCase().contains("Peldetra-PA3132-R".toLowerCase()) ||
                name.toLowerCase().contains("Peldetra-PA3132-L".toLowerCase());
    }
}
