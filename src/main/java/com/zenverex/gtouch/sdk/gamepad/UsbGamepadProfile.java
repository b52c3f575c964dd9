/*
 * Profile for the Nubia USB gamepad that treats the device as in DFU mode either by its name or by
 * old firmware parts reported in statusInfo. Because isInDfuMode is overridden, the inherited
 * supportsFunction and openGamePadTest also refuse test and settings for old firmware, while OTA
 * stays allowed.
 */
package com.zenverex.gtouch.sdk.gamepad;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.FirmwareInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.keycustom.common.activity.UsbGcmSettingActivity;
import com.zenverex.gtouch.sdk.ota.utils.ToastUtils;
import com.zenverex.gtouch.sdk.ota.utils.VersionUtils;

import java.util.List;

public class UsbGamepadProfile extends BaseGamepadProfile {

    public UsbGamepadProfile(String deviceName, DeviceStatusInfo statusInfo) {
        super(deviceName, statusInfo);
    }

    @Override
    public void openKeyCustom(Activity activity) {
        // isInDfuMode also looks at firmware, so a normally named gamepad with old slave or pd
        // firmware gets the DFU hint.
        if (isInDfuMode()) {
            ToastUtils.showToast(activity, R.string.gtouch_device_dfu_not_support_handle_function_hint, Toast.LENGTH_SHORT);
            return;
        }
        if (supportsFunction(MODE_SETTINGS)) {
            Intent intent = new Intent(activity, UsbGcmSettingActivity.class);
            activity.startActivity(intent);
        } else {
            ToastUtils.showToast(activity, R.string.gtouch_not_support_handle_function_hint, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public boolean isInDfuMode() {
        // Case-insensitive, so "nubia usb dfu" counts. A "DFU" substring elsewhere in a name, as
        // in "Nubia Gamepad DFU", does not.
        if (deviceName.equalsIgnoreCase("Nubia USB DFU")) {
            return true;
        }
        // Slave or pd firmware below 1.0 also counts as DFU mode
        if (statusInfo != null) {
            List<FirmwareInfo> firmwareInfoList = statusInfo.getFirmwareInfo();
            if (firmwareInfoList != null) {
                // A single slave or pd entry that compareVersion ranks below "1.0" makes the whole
                // device DFU. Entries of other types are ignored, and a null statusInfo or list
                // leaves only the name rule.
                for (FirmwareInfo firmwareInfo : firmwareInfoList) {
                    if (firmwareInfo.getType().equals("slave") || firmwareInfo.getType().equals("pd")) {
                        if (VersionUtils.compareVersion(firmwareInfo.getVer(), "1.0") < 0) {
                            return true;
                        }

                    }
                }
            }
        }
        return false;
    }

    /**
     * Both names pick this profile; the second is also the only name that isInDfuMode accepts on
     * its own.
     */
    public static boolean isUsbGamepad(@NonNull String name) {
        return name.equalsIgnoreCase("Nubia Gamepad") ||
                name.equalsIgnoreCase("Nubia USB DFU");
    }
}
