/*
 * Ties the JieLi single-file Bluetooth upgrade flow to one gamepad model by supplying its device
 * name.
 */
package com.zenverex.gtouch.sdk.ota.ota.zhiwan;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.sdk.ota.FirmwareUpdateInfo2;
import com.zenverex.gtouch.sdk.ota.OtaCallback;

public class BladeGamepad3Ota extends JieLiSingleFirmwareOta {

    public BladeGamepad3Ota(@NonNull Context context, FirmwareUpdateInfo2 firmwareInfo, OtaCallback callback) {
        super(context, firmwareInfo, callback);
    }

    @Override
    protected String getDeviceName() {
        // The parent's startOta passes this string as the third DeviceFilter argument.
        return "PELDETRA Blade Gamepad 3_DFU";
    }
}
