/*
 * Checks a package path and splits its dash-separated version into up to three firmware parts.
 * check requires a ".zip" path whose lowercased form contains hongmo2Prefix, and an existing file
 * that is not a directory. It then cuts the version from the original path and hands it to
 * buildFirmwareList. The reported package version is only the first dash segment, while the part
 * list uses every segment up to three. Both success and failure go through FirmwareCheckCallback.
 */
package com.zenverex.gtouch.sdk.ota.check.firmware;

import android.content.Context;

import com.zenverex.gtouch.sdk.ota.entity.GameSirersionsState;
import com.zenverex.gtouch.sdk.ota.entity.LocalFirmwarePackageData;
import com.zenverex.gwlibrary.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class Hongmo2FirmwareChecker implements FirmwareChecker{

    private static final String logTag = X2ProXboxFirmwareChecker.class.getSimpleName();

    private static final String hongmo2Prefix = "gamesir-hongmo2_firmware_";

    private static final String fileExtension = ".zip";

    @Override
    public void check(Context context, String firmwarePath, String gamepadBtVersion, FirmwareCheckCallback callback) {
        LogUtil.i(logTag, "Check G8,firmware path:"+firmwarePath);
        if(firmwarePath != null && firmwarePath.toLowerCase().endsWith(fileExtension) && firmwarePath.toLowerCase().contains(hongmo2Prefix)){
            File firmwareFile = new File(firmwarePath);
            if(!firmwareFile.exists() || firmwareFile.isDirectory()){
                if(callback != null){
                    callback.onResult(false,null);
                    return;
                }
            }else{
                // The positions come from the lowercased path but are applied to the original
                // path, so the version keeps its case, and the version ends at the last ".zip":
                // ".../Gamesir-Hongmo2_firmware_1.2-3.4-5.6.zip" gives "1.2-3.4-5.6".
                String firmwareVer = firmwarePath.substring(firmwarePath.toLowerCase().indexOf(hongmo2Prefix) + hongmo2Prefix.length(), firmwarePath.toLowerCase().lastIndexOf(fileExtension));

                if(callback != null){
                    // Only the first segment labels the package, so "1.2-3.4-5.6" becomes "1.2",
                    // while the parts below still get all three versions.
                    String targetVer = firmwareVer.split("-")[0];
                    List<GameSirersionsState.FirmwareDataBean> firmwareDataList = buildFirmwareList(firmwareVer);
                    callback.onResult(true,new LocalFirmwarePackageData(targetVer,firmwareDataList,firmwarePath));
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
        // String.split drops trailing empty strings, so "1.2-3.4-" yields two segments and no pd
        // part; any segments past the third are ignored.
        String[] targetVerSplit = firmwareVer.split("-");

        LogUtil.v(logTag,"getTargetFirmwareDataBeans firmwareVer:"+firmwareVer+"targetVerSplit length:"+targetVerSplit.length);

        List<GameSirersionsState.FirmwareDataBean> firmwareDataBeans = new ArrayList<>();
        // Segment zero exists even for an empty version, so a "main" part is added in every case.
        String mainVer = targetVerSplit[0];
        LogUtil.v(logTag,"getTargetFirmwareDataBeans add main FirmwareDataBean ver:"+mainVer);
        GameSirersionsState.FirmwareDataBean mainFirmwareDataBean = new GameSirersionsState.FirmwareDataBean("main",mainVer,"G6C_ISP.bin");
        firmwareDataBeans.add(mainFirmwareDataBean);

        // Each further part is added only when its segment exists, which keeps the order main,
        // slave, pd: "1.2-3.4" gives main 1.2 and slave 3.4.
        if(targetVerSplit.length >= 2){
            String slaveVer = targetVerSplit[1];
            LogUtil.v(logTag,"getTargetFirmwareDataBeans add slave FirmwareDataBean ver:"+slaveVer);
            GameSirersionsState.FirmwareDataBean slaveFirmwareDataBean = new GameSirersionsState.FirmwareDataBean("slave",slaveVer,"X3R.bin");
            firmwareDataBeans.add(slaveFirmwareDataBean);
        }

        if(targetVerSplit.length >= 3){
            String pdVer = targetVerSplit[2];
            LogUtil.v(logTag,"getTargetFirmwareDataBeans add pd FirmwareDataBean ver:"+pdVer);
            GameSirersionsState.FirmwareDataBean pdFirmwareDataBean = new GameSirersionsState.FirmwareDataBean("pd",pdVer,"G6C_ISP(PD).bin");
            firmwareDataBeans.add(pdFirmwareDataBean);
        }
        return firmwareDataBeans;
    }
}
