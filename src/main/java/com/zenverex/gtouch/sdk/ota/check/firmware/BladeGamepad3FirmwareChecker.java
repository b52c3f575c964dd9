/*
 * Checks a local firmware package path and turns its file name into an update description. check
 * accepts only a path that ends in ".zip" and whose lowercased form contains filePrefix, and then
 * only if it points to an existing file that is not a directory. It cuts the version out of the
 * lowercased file name and passes it to buildFirmwareList, which yields a single "main" part
 * stored as "main.ufw". The result reaches FirmwareCheckCallback either as success with a
 * LocalFirmwarePackageData or as failure with null. FirmwareCheckUtil.getChecker creates this
 * checker for "PELDETRA Blade Gamepad 3" and runs check on a new thread.
 */
package com.zenverex.gtouch.sdk.ota.check.firmware;

import android.content.Context;

import com.zenverex.gtouch.sdk.ota.entity.GameSirersionsState;
import com.zenverex.gtouch.sdk.ota.entity.LocalFirmwarePackageData;
import com.zenverex.gwlibrary.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class BladeGamepad3FirmwareChecker implements FirmwareChecker{

    private static final String logTag = "a";

    /**
     * Kept lowercase because it is compared against the lowercased path and file name; an
     * uppercase letter here would never match.
     */
    private static final String filePrefix = "peldetra-blade-gamepad-3_firmware_";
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
        LogUtil.i(logTag, "firmwareCheck,firmware path:"+firmwarePath);
        // Both tests run on the whole path lowercased, so letter case in the path does not matter;
        // a null path goes straight to the failure branch.
        if(firmwarePath != null && firmwarePath.toLowerCase().endsWith(fileExtension) && firmwarePath.toLowerCase().contains(filePrefix)){
            File firmwareFile = new File(firmwarePath);
            // A missing path or a directory is reported as failure; with a null callback this
            // branch, like every other one, ends with no output at all.
            if(!firmwareFile.exists() || firmwareFile.isDirectory()){
                if(firmwareCheckCallback != null){
                    firmwareCheckCallback.onResult(false,null);
                    return;
                }
            }else{
                // The version is cut from the lowercased file name only, between the prefix end
                // and the last ".zip", so it comes back lowercased:
                // "PELDETRA-Blade-Gamepad-3_firmware_V1.2.zip" gives "v1.2".
                String firmwareFileName = firmwareFile.getName().toLowerCase();
                int subLength = filePrefix.length();
                // indexOf finds the first occurrence of the prefix in the file name, and adding
                // the 34-character prefix length gives the first character of the version, so it
                // is 34 for a name that begins with the prefix.
                int firstLength = firmwareFileName.indexOf(filePrefix);
                String firmwareVer = firmwareFileName.substring(firstLength + subLength, firmwareFileName.lastIndexOf(fileExtension));
                LogUtil.i(logTag, "firmwareCheck start:"+(firstLength + subLength)+ ",end:"+firmwareFileName.lastIndexOf(fileExtension)+",first name length:"+subLength+",firmwareFileName:"+firmwareFileName+",firmwareVer:"+firmwareVer);

                if(firmwareCheckCallback != null){
                    // The list is built only when a callback exists, and it is passed on with the
                    // version and the original, not lowercased, path.
                    List<GameSirersionsState.FirmwareDataBean> firmwareDataList = buildFirmwareList(firmwareVer);
                    firmwareCheckCallback.onResult(true,new LocalFirmwarePackageData(firmwareVer,firmwareDataList,firmwarePath));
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

    /**
     * Returns null for a null version; otherwise it returns a new one-element list naming the
     * "main" part with the given version and the file "main.ufw".
     */
    private List<GameSirersionsState.FirmwareDataBean> buildFirmwareList(String targetVer) {
        if(targetVer == null){
            return null;
        }
        List<GameSirersionsState.FirmwareDataBean> firmwareDataBeans = new ArrayList<>();
        GameSirersionsState.FirmwareDataBean mainFirmwareDataBean = new GameSirersionsState.FirmwareDataBean("main",targetVer,"main.ufw");
        firmwareDataBeans.add(mainFirmwareDataBean);
        return firmwareDataBeans;
    }

}
