/*
 * Checks a package path and reports only its version. check requires a path ending in "zip" whose
 * lowercased form contains x2Prefix, and an existing file that is not a directory. It cuts the
 * version between the prefix and the end of the path. It then calls the callback with a
 * LocalFirmwarePackageData that holds the version and path but no part list. Failure is reported
 * with null.
 */
package com.zenverex.gtouch.sdk.ota.check.firmware;

import android.content.Context;

import com.zenverex.gtouch.sdk.ota.entity.LocalFirmwarePackageData;
import com.zenverex.gwlibrary.log.LogUtil;

import java.io.File;

class X2FirmwareChecker implements FirmwareChecker{

    private static final String logTag = "i";

    private static final String x2Prefix = "gamesir-x2_firmware_";
    /**
     * Stored without the dot, so the endsWith test also accepts a path ending in "zip" with no dot
     * before it.
     */
    private static final String zipExtension = "zip";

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
        if(firmwarePath != null && firmwarePath.toLowerCase().endsWith(zipExtension) && firmwarePath.toLowerCase().contains(x2Prefix)){
            File firmwareFile = new File(firmwarePath);
            if(!firmwareFile.exists() || firmwareFile.isDirectory()){
                if(firmwareCheckCallback != null){
                    firmwareCheckCallback.onResult(false,null);
                    return;
                }
            }else{
                String lowerPath = firmwarePath.toLowerCase();
                // If the path ends in ".zip", four characters are cut, otherwise three:
                // "gamesir-x2_firmware_1.5.zip" and "gamesir-x2_firmware_1.5zip" both give "1.5".
                int verEnd = lowerPath.endsWith("." + zipExtension) ? lowerPath.length() - zipExtension.length() - 1 : lowerPath.length() - zipExtension.length();
                String firmwareVer = firmwarePath.substring(lowerPath.indexOf(x2Prefix) + x2Prefix.length(), verEnd);

                if(firmwareCheckCallback != null){
                    // This model's package carries only the version and the path; no firmware part
                    // list is built.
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
