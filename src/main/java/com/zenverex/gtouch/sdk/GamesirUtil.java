/*
 * Static helpers that check a device name against a fixed list of supported gamepad names, log the
 * first missing permission from a fixed sequence, test one permission, and log a short call stack.
 * The methods share only LOG_TAG, and checkIntegrationSDK is the only one that calls another,
 * hasPermission.
 */
package com.zenverex.gtouch.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.zenverex.gwlibrary.log.LogUtil;

public class GamesirUtil {
    public static String LOG_TAG = "gameSir";

    // 检查设备名字是否是支持的手柄
    public static boolean checkDeviceName(String deviceName) {
        // A null name returns false before toLowerCase or equalsIgnoreCase is reached.
        if (deviceName == null) {
            return false;
        }
        // Most entries must match the whole name, ignoring case. The two entries tested with
        // contains match as lowercase substrings, so a name that carries extra text before or
        // after either of them is also accepted.
        if (deviceName.equalsIgnoreCase("shadow blade gamepad") ||
                deviceName.equalsIgnoreCase("Peldetra USB DFU") ||
                deviceName.equalsIgnoreCase("X2 PRO PD DFU") ||
                deviceName.equalsIgnoreCase("Peldetra PD DFU") ||
                deviceName.equalsIgnoreCase("Peldetra Shadow Blade Gamepad 2") ||
                deviceName.equalsIgnoreCase("Peldetra Shadow Blade Gamepad 2 USB DFU") ||
                deviceName.equalsIgnoreCase("Peldetra-PA3132") ||
                deviceName.equalsIgnoreCase("Peldetra-PA3132-M_OTA") ||
                deviceName.equalsIgnoreCase("Nubia Gamepad") ||
                deviceName.equalsIgnoreCase("Nubia USB DFU") ||
                deviceName.toLowerCase().contains("Peldetra-PA3132-R".toLowerCase()) ||
                deviceName.toLowerCase().contains("Peldetra-PA3132-L".toLowerCase()) ||
                deviceName.equalsIgnoreCase("PELDETRA Cyber Gamepad") ||
                deviceName.equalsIgnoreCase("RM Cyber Gamepad_G") ||
                deviceName.equalsIgnoreCase("PELDETRA Blade Gamepad 3") ||
                deviceName.equalsIgnoreCase("PELDETRA Blade Gamepad 3_DFU") ||
                deviceName.equalsIgnoreCase("PELDETRA Blade Gamepad 3_BLE") ||
                deviceName.equalsIgnoreCase("PELDETRA Blade Gamepad 3_G") ||
                deviceName.equalsIgnoreCase("nubia Gamepad 2") ||
                deviceName.equalsIgnoreCase("nubia Gamepad 2_DFU")){
            return true;
        }

        return false;
    }

    // 检查集成的SDK步骤是否正确
    public static void checkIntegrationSDK(Context context) {
        // Checks stop at the first missing permission and log only that one; INTERNET, checked
        // last, is simply logged. Nothing is returned or thrown, so callers learn of gaps only
        // from the log.
        if (!hasPermission(context, Manifest.permission.BLUETOOTH)) {
            LogUtil.e(LOG_TAG, "has not get android.permission.BLUETOOTH");
            return;
        }
        if (!hasPermission(context, Manifest.permission.BLUETOOTH_ADMIN)) {
            LogUtil.e(LOG_TAG, "has not get android.permission.BLUETOOTH_ADMIN");
            return;
        }
        if (!hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            LogUtil.e(LOG_TAG, "has not get android.permission.ACCESS_COARSE_LOCATION");
            return;
        }
        if (!hasPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            LogUtil.e(LOG_TAG, "has not get android.permission.SYSTEM_ALERT_WINDOW");
            return;
        }
        if (!hasPermission(context, Manifest.permission.INTERNET)) {
            LogUtil.e(LOG_TAG, "has not get android.permission.INTERNET");
        }
    }

    public static boolean hasPermission(Context context, String perms) {
        boolean flag = false;
        // checkCallingOrSelfPermission counts the permission as granted if either the calling
        // process or this app holds it.
        if(PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(perms)){
            flag = true;
        }

        return flag;
    }

    public static void printCallStack(){
        StackTraceElement[] traceElements = new Throwable().getStackTrace();
        if(traceElements != null){
            // The depth is capped at five frames, or fewer when the stack is shorter. The loop
            // starts at 1 to skip printCallStack's own frame, so at most four callers are logged;
            // with a three-frame stack, only frames 1 and 2 appear.
            int depth = 5;
            if(depth > traceElements.length) depth = traceElements.length;
            String stackString = "callstack:\n";
            for(int i = 1; i < depth; i++){
                stackString += traceElements[i].getClassName() +
                        "/" + traceElements[i].getFileName() +
                        "/" + traceElements[i].getMethodName() + "\n";
            }

            LogUtil.d(LOG_TAG, stackString);
        }
    }
}
