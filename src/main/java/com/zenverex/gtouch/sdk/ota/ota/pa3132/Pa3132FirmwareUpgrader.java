/*
 * Upgrades a multi-part gamepad by flashing up to three firmware images (slave, main and pd) one
 * after another through OtaManager. upgradeFirmware reads the connected device and, for the base
 * device name, may first fetch a map of side-module Bluetooth addresses. It then builds an ordered
 * task list from the images whose packaged version differs from the device's, and runs each task
 * with upgradeMainFirmware. Each task creates a fresh OtaManager, starts OTA and blocks in
 * waitForCompletion until an IUpgradeCallback method calls unblock(). The fields upgradeSuccess
 * and currentTask carry each task's outcome and its position in the list between those callbacks
 * and the loop.
 */
package com.zenverex.gtouch.sdk.ota.ota.pa3132;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jieli.jl_bt_ota.impl.RcspAuth;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.zenverex.gtouch.device.bluetooth.ble.BleUtils;
import com.zenverex.gtouch.device.bluetooth.ble.BluetoothLeService;
import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.FirmwareInfo;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.keycustom.gcm.X4aGcmOperation;
import com.zenverex.gtouch.sdk.ota.FirmwareUpdateInfo2;
import com.zenverex.gtouch.sdk.ota.OtaCallback;
import com.zenverex.gtouch.sdk.ota.entity.GameSirersionsState;
import com.zenverex.gtouch.sdk.ota.ota.BaseOtaUpgrader;
import com.zenverex.gtouch.sdk.ota.utils.VersionUtils;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.jieliota.OtaManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * PA3132 手柄固件升级：依次升级 slave、main、pd 固件
 */
public class Pa3132FirmwareUpgrader extends BaseOtaUpgrader {
    private static final String TAG = "PA3132OTA";
    /**
     * Two-byte payload that switchSlaveToDfuMode writes through the GATT client's writeNotify
     * before any task runs.
     */
    private static final byte[] DFU_COMMAND = new byte[]{(byte) 0x03, (byte) 0x01};
    /**
     * Only a tenth of this value, 1000 ms, is used here, as the wait for the address map.
     */
    private static final long TIMEOUT_MS = 10_000L;

    public static final String TYPE_SLAVE = "slave";
    public static final String TYPE_MAIN = "main";
    public static final String TYPE_PD = "pd";

    /**
     * Reset to false at the start of each task; only onStopOTA (also reached through the special
     * error sub-code) sets it to true, so any other way out of the wait counts as failure.
     */
    private boolean upgradeSuccess;
    /**
     * Read by the progress callback to find which slice of the overall 0–100 range the running
     * task owns.
     */
    private FirmwareTask currentTask;
    private OtaManager otaManager;
    /**
     * Keyed by module index, 1 for pd and 2 for slave, with 6-byte MAC values; stays null if the
     * fetch fails or times out.
     */
    private Map<Integer, byte[]> bluetoothAddressMap;
    /**
     * Built once per upgradeFirmware call; its order is the order in which images are flashed.
     */
    private ArrayList<FirmwareTask> taskList;

    public Pa3132FirmwareUpgrader(@NonNull Context context, FirmwareUpdateInfo2 otaInfo, OtaCallback callback) {
        super(context, otaInfo, callback);
    }

    private ArrayList<FirmwareTask> buildTaskList(String firmwareDir, BTDeviceManager.DeviceWrap deviceWrap) {
        // The order of the adds fixes the flashing order: slave, then main, then pd.
        ArrayList<FirmwareTask> tempList = new ArrayList<>();

        String deviceName = deviceWrap.getDeviceName();
        String deviceAddress = deviceWrap.getAddress();
        // Base device name: the side modules use addresses from bluetoothAddressMap, while main
        // uses the connected address and version 0.
        if (deviceName.equalsIgnoreCase("Peldetra-PA3132")) { // case1
            // Slave is only queued when the device info reports the bilateral state.
            if (deviceWrap.getDeviceInfo().isBilateralDeviceState() && isNeedUpgrade(firmwareDir, TYPE_SLAVE)) {
                tempList.add(new FirmwareTask(TYPE_SLAVE, "Peldetra-PA3132-R", "Peldetra-PA3132-R_OTA", getFirmwareVersion(TYPE_SLAVE), getBluetoothAddress(2)));
            }
            if (isNeedUpgrade(firmwareDir, TYPE_MAIN)) {
                tempList.add(new FirmwareTask(TYPE_MAIN, "Peldetra-PA3132", "Peldetra-PA3132-M_OTA", 0, deviceAddress));
            }
            if (isNeedUpgrade(firmwareDir, TYPE_PD)) {
                tempList.add(new FirmwareTask(TYPE_PD, "Peldetra-PA3132-L", "Peldetra-PA3132-L_OTA", getFirmwareVersion(TYPE_PD), getBluetoothAddress(1)));
            }
        } else if (deviceName.equalsIgnoreCase("Peldetra-PA3132-M_OTA")) { // case2
            if (isNeedUpgrade(firmwareDir, TYPE_MAIN)) {
                tempList.add(new FirmwareTask(TYPE_MAIN, deviceName, "Peldetra-PA3132-M_OTA", getFirmwareVersion(TYPE_MAIN), deviceAddress));
            }
        } else if (deviceName.equalsIgnoreCase("Peldetra-PA3132-R_OTA") || deviceName.toLowerCase().contains("Peldetra-PA3132-R".toLowerCase())) { // case3
            if (isNeedUpgrade(firmwareDir, TYPE_SLAVE)) {
                tempList.add(new FirmwareTask(TYPE_SLAVE, deviceName, "Peldetra-PA3132-R_OTA", getFirmwareVersion(TYPE_SLAVE), deviceAddress));
            }
        } else if (deviceName.equalsIgnoreCase("Peldetra-PA3132-L_OTA") || deviceName.toLowerCase().contains("Peldetra-PA3132-L".toLowerCase())) { // case4
            if (isNeedUpgrade(firmwareDir, TYPE_PD)) {
                tempList.add(new FirmwareTask(TYPE_PD, deviceName, "Peldetra-PA3132-L_OTA", getFirmwareVersion(TYPE_PD), deviceAddress));
            }
        }

        return tempList;
    }

    /**
     * 是否需要升级固件
     */
    private boolean isNeedUpgrade(String otaDir, String firmwareType) {
        // Returns false when the package lacks this type or its bin file is missing from otaDir;
        // otherwise it leans toward upgrading.
        GameSirersionsState.FirmwareDataBean targetFirmwareDataBean = otaInfo.findFirmwareData(firmwareType);
        if (targetFirmwareDataBean == null) {
            LogUtil.w(TAG, "isNeedUpgradeFirmware " + "false" + " targetFirmwareDataBean == null,firmwareType == " + firmwareType);
            return false;
        }
        String binFile = targetFirmwareDataBean.getBin_file();
        File firmwareFile = new File(otaDir, binFile);
        if (!firmwareFile.exists()) {
            LogUtil.w(TAG, "isNeedUpgradeFirmware " + "false" + " firmwareFile not exists");
            return false;
        }
        FirmwareInfo firmwareInfo = otaInfo.findFirmwareInfo(firmwareType);
        // An unknown or empty device version always counts as needing an upgrade.
        if (firmwareInfo == null || firmwareInfo.getVer() == null) {
            return true;
        }
        String firmwareVice = firmwareInfo.getVer();
        String firmwareFile1 = targetFirmwareDataBean.getVer();
        if (TextUtils.isEmpty(firmwareVice) || TextUtils.isEmpty(firmwareFile1)) {
            return true;
        }
        int compare;
        try {
            // Any difference triggers an upgrade, not only a newer package: for example, device
            // "1.3" against package "1.2" gives a non-zero result and returns true.
            compare = VersionUtils.compareVersion(firmwareVice, firmwareFile1);
        } catch (NumberFormatException e) {
            // A version string that compareVersion cannot parse also counts as needing an upgrade.
            e.printStackTrace();
            return true;
        }
        return compare != 0;
    }

    /**
     * 通过模块类型获取版本号
     */
    private int getFirmwareVersion(String firmwareType) {
        // Reads the live connected device each call, not a cached copy.
        BTDeviceManager.DeviceWrap deviceWrap = BTDeviceManager.getConnectDevice();
        if (deviceWrap == null || firmwareType == null) {
            return 0;
        }
        DeviceStatusInfo deviceInfo = deviceWrap.getDeviceInfo();
        if (deviceInfo == null) {
            return 0;
        }
        List<FirmwareInfo> firmwareInfoList = deviceInfo.getFirmwareInfo();
        if (firmwareInfoList == null) {
            return 0;
        }
        // Takes the first entry of the matching type whose version parses as an int; for example,
        // "33" gives 33. An entry such as "1.2" fails to parse, and the loop moves on to later
        // entries.
        for (FirmwareInfo firmwareInfo : firmwareInfoList) {
            if (!firmwareType.equals(firmwareInfo.getType())) {
                continue;
            }
            try {
                return Integer.parseInt(firmwareInfo.getVer());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Zero also stands for "no device, no info, or no parsable version", and
        // isAddressMapRequired treats it that way.
        return 0;
    }

    private GameSirersionsState.FirmwareDataBean findFirmwareDataBean(String firmwareType) {
        // Matches type ignoring case; used by getFirmwareFilePath to pick the bin file name.
        for (GameSirersionsState.FirmwareDataBean firmwareDataBean : otaInfo.getFirmwareDataList()) {
            if (firmwareType.equalsIgnoreCase(firmwareDataBean.getType())) {
                return firmwareDataBean;
            }
        }
        return null;
    }

    private void releaseOtaManager() {
        if (otaManager != null) {
            otaManager.release();
        }
    }

    /**
     * 是否需要获取地址Map
     */
    private boolean isAddressMapRequired() {
        // A main version of 0 (unknown) or 33 and above needs the map; for example, 32 skips it
        // and 40 requires it.
        int mainFirmwareVersion = getFirmwareVersion(TYPE_MAIN);
        return mainFirmwareVersion == 0 || mainFirmwareVersion >= 33;
    }

    /**
     * 切换SLAVE模式（尝试切换SLAVE模式）
     */
    private boolean switchSlaveToDfuMode() {
        // Sends the switch command through the current GATT client; it returns false only when
        // that client is null or the write fails.
        BluetoothLeService btService = BleUtils.getInstance(context).getGattClient();
        if (btService == null) {
            LogUtil.w(TAG, "switchSlaveToDfuMode " + "false" + ",bluetoothLeService = null");
            return false;
        }
        boolean writeDfuCommand = btService.writeNotify(DFU_COMMAND);
        if (!writeDfuCommand) {
            LogUtil.w(TAG, "switchSlaveToDfuMode " + "false" + ",writeDfuCommand = false");
        }
        return writeDfuCommand;
    }

    /**
     * 更新地址Map
     */
    private boolean updateBluetoothAddressMap() {
        // The response handlers store the map on success and call unblock() in both cases, which
        // ends the wait below early.
        X4aGcmOperation.getX4aInstance().getAllData(context, new DEResponse<Map<Integer, byte[]>, Exception>() {
            @Override
            public void onSuccessful(Map<Integer, byte[]> data) {
                bluetoothAddressMap = data;
                unblock();
            }

            @Override
            public void onFailed(Exception error) {
                unblock();
            }
        });

        // 10_000 / 10 gives a 1000 ms limit, after which the code goes on and checks whatever map
        // is present.
        waitForCompletion(TIMEOUT_MS / 10);
        // e.g. 1:PD  2:SLAVE
        boolean success;
        // The pd address (index 1) is always required; the slave address (index 2) is checked only
        // when the device is bilateral.
        success = getBluetoothAddress(1) != null;
        if (!success) {
            return false;
        }
        if (BTDeviceManager.getConnectDevice().getDeviceInfo().isBilateralDeviceState()) {
            success = getBluetoothAddress(2) != null;
        }
        return success;
    }

    /**
     * 升级固件
     */
    @Override
    protected void upgradeFirmware(String firmwareDir) {
        BTDeviceManager.DeviceWrap deviceWrap = BTDeviceManager.getConnectDevice();
        // Error 7 is reported when the name is missing; error 201 is reported when the address map
        // is required but incomplete.
        String deviceName = deviceWrap.getDeviceName();
        if (deviceName == null) {
            LogUtil.i(TAG, "upgradeFirmware abort deviceName == null");
            if (callback != null) {
                callback.onError(7);
            }
            return;
        }
        // Only the exact name "Peldetra-PA3132" needs the address map. The *_OTA and side names
        // are upgraded at their own connected address.
        if (deviceName.equalsIgnoreCase("Peldetra-PA3132") && isAddressMapRequired() && !updateBluetoothAddressMap()) {
            LogUtil.i(TAG, "upgradeFirmware abort !updateBluetoothAddressMap");
            if (callback != null) {
                callback.onError(201);
            }
            return;
        }
        taskList = buildTaskList(firmwareDir, deviceWrap);
        // An empty list ends with onResult(false) and no onSpeed call.
        if (taskList.size() == 0) {
            LogUtil.i(TAG, "upgradeFirmware finish,not need upgrade firmware");
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        // Only the base device is asked to switch before flashing; the other names are already
        // single-module targets.
        if (deviceName.equalsIgnoreCase("Peldetra-PA3132")) {
            switchSlaveToDfuMode();
        }
        // Stops at the first failed task; the failing task has already reported its own error, so
        // no onResult follows.
        for (FirmwareTask firmwareTask : taskList) {
            if (!upgradeMainFirmware(firmwareDir, firmwareTask)) {
                return;
            }
        }
        if (callback != null) {
            callback.onSpeed(100f);
        }
        if (callback != null) {
            callback.onResult(true);
        }
    }

    /**
     * 升级单个固件任务
     */
    private boolean upgradeMainFirmware(String firmwareDir, FirmwareTask firmwareTask) {
        // Both fields must be set before startOTA, because the callbacks read them.
        upgradeSuccess = false;
        currentTask = firmwareTask;
        String firmwareFilePath = getFirmwareFilePath(firmwareDir, firmwareTask);
        if (firmwareFilePath == null || !new File(firmwareFilePath).exists()) {
            LogUtil.i(TAG, "upgradeMainFirmware abort firmwareFilePath not exists");
            if (callback != null) {
                callback.onError(7);
            }
            return false;
        }
        // A new OtaManager per task, released after the wait, so no manager outlives its task.
        otaManager = new OtaManager(context);
        // The filter carries the task's name, address, OTA name and version for OtaManager to
        // locate the target.
        OtaManager.DeviceFilter deviceFilter = new OtaManager.DeviceFilter(firmwareTask.getDeviceName(), firmwareTask.getAddress(), firmwareTask.getOtaName(), firmwareTask.getVersion());
        otaManager.setDeviceFilter(deviceFilter);
        otaManager.configure(new BluetoothOTAConfigure()
                .setPriority(0)
                .setNeedChangeMtu(false)
                .setUseReconnect(false)
                .setReconnectIntervalMs(20)
                .setUseFastConnect(false)
                .setFirmwareFilePath(firmwareFilePath)
        );
        // Sets the RCSP authentication timeout to 5000 ms before OTA starts.
        RcspAuth.setAuthTimeout(5000L);
        if (callback != null) {
            callback.onStateChanged(257);
        }
        otaManager.startOTA(new IUpgradeCallback() {
            @Override
            public void onProgress(int type, float progress) {
                LogUtil.i(TAG, "onProgress,type:" + type + ",progress:" + progress);
                // Type 0 only reports a state change; any other type feeds overall progress.
                if (type == 0) {
                    if (callback != null) {
                        callback.onStateChanged(258);
                    }
                    return;
                }
                if (callback != null) {
                    // Maps per-task progress onto the whole run: with 3 tasks, the second task
                    // (index 1) at 50 gives (50 + 100) / 3 = 50.
                    int totalFirmwareCount = taskList.size();
                    float indexProgress = 100 * taskList.indexOf(currentTask);
                    float totalProgress = (progress + indexProgress) / totalFirmwareCount;
                    callback.onSpeed(totalProgress);
                }
            }

            @Override
            public void onStopOTA() {
                LogUtil.e(TAG, "onStopOTA: ");
                // Ending in the stop callback is the only success signal this class uses.
                upgradeSuccess = true;
                unblock();
            }

            @Override
            public void onStartOTA() {
                LogUtil.i(TAG, "onStartOTA");
            }

            @Override
            public void onNeedReconnect(String reConnectAddr, boolean isNewReconnectWay) {
                LogUtil.i(TAG, "onNeedReconnect " + "address: " + reConnectAddr + ",isNewReconnectWay:" + isNewReconnectWay);
                // Only the new reconnect way is forwarded, as state 259; the older way is only
                // logged.
                if (isNewReconnectWay) {
                    if (callback != null) {
                        callback.onStateChanged(259);
                    }
                }
            }

            @Override
            public void onError(BaseError adapterError) {
                LogUtil.i(TAG, "onError: " + adapterError);
                // Sub-code 16399 is handled exactly like a normal stop, so the task counts as
                // successful.
                if (adapterError.getSubCode() == 16399) {
                    onStopOTA();
                } else {
                    if (callback != null) {
                        callback.onError(7);
                    }
                    // Other errors report error 7 and release the wait, leaving upgradeSuccess
                    // false.
                    unblock();
                }
            }

            @Override
            public void onCancelOTA() {
                LogUtil.i(TAG, "onCancelOTA: ");
                if (callback != null) {
                    callback.onError(7);
                }
                unblock();
            }
        });
        // Blocks the caller until one of the callbacks above calls unblock().
        waitForCompletion();
        releaseOtaManager();
        return upgradeSuccess;
    }

    /**
     * 获取地址，typeIndex:1 PD; typeIndex:2 SLAVE
     */
    private String getBluetoothAddress(int typeIndex) {
        String address = null;
        // Returns null when the map is absent, lacks the key, or holds a value that is not 6
        // bytes.
        if (bluetoothAddressMap != null && bluetoothAddressMap.containsKey(typeIndex)) {
            byte[] bleMacByte = bluetoothAddressMap.get(typeIndex);
            address = formatMacAddress(bleMacByte);
        }
        return address;
    }

    /**
     * 获取固件文件
     */
    private String getFirmwareFilePath(String firmwareDir, FirmwareTask firmwareTask) {
        String firmwareType = firmwareTask.getType();
        GameSirersionsState.FirmwareDataBean targetFirmwareDataBean = findFirmwareDataBean(firmwareType);
        if (targetFirmwareDataBean == null) {
            LogUtil.w(TAG, "loadFirmware " + "false" + " firmwareDataBean == null,firmwareType == " + firmwareType);
            return null;
        }
        String binFile = targetFirmwareDataBean.getBin_file();
        // Joins the directory and bin name; existence is checked by the caller.
        return firmwareDir + File.separator + binFile;
    }

    /**
     * 格式化地址
     */
    private String formatMacAddress(byte[] addressByte) {
        String address = null;
        // Only exactly 6 bytes are formatted; for example, {0x12,0x34,0x56,0x78,0x9A,0xBC} gives
        // "12:34:56:78:9A:BC", because %02X prints a negative byte as its two unsigned hex digits.
        if (addressByte != null && addressByte.length == 6) {
            address = String.format("%02X:%02X:%02X:%02X:%02X:%02X", addressByte[0], addressByte[1], addressByte[2], addressByte[3], addressByte[4], addressByte[5]).toUpperCase();
        }
        return address;
    }

    /**
     * 固件更新任务
     */
    private static class FirmwareTask {
        /**
         * Left null by the four-argument constructor.
         */
        private String address;
        private String deviceName;
        private String type;
        private String otaName;
        /**
         * Passed into the OtaManager filter; 0 is used for the main task on the base device.
         */
        private int version;

        public FirmwareTask(String type, String deviceName, String otaName, int version, String address) {
            this.type = type;
            this.deviceName = deviceName;
            this.otaName = otaName;
            this.version = version;
            this.address = address;
        }

        public FirmwareTask(String type, String deviceName, String otaName, int version) {
            this.type = type;
            this.deviceName = deviceName;
            this.otaName = otaName;
            this.version = version;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setOtaName(String otaName) {
            this.otaName = otaName;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOtaName() {
            return otaName;
        }

        public String getType() {
            return type;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public int getVersion() {
            return version;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getAddress() {
            return address;
        }
    }

}
