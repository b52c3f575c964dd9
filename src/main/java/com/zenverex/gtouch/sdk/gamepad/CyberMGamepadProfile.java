/*
 * Opens the Blade Gamepad 3 screens. DFU detection and supportsFunction are inherited, so a name
 * counts as DFU only when it contains upper-case "DFU". GamepadFactory picks this profile through
 * isCyberMGamepad.
 */
package com.zenverex.gtouch.sdk.gamepad;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.dev.GamePadMenuActivity;
import com.zenverex.gtouch.sdk.gamepadtest.GamePadTestActivity;
import com.zenverex.gtouch.sdk.ota.ui.CyberMOtaActivity;
import com.zenverex.gtouch.sdk.ota.utils.ToastUtils;

/**
 * Blade Gamepad 3: settings open the gamepad menu, test opens the test screen
 * and OTA opens CyberMOtaActivity.
 */
public class CyberMGamepadProfile extends BaseGamepadProfile {

    private static final String LOG_TAG = "CyberGamepadM";

    public CyberMGamepadProfile(String deviceName, DeviceStatusInfo statusInfo) {
        super(deviceName, statusInfo);
    }

    @Override
    public void openKeyCustom(Activity activity) {
        // Runs first so a DFU name gets the DFU hint; the inherited supportsFunction would refuse
        // it too, but with the generic hint.
        if (isInDfuMode()) {
            ToastUtils.showToast(activity, R.string.gtouch_device_dfu_not_support_handle_function_hint, Toast.LENGTH_SHORT);
            return;
        }
        // After the DFU return, the inherited supportsFunction(MODE_SETTINGS) is always true, so
        // the toast branch runs only if a subclass changes supportsFunction.
        if (supportsFunction(MODE_SETTINGS)) {
            Intent settingIntent = new Intent(activity, GamePadMenuActivity.class);
            activity.startActivity(settingIntent);
        } else {
            ToastUtils.showToast(activity, R.string.gtouch_not_support_handle_function_hint, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void openGamePadTest(Activity activity) {
        // For a DFU name the inherited supportsFunction(MODE_TEST) is false, so the generic hint is
        // shown.
        if (supportsFunction(MODE_TEST)) {
            Intent testIntent = new Intent(activity, GamePadTestActivity.class);
            activity.startActivity(testIntent);
        } else {
            ToastUtils.showToast(activity, R.string.gtouch_not_support_handle_function_hint, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void openOTA(Activity activity) {
        // No supportsFunction check. With the inherited rule OTA is allowed anyway, DFU or not, so
        // the outcome matches the base check.
        Intent OtaIntent = new Intent(activity, CyberMOtaActivity.class);
        activity.startActivity(OtaIntent);
    }

    /**
     * Case-insensitive exact match. The _DFU spelling listed contains "DFU", which the inherited
     * isInDfuMode() checks case-sensitively.
     */
    public static boolean isCyberMGamepad(@NonNull String name) {
        return name.equalsIgnoreCase("PELDETRA Blade Gamepad 3") ||
                name.equalsIgnoreCase("PELDETRA Blade Gamepad 3_BLE") ||
                name.equalsIgnoreCase("PELDETRA Blade Gamepad 3_DFU") ||
                name.equalsIgnoreCase("PELDETRA Blade Gamepad 3_G");
    }
}
