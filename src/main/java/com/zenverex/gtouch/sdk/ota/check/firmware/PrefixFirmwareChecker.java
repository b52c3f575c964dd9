/*
 * Checks packages whose names differ only by the file-name prefix given to the constructor. check
 * matches both path and prefix without regard to case and requires an existing file that is not a
 * directory. It cuts the version from the original path between the prefix and the last ".zip". It
 * then reports a LocalFirmwarePackageData whose single part comes from buildFirmwareList. Failures
 * log a warning and report null. FirmwareCheckUtil builds one instance per call for each of two
 * gamepad names, each with its own prefix.
 */
package com.zenverex.gtouch.sdk.ota.check.firmware;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.sdk.ota.entity.GameSirersionsState;
import com.zenverex.gtouch.sdk.ota.entity.LocalFirmwarePackageData;
import com.zenverex.gwlibrary.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PrefixFirmwareChecker implements FirmwareChecker{

    /**
     * Set once by the constructor; it may have any case, because every use lowercases it.
     */
    private String firmwarePrefix;

    private static final String logTag = "b";

    private static final String fileExtension = ".zip";

    public PrefixFirmwareChecker(@NonNull String firmwarePrefix){
        this.firmwarePrefix = firmwarePrefix;
    }

    @Override
    public void check(Context context, String firmwarePath, String gamepadBtVersion, FirmwareCheckCallback callback) {
        LogUtil.i(logTag, "firmwareCheck,firmware path:"+firmwarePath);
        // An empty path would fail the endsWith test anyway; the null checks must come first
        // because the later tests call methods on both strings.
        if(firmwarePath != null && firmwarePrefix != null
                && !TextUtils.isEmpty(firmwarePath)
                && firmwarePath.toLowerCase().endsWith(fileExtension)
                && firmwarePath.toLowerCase().contains(firmwarePrefix.toLowerCase())){
            File firmwareFile = new File(firmwarePath);
            if(!firmwareFile.exists() || firmwareFile.isDirectory()){
                LogUtil.w(logTag, "firmwareCheck failure,firmware is not exists");
                if(callback != null){
                    callback.onResult(false,null);
                    return;
                }
            }else{
                // Positions come from the lowercased strings and are applied to the original path:
                // with prefix "PELDETRA-Cyber-Gamepad_firmware_",
                // ".../peldetra-cyber-gamepad_firmware_V3.1.zip" gives "V3.1".
                String firmwareVer = firmwarePath.substring(firmwarePath.toLowerCase().indexOf(firmwarePrefix.toLowerCase()) + firmwarePrefix.length(), firmwarePath.toLowerCase().lastIndexOf(fileExtension));

                if(callback != null){
                    List<GameSirersionsState.FirmwareDataBean> firmwareDataList = buildFirmwareList(firmwareVer);
                    callback.onResult(true,new LocalFirmwarePackageData(firmwareVer,firmwareDataList,firmwarePath));
                    return;
                }
            }
        }else{
            LogUtil.w(logTag, "firmwareCheck failure,firmware path is invalid");
            if(callback != null){
                callback.onResult(false,null);
            }
        }
    }

    /**
     * Protected so that a subclass can return a different part list; this version returns null for
     * a null version, otherwise one "main" part with the file "ota.bin".
     */
    protected List<GameSirersionsState.FirmwareDataBean> buildFirmwareList(String targetVer) {
        if(targetVer == null){
            return null;
        }
        List<GameSirersionsState.FirmwareDataBean> firmwareDataBeans = new ArrayList<>();
        GameSirersionsState.FirmwareDataBean mainFirmwareDataBean = new GameSirersionsState.FirmwareDataBean("main",targetVer,"ota.bin");
        firmwareDataBeans.add(mainFirmwareDataBean);
        return firmwareDataBeans;
    }

}
