/*
 * Chooses a firmware upgrader by exact device name and runs it on a new background thread, passing
 * along the context, the update info and the callback. startOta returns at once, and all progress
 * and results arrive only through the callback. Several case labels are the names that
 * DeviceNameResolver.normalizeDeviceName produces, so callers usually normalize first.
 */
package com.zenverex.gtouch.sdk.ota;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.sdk.ota.ota.cyber.CyberOtaUpgrader;
import com.zenverex.gtouch.sdk.ota.ota.g8.G8FirmwareUpdater;
import com.zenverex.gtouch.sdk.ota.ota.pa3132.Pa3132FirmwareUpgrader;
import com.zenverex.gtouch.sdk.ota.ota.x2proxbox.X2ProxBoxOtaUpdater;
import com.zenverex.gtouch.sdk.ota.ota.x2proxbox.X2ProxBoxOtaUpdater2;
import com.zenverex.gtouch.sdk.ota.ota.x2s.X2sFirmwareUpgrader;
import com.zenverex.gtouch.sdk.ota.ota.x2typec.X2OtaUpdater;
import com.zenverex.gtouch.sdk.ota.ota.x3typec.X3TypeCUpgrader;
import com.zenverex.gtouch.sdk.ota.ota.zhiwan.BladeGamepad3Ota;
import com.zenverex.gtouch.sdk.ota.ota.zhiwan.ZikWayUsbOta;

public class OtaLauncher {

    /**
     * A name with no matching case does nothing: no thread starts and the callback is never
     * called, so the caller gets no error. A null deviceName throws a NullPointerException,
     * because a switch on a String throws for null.
     */
    public static void startOta(@NonNull Context context,
                                FirmwareUpdateInfo2 fuinfo,
                                String deviceName, OtaCallback callback){
        switch (deviceName){
            case "Gamesir-X3 Type-C":
                new Thread(
                        new X3TypeCUpgrader(context, fuinfo, callback)
                ).start();
                break;
            // Labels match whole strings exactly, including case. So this label and "shadow blade
            // gamepad" cannot collide, unlike the substring rules in normalizeDeviceName.
            case "Peldetra Shadow Blade Gamepad 2":
                new Thread(
                        new G8FirmwareUpdater(context, fuinfo, callback)
                ).start();
                break;
            case "Peldetra-PA3132":
                new Thread(
                        new Pa3132FirmwareUpgrader(context, fuinfo, callback)
                ).start();
                break;
            case "Nubia Gamepad":
                new Thread(
                        new X2sFirmwareUpgrader(context, fuinfo, callback)
                ).start();
                break;
            case "nubia Gamepad 2":
                new Thread(
                        new ZikWayUsbOta(context, fuinfo, callback)
                ).start();
                break;
            case "PELDETRA Cyber Gamepad":
                new Thread(
                        new CyberOtaUpgrader(context, fuinfo, callback)
                ).start();
                break;
            // "X2 PRO PD DFU" and the other Shadow Blade names normalize to this label, so they
            // run X2ProxBoxOtaUpdater2 rather than the Pro-Xbox updater.
            case "shadow blade gamepad":
                new Thread(
                        new X2ProxBoxOtaUpdater2(context, fuinfo, callback)
                ).start();
                break;
            case "PELDETRA Blade Gamepad 3":
                new Thread(
                        new BladeGamepad3Ota(context, fuinfo, callback)
                ).start();
                break;
            case "GameSir-X2 Pro-Xbox":
                new Thread(
                        new X2ProxBoxOtaUpdater(context, fuinfo, callback)
                ).start();
                break;
            case "GameSir-X2 Type-C":
                new Thread(
                        new X2OtaUpdater(context, fuinfo, callback)
                ).start();
                break;
            default:
                break;
        }
    }

}
