/*
 * Checks a package path and reports only its version. check requires a ".zip" path whose
 * lowercased form contains x2ProXboxPrefix, and an existing file that is not a directory. It takes
 * the version from the original path between the prefix and the last ".zip", and passes the
 * version and path to the callback without a part list. FirmwareCheckUtil.getChecker returns this
 * checker for two different gamepad names.
 */
package com.zenverex.gtouch.sdk.ota.check.firmware;

import android.content.Context;

import com.zenverex.gtouch.sdk.ota.entity.LocalFirmwarePackageData;
import com.zenverex.gwlibrary.log.LogUtil;

import java.io.File;

class X2ProXboxFirmwareChecker implements FirmwareChecker{

    private static final String logTag = "h";

    private static final String x2ProXboxPrefix = "gamesir-x2pro-xbox_firmware_";
    private static final String fileExtension = ".zip";

    /**
     *对固件文件进行检查和解析
     * @param context
     * @param firmwarePath           固件路径
     * @param gamepadBtVersion  手柄在线版本号
     * @param firmwareCheckCallback       固件检查回调
     */
    @Override
    public void check(Context context, String firmwarePath, String gamepadBtVersion, FirmwareCheckCallback firmwareCheckCallback) {
        LogUtil.i(logTag, "Check X2,firmware path:"+firmwarePath);
        if(firmwarePath != null && firmwarePath.toLowerCase().endsWith(fileExtension) && firmwarePath.toLowerCase().contains(x2ProXboxPrefix)){
            File firmwareFile = new File(firmwarePath);
            if(!firmwareFile.exists() || firmwareFile.isDirectory()){
                if(firmwareCheckCallback != null){
                    firmwareCheckCallback.onResult(false,null);
                    return;
                }
            }else{
                String lowerPath = firmwarePath.toLowerCase();
                // The indexes come from the lowercased path but cut the original one, so case is
                // kept: ".../GameSir-X2Pro-Xbox_firmware_2.0.zip" gives "2.0".
                String firmwareVer = firmwarePath.substring(lowerPath.indexOf(x2ProXboxPrefix) + x2ProXboxPrefix.length(), lowerPath.lastIndexOf(fileExtension));

                if(firmwareCheckCallback != null){
                    // No part list is built; the package data holds only the version and the path.
                    firmwareCheckCallback.onResult(true,new LocalFirmwarePackageData(firmwareVer,firmwarePath));
                    return;
                }
            }
        }else{
            if(firmwareCheckCallback != null){
                firmwareCheckCallback.onResult(false,null);
                return;
            }
        }
    }

}
