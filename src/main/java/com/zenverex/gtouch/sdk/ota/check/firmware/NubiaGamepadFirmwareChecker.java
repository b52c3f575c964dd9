/*
 * Checks a package path and maps its dash-separated version onto up to three firmware parts. check
 * requires a ".zip" path whose lowercased form contains nubiaGamepadPrefix, and an existing file
 * that is not a directory. It takes the version from the original path between the prefix and the
 * last ".zip", and buildFirmwareList splits it into main, slave and pd entries. The callback
 * receives the full version string with that list, or failure with null.
 */
package com.zenverex.gtouch.sdk.ota.check.firmware;

import android.content.Context;

import com.zenverex.gtouch.sdk.ota.entity.GameSirersionsState;
import com.zenverex.gtouch.sdk.ota.entity.LocalFirmwarePackageData;
import com.zenverex.gwlibrary.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class NubiaGamepadFirmwareChecker implements FirmwareChecker{

    private static final String logTag = "j";

    private static final String nubiaGamepadPrefix = "nubia-gamepad_firmware_";
    private static final String fileExtension = ".zip";

    @Override
    public void check(Context context, String firmwarePath, String gamepadBtVersion, FirmwareCheckCallback callback) {
        LogUtil.i(logTag, "Check m1c,firmware path:"+firmwarePath);
        if(firmwarePath != null && firmwarePath.toLowerCase().endsWith(fileExtension) && firmwarePath.toLowerCase().contains(nubiaGamepadPrefix)){
            File firmwareFile = new File(firmwarePath);
            if(!firmwareFile.exists() || firmwareFile.isDirectory()){
                if(callback != null){
                    callback.onResult(false,null);
                    return;
                }
            }else{

                // Indexes found in the lowercased path are used on the original path, so the
                // version keeps its case: ".../Nubia-Gamepad_firmware_2.1-1.0.zip" gives
                // "2.1-1.0".
                String firmwareVer = firmwarePath.substring(firmwarePath.toLowerCase().indexOf(nubiaGamepadPrefix) + nubiaGamepadPrefix.length(), firmwarePath.toLowerCase().lastIndexOf(fileExtension));

                if(callback != null){
                    List<GameSirersionsState.FirmwareDataBean> firmwareDataList = buildFirmwareList(firmwareVer);
                    // Unlike the part list, the package keeps the whole dash-joined version, for
                    // example "2.1-1.0" rather than "2.1".
                    callback.onResult(true,new LocalFirmwarePackageData(firmwareVer,firmwareDataList,firmwarePath));
                    return;
                }
            }
        }else{
            if(callback != null){
                callback.onResult(false,null);
            }
        }
    }

    private List<GameSirersionsState.FirmwareDataBean> buildFirmwareList(String firmwareVer) {
        if(firmwareVer == null){
            return null;
        }
        // String.split drops trailing empty strings, so "2.1-" yields one segment and only a main
        // part; segments after the third are ignored.
        String[] targetVerSplit = firmwareVer.split("-");

        LogUtil.i(logTag,"getTargetFirmwareDataBeans firmwareVer:"+firmwareVer+"targetVerSplit length:"+targetVerSplit.length);

        List<GameSirersionsState.FirmwareDataBean> firmwareDataBeans = new ArrayList<>();
        // The first segment always exists, even when the version is empty, so the "main" part is
        // always present.
        String mainVer = targetVerSplit[0];
        LogUtil.i(logTag,"getTargetFirmwareDataBeans add main FirmwareDataBean ver:"+mainVer);
        GameSirersionsState.FirmwareDataBean mainFirmwareDataBean = new GameSirersionsState.FirmwareDataBean("main",mainVer,"x2s_usb_main.bin");
        firmwareDataBeans.add(mainFirmwareDataBean);

        // A slave part needs at least two segments and a pd part needs three: "2.1-1.0" gives main
        // 2.1 and slave 1.0 but no pd.
        if(targetVerSplit.length >= 2){
            String slaveVer = targetVerSplit[1];
            LogUtil.i(logTag,"getTargetFirmwareDataBeans add slave FirmwareDataBean ver:"+slaveVer);
            GameSirersionsState.FirmwareDataBean slaveFirmwareDataBean = new GameSirersionsState.FirmwareDataBean("slave",slaveVer,"x2s_slave.bin");
            firmwareDataBeans.add(slaveFirmwareDataBean);
        }

        if(targetVerSplit.length >= 3){
            String pdVer = targetVerSplit[2];
            LogUtil.i(logTag,"getTargetFirmwareDataBeans add pd FirmwareDataBean ver:"+pdVer);
            GameSirersionsState.FirmwareDataBean pdFirmwareDataBean = new GameSirersionsState.FirmwareDataBean("pd",pdVer,"x2s_pd.bin");
            firmwareDataBeans.add(pdFirmwareDataBean);
        }
        return firmwareDataBeans;
    }
}
