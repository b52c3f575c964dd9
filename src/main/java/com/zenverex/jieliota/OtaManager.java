/*
 * Runs a firmware upgrade over BLE by plugging a BleManager transport into the BluetoothOTAManager
 * base class, routing data writes, connection, MTU and notification events between the two.
 * startOTA blocks its calling thread on a ConditionVariable while it scans for and connects to the
 * device chosen by a DeviceFilter, then reads and compares the firmware version, and only then
 * hands a forwarding callback to the base upgrade. Callbacks arriving on other threads advance the
 * shared otaState and call open() to release the waiting thread. When the base asks for a
 * reconnect, the manager scans again for the device's OTA-mode name and address and connects to
 * it. setDeviceFilter must be called before startOTA or the upgrade is cancelled at once.
 */
package com.zenverex.jieliota;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.ConditionVariable;
import android.util.Log;

import androidx.annotation.NonNull;

import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;
import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.jieliota.otasdk.tool.ota.ble.BleManager;
import com.zenverex.jieliota.otasdk.tool.ota.ble.interfaces.BleEventCallback;
import com.zenverex.jieliota.otasdk.tool.ota.ble.model.BleScanInfo;

import java.util.UUID;

public class OtaManager extends BluetoothOTAManager {
    private static final String TAG = "OtaManager.this";
    private static final long SCAN_PERIOD = 10 * 1000;
    /**
     * States of the upgrade flow kept in otaState; the callbacks test it to decide whether a scan
     * result should be connected, which filter applies, and whether a connection change should
     * wake startOTA.
     */
    private static final int OTA_STATE_STOP = 0;
    private static final int OTA_STATE_TO_CONNECT = 1;
    private static final int OTA_STATE_CHECK_DEVICE = 2;
    private static final int OTA_STATE_CHECK_FAILED_TO_DISCONNECT = 3;
    private static final int OTA_STATE_CONNECTING = 4;
    private static final int OTA_STATE_TO_RECONNECT = 5;
    private static final int OTA_STATE_UPGRADING = 6;
    private final BleManager mBleManager;
    private DeviceFilter deviceFilter;
    private IUpgradeCallback mIUpgradeCallback;
    private int otaState;
    /**
     * Firmware version last reported by the device; readFirmwareVersion resets it to 0 before each
     * read, so 0 means no answer arrived.
     */
    private int mCurrentDeviceFirmwareVer;

    /**
     * Wires the BLE transport's events and firmware-version replies, and the base class's
     * connection events, into this manager; release() detaches all of them.
     */
    public OtaManager(Context context) {
        super(context);
        mBleManager = new BleManager(context);
        mBleManager.registerBleEventCallback(bleEventCallback);
        mBleManager.setDeviceInfoCallback(deviceInfoCallback);
        registerBluetoothCallback(btEventCallback);
    }

    @SuppressLint("MissingPermission")
    private final BleEventCallback bleEventCallback = new BleEventCallback() {
        @Override
        public void onBleConnection(BluetoothDevice device, int status) {
            LogUtil.i(TAG, "onBleConnection device:" + device.getName() + ",status:" + status);
            super.onBleConnection(device, status);
            status = changeConnectStatus(status);
            onBtDeviceConnection(device, status);
            // While startOTA waits after disconnecting a device that failed the version check, any
            // connection change reported here ends that wait.
            if (otaState == OTA_STATE_CHECK_FAILED_TO_DISCONNECT) {
                open();
            }
        }

        @Override
        public void onBleDataBlockChanged(BluetoothDevice device, int block, int status) {
            LogUtil.i(TAG, "onBleDataBlockChanged device:" + device.getName() + ",block,:" + block + ",status,:" + status);
            super.onBleDataBlockChanged(device, block, status);
            // The new MTU from the BLE layer is passed to the base class together with the GATT of
            // the currently connected device.
            onMtuChanged(getConnectedBluetoothGatt(), block, status);
        }

        @Override
        public void onBleDataNotification(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] data) {
            super.onBleDataNotification(device, serviceUuid, characteristicUuid, data);
            // Raw notification bytes go to the base class as received data; the service and
            // characteristic UUIDs are not checked here.
            onReceiveDeviceData(device, data);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onDiscoveryBle(BluetoothDevice device, BleScanInfo scanInfo) {
            String deviceName = (device == null ? null : device.getName());
            String deviceAddress = (device == null ? null : device.getAddress());
            LogUtil.i(TAG, "onDiscoveryBle device name:" + deviceName + ",device address:" + deviceAddress + ",otaState:" + otaState);
            super.onDiscoveryBle(device, scanInfo);
            // Scan results are ignored unless the flow is waiting to connect or to reconnect;
            // checkDevice picks the filter for whichever of the two it is.
            if ((otaState == OTA_STATE_TO_CONNECT || otaState == OTA_STATE_TO_RECONNECT) && checkDevice(device)) {
                if (otaState == OTA_STATE_TO_CONNECT) {
                    // Only the first connection records the found address in the filter, so
                    // getDeviceOtaMac can later derive the OTA-mode address from it; a reconnect
                    // keeps the address recorded earlier.
                    setDeviceMac(deviceAddress);
                }
                // Moving to CONNECTING before connecting makes later results from the same scan
                // fail the state test above, so only one connection is started.
                otaState = OTA_STATE_CONNECTING;
                Log.i(TAG, "onDiscoveryBle device name:" + deviceName + ",device address:" + deviceAddress + ",to connectBleDevice");
                mBleManager.connectBleDevice(device);
            }
        }

        @Override
        public void onDiscoveryBleChange(boolean start) {
            LogUtil.i(TAG, "onDiscoveryBleChange start:" + start);
            super.onDiscoveryBleChange(start);
        }
    };
    private final BleManager.DeviceInfoCallback deviceInfoCallback = new BleManager.DeviceInfoCallback() {
        @Override
        public void onFirmware(int version) {
            LogUtil.i(TAG, "onFirmware version:" + version);
            // Stores the reply and releases the one-second wait in readFirmwareVersion.
            mCurrentDeviceFirmwareVer = version;
            open();
        }
    };
    private final BtEventCallback btEventCallback = new BtEventCallback() {
        @Override
        public void onConnection(BluetoothDevice device, int status) {
            LogUtil.i(TAG, "onConnection device:" + device.getName() + ",status:" + status);
            // On status 1, a connection while an upgrade is running (the reconnect after
            // onNeedReconnect) only marks the state as upgrading; any other connection releases
            // the wait in startOTA.
            if (status == 1) {
                if (isOTA()) {
                    otaState = OTA_STATE_UPGRADING;
                } else {
                    open();
                }
            }
        }
    };
    /**
     * Wrapper handed to the base upgrade: it forwards each event to the caller's listener when one
     * is set, and intercepts onNeedReconnect to start the reconnect scan.
     */
    private final IUpgradeCallback iUpgradeCallback = new IUpgradeCallback() {
        @Override
        public void onCancelOTA() {
            if (mIUpgradeCallback != null)
                mIUpgradeCallback.onCancelOTA();
        }

        @Override
        public void onError(com.jieli.jl_bt_ota.model.base.BaseError error) {
            if (mIUpgradeCallback != null)
                mIUpgradeCallback.onError(error);
        }

        @Override
        public void onNeedReconnect(String addr, boolean is) {
            LogUtil.i(TAG, "onNeedReconnect address: " + addr + ",isNewReconnectWay:" + is);

            // Only when the flag is true does this manager scan for the device itself, and the
            // address given to the listener is replaced by the filter's OTA-mode address, e.g.
            // AA:BB:CC:DD:EF:FF when derived from AA:BB:CC:DD:EE:FF.
            if (is) {
                if (deviceFilter != null) {
                    addr = deviceFilter.getDeviceOtaMac();
                }
                otaState = OTA_STATE_TO_RECONNECT;
                startLeScan(SCAN_PERIOD);
            }
            if (mIUpgradeCallback != null)
                mIUpgradeCallback.onNeedReconnect(addr, is);
        }

        @Override
        public void onProgress(int type, float p) {
            if (mIUpgradeCallback != null)
                mIUpgradeCallback.onProgress(type, p);
        }

        @Override
        public void onStartOTA() {
            if (mIUpgradeCallback != null)
                mIUpgradeCallback.onStartOTA();
        }

        @Override
        public void onStopOTA() {
            if (mIUpgradeCallback != null)
                mIUpgradeCallback.onStopOTA();
        }
    };

    // Maps the BLE connection status to the connection state expected by the OTA base class.
    private static int changeConnectStatus(int status) {
        // Example: status 2 returns 1, status 1 returns 3, and status 5 falls through to 0.
        switch (status) {
            case 1:
                return 3;
            case 2:
                return 1;
        }
        return 0;
    }

    /**
     * Connection is judged only by whether the BLE transport reports a connected device.
     */
    public boolean isConnected() {
        return mBleManager.getConnectedBtDevice() != null;
    }

    /**
     * Chooses the filter by state: the normal name/address filter while first connecting, the
     * OTA-mode filter while reconnecting; in any other state, or without a filter, nothing
     * matches.
     */
    private boolean checkDevice(BluetoothDevice device) {
        if (deviceFilter == null) {
            LogUtil.w(TAG, "checkDevice abort deviceFilter == null");
            return false;
        }
        if (otaState == OTA_STATE_TO_CONNECT) {
            return deviceFilter.filterDevice(device);
        } else if (otaState == OTA_STATE_TO_RECONNECT) {
            return deviceFilter.filterOtaDevice(device);
        }
        return false;
    }

    /**
     * Passes when no filter is set, when the filter expects version 0, when the device gave no
     * version within the read timeout, or when both versions are equal. Example: expected 5 and
     * read 5 passes, expected 5 and read 4 fails, expected 5 and no reply passes.
     */
    private boolean checkDeviceVer() {
        if (deviceFilter == null) {
            LogUtil.i(TAG, "checkFirmware return true mDeviceFirmwareVer == 0");
            return true;
        }
        int mDeviceFirmwareVer = deviceFilter.getDeviceFirmwareVer();
        if (mDeviceFirmwareVer == 0) {
            LogUtil.i(TAG, "checkFirmware return true mDeviceFirmwareVer == 0");
            return true;
        }
        int currentFirmwareVersion = readFirmwareVersion();
        LogUtil.i(TAG, "checkFirmware mDeviceFirmwareVer:" + mDeviceFirmwareVer + ",currentFirmwareVersion:" + currentFirmwareVersion);
        return currentFirmwareVersion == 0 || mDeviceFirmwareVer == currentFirmwareVersion;
    }

    /**
     * Blocks the calling thread up to 1000 ms for onFirmware; if the read request is not issued, 0
     * is returned without waiting.
     */
    private int readFirmwareVersion() {
        mCurrentDeviceFirmwareVer = 0;
        if (mBleManager.readFirmwareVersion()) {
            block(1000);
        }
        return mCurrentDeviceFirmwareVer;
    }

    /**
     * Releases any thread waiting in block(); the ConditionVariable stays open until the next
     * block call closes it.
     */
    protected void open() {
        pLock.open();
    }

    /**
     * Closing before waiting discards an open() left by an earlier event, so the wait ends only on
     * a signal that arrives after this call; this overload waits without a timeout.
     */
    protected void block() {
        pLock.close();
        pLock.block();
    }

    @Override
    public void release() {
        mIUpgradeCallback = null;
        deviceFilter = null;
        otaState = OTA_STATE_STOP;
        super.release();
        unregisterBluetoothCallback(btEventCallback);
        mBleManager.unregisterBleEventCallback(bleEventCallback);
        mBleManager.setDeviceInfoCallback(null);
        mBleManager.destroy();
    }

    public void setDeviceFilter(@NonNull DeviceFilter deviceFilter) {
        this.deviceFilter = deviceFilter;
    }

    private void setDeviceMac(String deviceMac) {
        if (deviceFilter != null) {
            deviceFilter.setDeviceMac(deviceMac);
        }
    }

    private void startLeScan(long timeout) {
        mBleManager.startLeScan(timeout);
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        // The write is started asynchronously and its result ignored, so true is returned even if
        // the write later fails.
        mBleManager.writeDataByBleAsync(device, BleManager.BLE_UUID_SERVICE, BleManager.BLE_UUID_WRITE, data, (device1, serviceUuid, characteristicUuid, status, value) -> {
            // the write result is not used
        });
        return true;
    }

    @Override
    public BluetoothGatt getConnectedBluetoothGatt() {
        return mBleManager.getConnectedBtGatt(getConnectedDevice());
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return mBleManager.getConnectedBtDevice();
    }

    @Override
    public void disconnectBluetoothDevice(BluetoothDevice device) {
        mBleManager.disconnectBleDevice(device);
    }

    @Override
    public void connectBluetoothDevice(BluetoothDevice device) {
        mBleManager.connectBleDevice(device);
    }

    @Override
    public void startOTA(IUpgradeCallback listener) {
        // The listener is stored before any check so that each cancel path below reaches it
        // through iUpgradeCallback.
        mIUpgradeCallback = listener;
        if (deviceFilter == null) {
            LogUtil.w(TAG, "startOTA cancelOTA deviceFilter == null");
            otaState = OTA_STATE_STOP;
            iUpgradeCallback.onCancelOTA();
            return;
        }
        // If not connected, scans for 10 s and waits up to 30 s; btEventCallback ends the wait
        // early on connection, otherwise the check below cancels.
        if (!isConnected()) {
            otaState = OTA_STATE_TO_CONNECT;
            LogUtil.i(TAG, "startOTA startLeScan");
            startLeScan(SCAN_PERIOD);
            block(30 * 1000);
        }
        if (!isConnected()) {
            LogUtil.w(TAG, "startOTA cancelOTA is not connected");
            otaState = OTA_STATE_STOP;
            iUpgradeCallback.onCancelOTA();
            return;
        }
        // The version read below blocks again, up to one second, on the same lock.
        otaState = OTA_STATE_CHECK_DEVICE;
        if (!checkDeviceVer()) {
            LogUtil.w(TAG, "startOTA cancelOTA checkDeviceVer is false");
            // The device is disconnected and up to 5 s is allowed for onBleConnection to report
            // it, so the cancel is reported after the link goes down.
            if (isConnected()) {
                otaState = OTA_STATE_CHECK_FAILED_TO_DISCONNECT;
                LogUtil.w(TAG, "startOTA cancelOTA disconnectBluetoothDevice");
                disconnectBluetoothDevice(getConnectedDevice());
                block(5 * 1000);
            }
            otaState = OTA_STATE_STOP;
            iUpgradeCallback.onCancelOTA();
            return;
        }
        otaState = OTA_STATE_UPGRADING;
        LogUtil.i(TAG, "startOTA startOTA");
        // The wrapper, not the caller's listener, goes to the base class so that reconnect
        // requests are handled here.
        super.startOTA(iUpgradeCallback);
    }

    @SuppressLint("MissingPermission")
    public static class DeviceFilter {
        private String mDeviceName, mDeviceMac, mDeviceOtaName, mDeviceOtaMac;
        private int mDeviceFirmwareVer;

        public DeviceFilter(String deviceName, String deviceMac, String deviceOtaName, int deviceFirmwareVer) {
            this.mDeviceName = deviceName;
            this.mDeviceMac = deviceMac;
            this.mDeviceOtaName = deviceOtaName;
            this.mDeviceFirmwareVer = deviceFirmwareVer;
        }

        /**
         * The name match is a case-insensitive substring test, so "Watch" matches a device named
         * "MyWATCH-01"; the address is compared only when mDeviceMac is a valid Bluetooth address,
         * otherwise any address matches.
         */
        private boolean filterDevice(BluetoothDevice device) {
            if (device == null) {
                LogUtil.w(TAG, "checkDevice abort device == null");
                return false;
            }
            boolean checkDeviceName, checkDeviceMac;
            String deviceName = device.getName();
            checkDeviceName = false;
            if (deviceName != null) {
                checkDeviceName = deviceName.toLowerCase().contains(mDeviceName.toLowerCase());
            }
            if (checkDeviceName) {
                checkDeviceMac = true;
                if (BluetoothAdapter.checkBluetoothAddress(this.mDeviceMac)) {
                    LogUtil.i(TAG, "checkDevice mDeviceMac:" + this.mDeviceMac + ",device address:" + device.getAddress());
                    checkDeviceMac = this.mDeviceMac.equals(device.getAddress());
                }
                return checkDeviceMac;
            }
            LogUtil.w(TAG, "checkDevice return false !checkDeviceName ,mDeviceName:" + mDeviceName + ",device name:" + deviceName);
            return false;
        }

        /**
         * Requires both a case-insensitive substring match on the OTA name and exact,
         * case-sensitive equality between the device address and getDeviceOtaMac(); a device with
         * no name never matches.
         */
        private boolean filterOtaDevice(BluetoothDevice device) {
            if (device == null) {
                LogUtil.w(TAG, "checkDevice abort device == null");
                return false;
            }
            boolean checkDeviceName, checkDeviceMac;
            String deviceName = device.getName();
            checkDeviceName = false;
            if (deviceName != null) {
                checkDeviceName = deviceName.toLowerCase().contains(mDeviceOtaName.toLowerCase());
            }

            String deviceAddress = device.getAddress();
            checkDeviceMac = false;
            if (deviceAddress != null) {
                checkDeviceMac = deviceAddress.equals(getDeviceOtaMac());
            }
            return checkDeviceName && checkDeviceMac;
        }

        /**
         * Adds one to the fifth octet only, wrapping within that byte with no carry:
         * AA:BB:CC:DD:EE:FF becomes AA:BB:CC:DD:EF:FF, and AA:BB:CC:DD:FF:01 becomes
         * AA:BB:CC:DD:00:01. An invalid address yields null.
         */
        protected String deviceAddressToDeviceDfuModeAddress(String deviceMac) {
            if (BluetoothAdapter.checkBluetoothAddress(deviceMac)) {
                String[] macs = deviceMac.split(":");
                int lastAddr = Integer.parseInt(macs[4], 16);
                lastAddr += 0x01;
                macs[4] = String.format("%02X", (lastAddr & 0xFF)).toUpperCase();
                StringBuilder tmpMac = new StringBuilder();
                for (int i = 0; i < macs.length; i++) {
                    tmpMac.append(macs[i]);
                    if (i < macs.length - 1) {
                        tmpMac.append(":");
                    }
                }
                String deviceOtaMac = tmpMac.toString();
                LogUtil.i(TAG, "getDeviceDfuModeMac deviceMac:" + deviceMac + ",deviceOtaMac:" + deviceOtaMac);
                return deviceOtaMac;
            }
            LogUtil.w(TAG, "getDeviceDfuModeMac return null deviceMac:" + deviceMac);
            return null;
        }

        public int getDeviceFirmwareVer() {
            return mDeviceFirmwareVer;
        }

        /**
         * An explicitly set, valid OTA address wins; otherwise the address is derived from
         * mDeviceMac, and is null if that is not valid.
         */
        public String getDeviceOtaMac() {
            if (BluetoothAdapter.checkBluetoothAddress(mDeviceOtaMac)) {
                return mDeviceOtaMac;
            }
            return deviceAddressToDeviceDfuModeAddress(mDeviceMac);
        }

        public void setDeviceFirmwareVer(int deviceFirmwareVer) {
            this.mDeviceFirmwareVer = deviceFirmwareVer;
        }

        /**
         * Also overwritten by onDiscoveryBle with the address found on the first connection.
         */
        public void setDeviceMac(String deviceMac) {
            this.mDeviceMac = deviceMac;
        }

        public void setDeviceName(String deviceName) {
            this.mDeviceName = deviceName;
        }

        public void setDeviceOtaMac(String deviceOtaMac) {
            this.mDeviceOtaMac = deviceOtaMac;
        }

        public void setDeviceOtaName(String deviceOtaName) {
            this.mDeviceOtaName = deviceOtaName;
        }
    }

    /**
     * Single lock shared by every wait in startOTA and readFirmwareVersion; the callbacks release
     * it through open().
     */
    private final ConditionVariable pLock = new ConditionVariable();

    /**
     * Same close-then-wait as block(), but returns after v milliseconds if no open() arrives;
     * callers then check connection or version state themselves.
     */
    protected void block(long v) {
        pLock.close();
        pLock.block(v);
    }
}
