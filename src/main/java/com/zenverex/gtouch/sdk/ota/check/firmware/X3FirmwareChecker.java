/*
 * Checks a package path and reports only its version. check needs a ".zip" path whose lowercased
 * form contains x3Prefix, and an existing file that is not a directory. It sends the callback a
 * LocalFirmwarePackageData holding the version and path, or failure with null.
 */
package com.zenverex.gtouch.sdk.ota.check.firmware;

import android.content.Context;

import com.zenverex.gtouch.sdk.ota.entity.LocalFirmwarePackageData;
import com.zenverex.gwlibrary.log.LogUtil;

import java.io.File;

class X3FirmwareChecker implements FirmwareChecker{

    private static final String logTag = "k";

    private static final String x3Prefix = "gamesir-x3_firmware_";
    private static final String fileExtension = ".zip";

    @Override
    public void check(Context context, String firmwarePath, String gamepadBtVersion, FirmwareCheckCallback callback) {
        LogUtil.i(logTag, "Check X2,firmware path:"+firmwarePath);
        if(firmwarePath != null && firmwarePath.toLowerCase().endsWith(fileExtension) && firmwarePath.toLowerCase().contains(x3Prefix)){
            File firmwareFile = new File(firmwarePath);
            if(!firmwareFile.exists() || firmwareFile.isDirectory()){
                if(callback != null){
                    callback.onResult(false,null);
                    return;
                }
            }else{
                String lowerPath = firmwarePath.toLowerCase();
                // Indexes come from the lowercased path and are applied to the original:
                // ".../GameSir-X3_firmware_1.4.zip" gives "1.4".
                String firmwareVer = firmwarePath.substring(lowerPath.indexOf(x3Prefix) + x3Prefix.length(), lowerPath.lastIndexOf(fileExtension));
                if(callback != null){
                    callback.onResult(true,new LocalFirmwarePackageData(firmwareVer,firmwarePath));
                    return;
                }
            }
        }else{
            if(callback != null){
                callback.onResult(false,null);
                return;
            }
        }
    }

}
