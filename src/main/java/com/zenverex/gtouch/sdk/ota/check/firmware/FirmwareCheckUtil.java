/*
 * Picks a firmware checker by gamepad name and runs it. checkFirmware looks the name up through
 * getChecker. For an unknown name it reports failure at once on the calling thread. Otherwise it
 * starts a new thread that calls the checker's check, so the callback then arrives on that thread.
 * getChecker builds a fresh checker on every call, so no state carries over from one check to the
 * next.
 */
package com.zenverex.gtouch.sdk.ota.check.firmware;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.device.utils.LogUtils;

public class FirmwareCheckUtil {

    private static final String logTag = "FirmwareCheckUtil";

    private static final String nubiaGamepad2Prefix = "nubia-gamepad-2_firmware_";
    /**
     * Mixed case works here because PrefixFirmwareChecker lowercases its prefix before matching.
     */
    private static final String peldetraCyberPrefix = "PELDETRA-Cyber-Gamepad_firmware_";

    /**
     *对固件文件进行检查和解析
     * @param context
     * @param firmwarePath          固件路径
     * @param gamepadName           手柄名称（BT ID Name）
     * @param gamepadBtVersion      手柄在线版本号
     * @param callback              固件检查回调
     */
    public static void checkFirmware(@NonNull Context context, String firmwarePath, @NonNull String gamepadName, String gamepadBtVersion, FirmwareCheckCallback callback){
        LogUtils.info(logTag, "firmwareCheck,firmware path:"+firmwarePath+",device type:"+gamepadName+",gamepad ver:"+gamepadBtVersion);
        FirmwareChecker firmwareChecker = getChecker(gamepadName);
        if(firmwareChecker == null){
            // For an unknown name the callback is called synchronously and without a null check,
            // so the caller gets the failure before checkFirmware returns.
            callback.onResult(false,null);
        }else{
            // The thread is started and not kept, so the call returns before the check runs; the
            // result comes only through the callback.
            new Thread(()->runCheck(firmwareChecker,context,firmwarePath,gamepadBtVersion,callback)).start();
        }
    }

    private static void runCheck(FirmwareChecker checker,Context context, String firmwarePath, String gamepadBtVersion, FirmwareCheckCallback callback){
        checker.check(context,firmwarePath,gamepadBtVersion,callback);
    }

    @Nullable
    public static FirmwareChecker getChecker(@NonNull String gamepadName){
        // The switch compares exact, case-sensitive names, so "Nubia Gamepad" and "nubia Gamepad
        // 2" select different checkers; a null name would throw here.
        switch (gamepadName){
            case "PELDETRA Cyber Gamepad":
                return new PrefixFirmwareChecker(peldetraCyberPrefix);
            case "nubia Gamepad 2":
                return new PrefixFirmwareChecker(nubiaGamepad2Prefix);
            case "PELDETRA Blade Gamepad 3":
               return new BladeGamepad3FirmwareChecker();
            case "Gamesir-X3 Type-C":
                return new X3FirmwareChecker();
            case "GameSir-X2 Type-C":
                return new X2FirmwareChecker();
            case "Peldetra Shadow Blade Gamepad 2":
                return new Hongmo2FirmwareChecker();
            case "Peldetra-PA3132":
                return new Pa3132FirmwareChecker();
            // These two names fall through to one checker and so share one file prefix.
            case "GameSir-X2 Pro-Xbox":
            case "shadow blade gamepad":
                return new X2ProXboxFirmwareChecker();
            case "Nubia Gamepad":
                return new NubiaGamepadFirmwareChecker();
        }
        return null;
    }

}
