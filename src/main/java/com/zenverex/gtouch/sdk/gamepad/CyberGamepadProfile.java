package com.zenverex.gtouch.sdk.gamepad;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.utils.LogUtils;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.dev.GamePadMenuActivity;
import com.zenverex.gtouch.sdk.gamepadtest.GamePadTestActivity;
import com.zenverex.gtouch.sdk.ota.ui.CyberOtaActivity;
import com.zenverex.gtouch.sdk.ota.utils.ToastUtils;
import com.zenverex.gtouch.sdk.ota.utils.VersionUtils;
import androidx.appcompat.app.AlertDialog;

/**
 * CyberGamepad: opens the settings menu only when the firmware is newer than 02.29;
 * older firmware shows an upgrade hint dialog that can start the OTA.
 */
public class CyberGamepadProfile extends BaseGamepadProfile {

    private static final String LOG_TAG = "CyberGamepad";

    public CyberGamepadProfile(String deviceName, DeviceStatusInfo statusInfo) {
        super(deviceName, statusInfo);
    }

    @Override
    public void openKeyCustom(Activity activity) {
        // Checked before supportsFunction. The inherited supportsFunction is false for DFU names, so
        // without this early return a DFU device would get the generic hint instead.
        if (isInDfuMode()) {
            ToastUtils.showToast(activity, R.string.gtouch_device_dfu_not_support_handle_function_hint, Toast.LENGTH_SHORT);
            return;
        }
        if (supportsFunction(MODE_SETTINGS)) {
            // Strictly greater than "02.29", so firmware reporting exactly 02.29 gets the upgrade
            // dialog.
            if (isNewerFirmware()) {
                Intent settingIntent = new Intent(activity, GamePadMenuActivity.class);
                activity.startActivity(settingIntent);
            } else {
                // Positive button starts the OTA screen and then dismisses; negative only
                // dismisses.
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.firmware_upgrade_hint)
                        .setNegativeButton(R.string.gtouch_cancel, (DialogInterface.OnClickListener) (d, w) -> dismissDialog(d, w))
                        .setPositiveButton(R.string.upgrade_now, (d, w) -> startOtaAndDismiss(activity, d, w))
                        .show();
            }
        } else {
            ToastUtils.showToast(activity, R.string.gtouch_not_support_handle_function_hint, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void openGamePadTest(Activity activity) {
        // No DFU check here. For a DFU name the inherited supportsFunction(MODE_TEST) is false, so the
        // generic hint is shown.
        if (supportsFunction(MODE_TEST)) {
            Intent testIntent = new Intent(activity, GamePadTestActivity.class);
            activity.startActivity(testIntent);
        } else {
            ToastUtils.showToast(activity, R.string.gtouch_not_support_handle_function_hint, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void openOTA(Activity activity) {
        // Opens without checking supportsFunction.
        Intent OtaIntent = new Intent(activity, CyberOtaActivity.class);
        activity.startActivity(OtaIntent);
    }

    /**
     * With no status info this returns false, so the upgrade dialog appears. A
     * NumberFormatException from the comparison counts as newer, so settings open.
     */
    private boolean isNewerFirmware() {
        try {
            if (statusInfo == null) return false;
            String ver = statusInfo.getFirmware();
            return VersionUtils.compareVersion(ver, "02.29") > 0;
        } catch (NumberFormatException e) {
            LogUtils.info(LOG_TAG, "isSupportFunction NumberFormatException:" + e.getMessage());
            return true;
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The OTA screen is started before the dialog is dismissed.
     */
    private void startOtaAndDismiss(Activity activity, DialogInterface dialog, int which) {
        openOTA(activity);
        dialog.dismiss();
    }

    /**
     * Case-insensitive exact match on two names. The name must not be null.
     */
    public static boolean isCyberGamepad(@NonNull String name) {
        return name.equalsIgnoreCase("PELDETRA Cyber Gamepad") ||
                name.equalsIgnoreCase("RM Cyber Gamepad_G");
    }
}
