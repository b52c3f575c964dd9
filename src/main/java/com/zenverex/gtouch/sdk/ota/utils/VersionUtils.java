/*
 * Decides whether a controller needs firmware by comparing version strings. isNeedUpdateForModel
 * picks a per-model check by exact model name, and each check reports any difference from
 * compareVersion, newer or older, as needing an update. compareVersion compares dot-separated
 * numeric parts. checkFirmwareUpdate delegates the list-based check to an UpdateCheck.
 */
package com.zenverex.gtouch.sdk.ota.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.FirmwareInfo;
import com.zenverex.gtouch.sdk.ota.entity.GameSirersionsState;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.List;

import update.firmware.DefaultUpdateCheck;
import update.firmware.UpdateCheck;

public class VersionUtils {


    private static final String LOG_TAG = "VerCompareUtil";

    public static boolean checkFirmwareUpdate(String VID,
                                              String PID,
                                              String version,
                                              boolean isUpgradeApp,
                                              List<FirmwareInfo> firmwareActInfos,
                                              List<GameSirersionsState.FirmwareDataBean> firmwareDataBeans) {
        UpdateCheck updateCheck = getVersionComparator(VID, PID);
        return updateCheck.checkUpgrade(VID,PID, version, isUpgradeApp, firmwareActInfos, firmwareDataBeans);
    }

    /**
     * VID and PID are ignored; every device gets a new DefaultUpdateCheck.
     */
    private static UpdateCheck getVersionComparator(String VID, String PID) {
        return new DefaultUpdateCheck();
    }

    public static boolean isG8NeedUpdate(String upFirmwareVer, String deviceVer) {
        LogUtil.i(LOG_TAG, "isG8NeedUpdata upFirmwareVer:"+upFirmwareVer+" deviceVer:"+deviceVer);
        if (!TextUtils.isEmpty(upFirmwareVer) && !TextUtils.isEmpty(deviceVer)) {
            int type1 = compareVersion(upFirmwareVer, deviceVer);
            // Any difference counts, so a device newer than the offered firmware also returns
            // true.
            if (type1 != 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean isX2NeedUpdate(String upFirmwareVer, String deviceVer) {

        LogUtil.i(LOG_TAG, "isX2NeedUpdata upFirmwareVer:"+upFirmwareVer+" deviceVer:"+deviceVer);
        if (TextUtils.isEmpty(upFirmwareVer) || TextUtils.isEmpty(deviceVer)) {
            return false;
        }
        // A limit of 2 splits only at the first dash: "1.2-3.4" gives "1.2" and "3.4". Without a
        // dash the length check below returns false.
        String[] array2 = deviceVer.split("-", 2);
        String[] array1 = upFirmwareVer.split("-", 2);
        if (array2.length != 2 || array1.length != 2) {
            return false;
        }
        String deviceVer1 = array2[0];
        String deviceVer2 = array2[1];
        String upFirmwareVer1 = array1[0];
        String upFirmwareVer2 = array1[1];
        int type1 = compareVersion(upFirmwareVer1, deviceVer1);
        int type2 = compareVersion(upFirmwareVer2, deviceVer2);
        // True when either half differs: "1.2-3.4" against "1.2-3.5" returns true.
        return type1 != 0 || type2 != 0;
    }

    public static boolean isX2ProNeedUpdate(String upFirmwareVer, String deviceVer) {
        LogUtil.i(LOG_TAG, "isX3NeedUpdata upFirmwareVer:"+upFirmwareVer+" deviceVer:"+deviceVer);
        if (!TextUtils.isEmpty(upFirmwareVer) && !TextUtils.isEmpty(deviceVer)) {
            int type1 = compareVersion(upFirmwareVer, deviceVer);
            if (type1 != 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean isX3TypeCNeedUpdate(String upFirmwareVer, String deviceVer) {
        LogUtil.i(LOG_TAG, "isX3NeedUpdata upFirmwareVer:" + upFirmwareVer + " deviceVer:" + deviceVer);
        if (TextUtils.isEmpty(upFirmwareVer) || TextUtils.isEmpty(deviceVer)) {
            return false;
        }
        // Only the part before the first dash is compared, so "1.2-5" against "1.2-9" returns
        // false; a version without a dash is compared whole.
        String[] array2 = deviceVer.split("-", 2);
        String[] array1 = upFirmwareVer.split("-", 2);
        int type1 = compareVersion(array1[0], array2[0]);
        if (type1 != 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断给定手柄型号是否需要升级
     * @param model 手柄型号
     * @param upFirmwareVer 升级版本号
     * @param deviceVer 当前版本号
     * @return 需要升级（true）或不需要升级（false）
     */
    public static boolean isNeedUpdateForModel(@NonNull String model, String upFirmwareVer, String deviceVer) {
        // Names match exactly and case-sensitively; unknown models return false, and a null model
        // throws NullPointerException from the switch.
        switch (model) {
            case "Gamesir-X3 Type-C":
                return isX3TypeCNeedUpdate(upFirmwareVer, deviceVer);
            case "Peldetra Shadow Blade Gamepad 2":
                return isG8NeedUpdate(upFirmwareVer, deviceVer);
            case "shadow blade gamepad":
            case "GameSir-X2 Pro-Xbox":
                return isX2ProNeedUpdate(upFirmwareVer, deviceVer);
            case "GameSir-X2 Type-C":
                return isX2NeedUpdate(upFirmwareVer, deviceVer);
            default:
                return false;
        }
    }

    /**
     * 比较两个版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
     */
    public static int compareVersion(String version1, String version2) throws NumberFormatException {
        // Identical strings return 0 before any parsing, so equal non-numeric versions do not
        // throw.
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int minlength = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        int i = 0;
        for (i = 0; i < minlength; i++) {
            // Parts compare as integers, not text: "1.2.10" against "1.2.9" differs at index 2 by
            // 1, giving 1. A non-numeric part throws NumberFormatException to the caller.
            diff = Integer.parseInt(version1Array[i]) - Integer.parseInt(version2Array[i]);
            if (diff != 0) {
                // 如果不相等,取两个版本号第一个不同的数字进行比较
                break;
            }
        }
        LogUtil.i(LOG_TAG,
                "diff:"+diff+" index:"+i);
        if(diff==0){
            // 如果所有数字都相等,取位数较多的大
            for(int j=i ; j<version1Array.length; j++){
                if(Integer.parseInt(version1Array[j])>0){
                    return 1;
                }
            }
            for(int j=i ; j<version2Array.length; j++){
                if(Integer.parseInt(version2Array[j])>0){
                    return -1;
                }
            }
            return 0;
        }else{
            // Only the sign is kept, so "3" against "1" returns 1, not 2.
            return diff > 0 ? 1 : -1;
        }
    }

}
