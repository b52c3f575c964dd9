/*
 * Upgrades the "main" firmware part over BLE once BaseOtaUpgrader has prepared and unzipped the
 * package. upgradeFirmware first asks needsUpgrade whether the package's main entry differs from
 * the device's reported version, and reports success at once if not. Otherwise it finds the
 * entry's .bin file in the unzipped directory and runs a new CyberDfuManager on it. Progress goes
 * to onSpeed, completion code 0 to onSpeed(100) then onResult(true), and any other code to
 * onError(7). A missing or non-.bin file reports onError(3).
 */
package com.zenverex.gtouch.sdk.ota.ota.cyber;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.FirmwareInfo;
import com.zenverex.gtouch.device.utils.LogUtils;
import com.zenverex.gtouch.sdk.ota.FirmwareUpdateInfo2;
import com.zenverex.gtouch.sdk.ota.OtaCallback;
import com.zenverex.gtouch.sdk.ota.entity.GameSirersionsState;
import com.zenverex.gtouch.sdk.ota.ota.BaseOtaUpgrader;
import com.zenverex.gtouch.sdk.ota.ota.cyber.sdk.BluetoothOtaUpdater;
import com.zenverex.gtouch.sdk.ota.utils.VersionUtils;

import java.io.File;

public class CyberOtaUpgrader extends BaseOtaUpgrader {
    private static final String LOG_TAG = "CyberDfu";
    private static final String MAIN_FIRMWARE_TYPE = "main";

    public CyberOtaUpgrader(@NonNull Context context, FirmwareUpdateInfo2 otaInfo, OtaCallback callback) {
        super(context, otaInfo, callback);
    }

    /**
     * Returns a File whether or not it exists; null only when the package has no manifest entry of
     * this type.
     */
    private File loadFirmwareFile(String updatePath, String type) {
        File updateFilePath = null;
        //获取最新固件的相对路径
        GameSirersionsState.FirmwareDataBean firmwareDataBean = otaInfo.findFirmwareData(type);
        if (firmwareDataBean == null) {
            LogUtils.warn(LOG_TAG, "loadFirmware false firmwareDataBean == null,firmwareType == " + type);
            return null;
        }
        String firmwareName = firmwareDataBean.getBin_file();
        updateFilePath = new File(updatePath, firmwareName);
        return updateFilePath;
    }


    @Override
    protected void upgradeFirmware(String updatePath) {
        // False also covers a package with no main entry, so that case is reported as success too.
        if (!needsUpgrade(updatePath, MAIN_FIRMWARE_TYPE)) {
            callback.onResult(true);
            return;
        }

        File firmwareFile = loadFirmwareFile(updatePath, MAIN_FIRMWARE_TYPE);
        if (firmwareFile == null || !firmwareFile.exists() || !firmwareFile.getName().endsWith(".bin")) {
            LogUtils.info(LOG_TAG, "upgradeMainFirmware abort firmwareFilePath not exists");
            if (callback != null) {
                callback.onError(3);
            }

            return;
        }

        LogUtils.debug(LOG_TAG, "upgradeFirmware: " + firmwareFile.getAbsolutePath());
        // A new manager per upgrade; its startUpdate registers its own BLE listener and its
        // onUpdateFinished removes it.
        CyberDfuManager dfuManager = new CyberDfuManager(context);
        dfuManager.startUpdate(firmwareFile.getAbsolutePath(), new BluetoothOtaUpdater.UpdateCallback() {
            @Override
            public void onProgress(float v) {
                callback.onSpeed(v);
            }

            @Override
            public void onStart() {
                LogUtils.info(LOG_TAG, "upgradeFirmware onStart");
            }

            @Override
            public void onComplete(int error) {
                LogUtils.info(LOG_TAG, "upgradeFirmware onFinish state: " + error);
                if (error == 0) {
                    // onSpeed(100) is sent before onResult(true), so the last progress value
                    // precedes the result.
                    callback.onSpeed(100.0f);
                    callback.onResult(true);
                } else {
                    callback.onError(7);
                }
            }
        });
    }

    /**
     * Returns false only when the package has no entry of this type or both versions are non-empty
     * and compare equal. Every other case returns true, including a missing bin file, absent
     * device info, an empty version or a parse failure. Example: device "1.2.0" and package
     * "1.2.1" compare non-zero, so true; "1.2.1" on both sides gives 0, so false.
     */
    private boolean needsUpgrade(String updatePath, String firmwareType) {
        //获取最新固件的相对路径
        GameSirersionsState.FirmwareDataBean targetFirmwareDataBean = otaInfo.findFirmwareData(firmwareType);
        if (targetFirmwareDataBean == null) {
            LogUtils.warn(LOG_TAG, "isNeedUpgradeFirmware false targetFirmwareDataBean == null,firmwareType == " + firmwareType);
            return false;
        }
        String firmwareFileName = targetFirmwareDataBean.getBin_file();
        File firmwareFile = new File(updatePath, firmwareFileName);
        if (!firmwareFile.exists()) {
            LogUtils.warn(LOG_TAG, "isNeedUpgradeFirmware true firmwareFile not exists: " + "" + ",firmwareName:" + firmwareFileName);
            // True sends upgradeFirmware on to loadFirmwareFile, whose exists check then fails
            // with error 3.
            return true;
        }
        FirmwareInfo deviceFirmwareInfoBean = otaInfo.findFirmwareInfo(firmwareType);
        if (deviceFirmwareInfoBean == null || deviceFirmwareInfoBean.getVer() == null) {
            return true;
        }

        String oldCore = deviceFirmwareInfoBean.getVer();
        String newCore = targetFirmwareDataBean.getVer();

        if (!TextUtils.isEmpty(oldCore) && !TextUtils.isEmpty(newCore)) {
            try {
                int versionCompare = VersionUtils.compareVersion(oldCore, newCore);
                // Only equality is tested, so a package older than the device also counts as
                // needing an upgrade.
                return versionCompare != 0;
            } catch (NumberFormatException e) {
                LogUtils.warn(LOG_TAG, "isNeedUpgradeFirmware false NumberFormatException," + e);
                return true;
            }
        }
        return true;
    }
}
