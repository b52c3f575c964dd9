/*
 * Runs a Bluetooth firmware upgrade for JieLi-based devices from one .ufw file, and each subclass
 * supplies only a device name. upgradeFirmware checks that the connected device has a name, finds
 * the .ufw file in the given directory and hands its path to startOta. startOta builds and
 * configures a fresh OtaManager and starts the upgrade with a callback. It then waits until a
 * terminal callback calls unblock, and releases the manager after that. The callbacks and the
 * waiting thread share the otaDone flag, and success is reported only when onStopOTA has set it.
 */
package com.zenverex.gtouch.sdk.ota.ota.zhiwan;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jieli.jl_bt_ota.impl.RcspAuth;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager;
import com.zenverex.gtouch.sdk.ota.FirmwareUpdateInfo2;
import com.zenverex.gtouch.sdk.ota.OtaCallback;
import com.zenverex.gtouch.sdk.ota.ota.BaseOtaUpgrader;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.jieliota.OtaManager;

import java.io.File;

abstract public class JieLiSingleFirmwareOta extends BaseOtaUpgrader {
    final private static String TAG =  "JieLiSingleFirmwareDeviceOTA";
    /**
     * A new manager is created on each startOta call and released once the wait ends.
     */
    private OtaManager otaManager;
    private boolean otaDone;

    public JieLiSingleFirmwareOta(@NonNull Context context, FirmwareUpdateInfo2 firmwareInfo, OtaCallback callback) {
        super(context, firmwareInfo, callback);
    }

    private static boolean isUfwFile(File dir, String fileName) {
        return fileName.endsWith(".ufw");
    }

    /**
     * Returns the first .ufw entry in the directory, joined to the directory path with a
     * separator. It returns null if the path is missing, is not a directory, or holds no .ufw
     * file. File.list guarantees no order, so if there are several .ufw files, which one is picked
     * is not fixed.
     */
    private String getFirmwareFilePath(String directoryPath) {
        File firmwareDirectory = new File(directoryPath);
        if (firmwareDirectory.exists() && firmwareDirectory.isDirectory()) {
            String[] files = firmwareDirectory.list((dir, name) -> isUfwFile(dir, name));
            if (files != null && files.length > 0) {
                return directoryPath + File.separator + files[0];
            } else {
                LogUtil.w(TAG,"getFirmwareFilePath return null,the firmware file does not exist");
            }
        }
        return null;
    }
    /**
     * 开始空中升级
     *
     * @return 执行升级的结果
     */
    private boolean startOta(String firmwarePath) {
        // Resetting the flag stops a true left over from an earlier run from being reported as
        // success.
        otaDone = false;

        // 配置OTA参数并开始升级
        BTDeviceManager.DeviceWrap connectDevice = BTDeviceManager.getConnectDevice();

        String deviceName = connectDevice.getDeviceName();
        String address = connectDevice.getAddress();
        // Matches the connected device's name and address together with the subclass name from
        // getDeviceName().
        OtaManager.DeviceFilter deviceFilter = new OtaManager.DeviceFilter(deviceName ,address ,getDeviceName() , 0);
        otaManager = new OtaManager(context);
        otaManager.setDeviceFilter(deviceFilter);
        otaManager.configure(new BluetoothOTAConfigure().setPriority(0).setUseReconnect(false).setUseAuthDevice(false).setMtu(20).setNeedChangeMtu(false).setFirmwareFilePath(firmwarePath));


        // The timeout is set through a static call, so it applies outside this upgrader as well.
        RcspAuth.setAuthTimeout(5000);

        if(callback != null){
            callback.onStateChanged(257);
        }
        otaManager.startOTA(new IUpgradeCallback() {
            @Override
            public void onStartOTA() {
                LogUtil.i(TAG , "onStartOTA");
            }

            @Override
            public void onNeedReconnect(String address, boolean isNewReconnectWay) {
                LogUtil.i(TAG, "onNeedReconnect address: " + address + ",isNewReconnectWay:" + isNewReconnectWay);
                // Only the new reconnect way is forwarded as a state change; the other way is only
                // logged.
                if(isNewReconnectWay && callback != null) {
                    callback.onStateChanged(259);
                }
            }

            @Override
            public void onProgress(int type, float progress) {
                LogUtil.i(TAG , "onProgress,type:" + type +",progress:" +progress);
                if(callback != null){
                    // Progress type 0 maps to state 258 and every other type to 256; the raw
                    // progress value goes to onSpeed unchanged.
                    if(type == 0){
                        callback.onStateChanged(258);
                    } else {
                        callback.onStateChanged(256);
                    }

                    callback.onSpeed(progress);
                }
            }

            @Override
            public void onStopOTA() {
                LogUtil.e(TAG , "onStopOTA: ");
                // This is the only place that marks the run as done, so startOta returns true only
                // through here.
                otaDone = true;
                unblock();
            }

            @Override
            public void onCancelOTA() {
                LogUtil.i(TAG , "onCancelOTA: ");
                if(callback != null) {
                    // A cancel leaves otaDone false, so upgradeFirmware adds no result of its own
                    // after error 13.
                    callback.onError(13);
                }
                unblock();
            }

            @Override
            public void onError(BaseError error) {
                LogUtil.i(TAG , "onError: " + error);
                // Subcode 16399 is routed through onStopOTA and so counts as a finished upgrade;
                // any other subcode is passed on as the error code.
                if(error.getSubCode() == 16399){
                    onStopOTA();
                } else {
                    if(callback != null) {
                        callback.onError(error.getSubCode());
                    }

                    unblock();
                }
            }
        });

        // This wait pairs with the unblock calls in onStopOTA, onCancelOTA and onError; the
        // manager is released only after it.
        waitForCompletion();

        releaseOtaManager();

        return otaDone;
    }

    abstract protected String getDeviceName();

    @Override
    protected void upgradeFirmware(String firmwarePath) {
        BTDeviceManager.DeviceWrap connectDevice = BTDeviceManager.getConnectDevice();
        String deviceName = connectDevice.getDeviceName();

        // Without a connected device name no filter can be built, so error 110 is reported before
        // any file lookup.
        if(deviceName == null){
            LogUtil.i(TAG,"upgradeFirmware abort deviceName == null");
            if(callback != null){
                callback.onError(110);
            }

            return;
        }
        // The incoming argument is a directory; from here on it holds the .ufw file path or null.
        firmwarePath = getFirmwareFilePath(firmwarePath);
        LogUtil.d(TAG, "upgradeFirmware: " + firmwarePath);
        if(firmwarePath != null && new File(firmwarePath).exists()){
            boolean isSuccess = startOta(firmwarePath);

            // A false result needs no report here, because the cancel and error callbacks have
            // already sent onError.
            if (isSuccess) {
                if(callback != null){
                    callback.onSpeed(100);
                }

                if(callback != null){
                    callback.onResult(true);
                }
            }
        } else {
            LogUtil.i(TAG,"upgradeMainFirmware abort firmwareFilePath not exists");
            if(callback != null){
                callback.onError(101);
            }
        }
    }

    private void releaseOtaManager() {
        if(otaManager != null) {
            otaManager.release();
        }
    }
}
