/*
 * Checks a package path and describes it as three firmware parts. check requires a ".zip" ending
 * and pa3132Prefix somewhere in the lowercased path, plus an existing file that is not a
 * directory. It cuts the version from the lowercased file name and asks buildFirmwareList for the
 * parts. It then reports success with a LocalFirmwarePackageData, or failure with null, through
 * FirmwareCheckCallback. FirmwareCheckUtil.getChecker creates it for "Peldetra-PA3132" and runs it
 * on a new thread.
 */
package com.zenverex.gtouch.sdk.ota.check.firmware;

import android.content.Context;

import com.zenverex.gtouch.sdk.ota.entity.GameSirersionsState;
import com.zenverex.gtouch.sdk.ota.entity.LocalFirmwarePackageData;
import com.zenverex.gwlibrary.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Checker for "peldetra-pa3132_firmware_" packages, where one version number covers all three
 * firmware parts.
 */
class Pa3132FirmwareChecker implements FirmwareChecker{

    private static final String logTag = "g";

    /**
     * Lowercase because it is compared with the lowercased path and file name.
     */
    private static final String pa3132Prefix = "peldetra-pa3132_firmware_";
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
        // A null path fails first; letter case in the path is ignored by both tests.
        if(firmwarePath != null && firmwarePath.toLowerCase().endsWith(fileExtension) && firmwarePath.toLowerCase().contains(pa3132Prefix)){
            File firmwareFile = new File(firmwarePath);
            // A missing path or a directory is reported as failure.
            if(!firmwareFile.exists() || firmwareFile.isDirectory()){
                if(firmwareCheckCallback != null){
                    firmwareCheckCallback.onResult(false,null);
                    return;
                }
            }else{
                // The version is cut from the lowercased file name only, so it comes back
                // lowercased: "Peldetra-PA3132_firmware_V1.0.zip" gives "v1.0".
                String firmwareFileName = firmwareFile.getName().toLowerCase();
                int subLength = pa3132Prefix.length();
                // For "peldetra-pa3132_firmware_1.0.zip" the prefix is found at 0, so the version
                // starts at 0 + 25 and ends at the last ".zip" at 28, giving "1.0".
                int firstLength = firmwareFileName.indexOf(pa3132Prefix);
                String firmwareVer = firmwareFileName.substring(firstLength + subLength, firmwareFileName.lastIndexOf(fileExtension));
                LogUtil.i(logTag, "firmwareCheck start:"+(firstLength + subLength)+ ",end:"+firmwareFileName.lastIndexOf(fileExtension)+",first name length:"+subLength+",firmwareFileName:"+firmwareFileName+",firmwareVer:"+firmwareVer);

                if(firmwareCheckCallback != null){
                    // The list is built only when a callback exists.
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
     * Returns null for a null version; otherwise it returns exactly three entries in the fixed
     * order main, slave, pd, all with the same version string, and only their file names differ.
     */
    private List<GameSirersionsState.FirmwareDataBean> buildFirmwareList(String targetVer) {
        if(targetVer == null){
            return null;
        }
        List<GameSirersionsState.FirmwareDataBean> firmwareDataBeans = new ArrayList<>();
        //pa3132 pd版本号与主版本一致
        GameSirersionsState.FirmwareDataBean mainFirmwareDataBean = new GameSirersionsState.FirmwareDataBean("main",targetVer,"PA3132_M.ufw");
        firmwareDataBeans.add(mainFirmwareDataBean);
        GameSirersionsState.FirmwareDataBean slaveFirmwareDataBean = new GameSirersionsState.FirmwareDataBean("slave",targetVer,"PA3132_R.ufw");
        firmwareDataBeans.add(slaveFirmwareDataBean);
        GameSirersionsState.FirmwareDataBean pdFirmwareDataBean = new GameSirersionsState.FirmwareDataBean("pd",targetVer,"PA3132_L.ufw");
        firmwareDataBeans.add(pdFirmwareDataBean);
        return firmwareDataBeans;
    }

}
