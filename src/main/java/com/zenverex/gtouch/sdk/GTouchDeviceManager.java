/*
 * Keeps one shared connection state for the gamepad and runs automatic connect attempts over USB,
 * an already-connected Bluetooth device, bonded BLE devices or a live BLE scan. An attempt starts
 * from connectGCM(Context) or from an attach event and sets mConnectionState to SCANNING. A
 * candidate search then hands the first accepted device to connectGCMFromDeviceAttach or
 * connectGCMFromBleScan, which move to CONNECTING and pass ConnectData to the Bluetooth or USB
 * handler; every outcome returns the state to NOT_YET_CONNECTED. Separately, the listener
 * callbacks onDeviceGCMConnected and onDeviceGCMDisConnected set and clear currentDevice, which
 * backs isGCMConnected and the query methods, and each such event is forwarded to the registered
 * event listener.
 */
package com.zenverex.gtouch.sdk;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.sdk.handler.device.DeviceConnectCallback;
import com.zenverex.gtouch.sdk.handler.device.DeviceManagerListener;
import com.zenverex.gtouch.sdk.handler.device.IDeviceHandler;

import app.device3.DeviceConnectFactory;
import app.device3.DeviceHandler;

import com.zenverex.gtouch.device.bluetooth.ble.BleUtils;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.FirmwareInfo;
import com.zenverex.gtouch.device.bluetooth.util.BluetoothConnectionUtil;
import com.zenverex.gtouch.device.bluetooth.util.BluetoothUtils;
import com.zenverex.gtouch.device.DeviceConnector;
import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.UsbHidDevice;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.dev.ScanBleActivity;
import com.zenverex.gtouch.sdk.entity.BluetoothConnectData;
import com.zenverex.gtouch.sdk.entity.ConnectData;
import com.zenverex.gtouch.sdk.entity.ConnectDataFactory;
import com.zenverex.gtouch.sdk.entity.DeviceInfo;
import com.zenverex.gtouch.sdk.entity.DeviceItemEntity;
import com.zenverex.gtouch.sdk.entity.FirmwareUpdateInfo;
import com.zenverex.gtouch.sdk.entity.GTouchDevice;
import com.zenverex.gtouch.sdk.entity.UsbConnectData;
import com.zenverex.gtouch.sdk.handler.device.BluetoothDeviceHandler;
import com.zenverex.gtouch.sdk.handler.device.UsbDeviceHandler;
import com.zenverex.gtouch.sdk.ota.FirmwareRequest;
import com.zenverex.gtouch.sdk.ota.entity.GameSirersionsState;
import com.zenverex.gtouch.sdk.ota.utils.VersionUtils;
import com.zenverex.gtouch.sdk.util.PermissionUtil;
import com.zenverex.gtouch.ui.util.EventInjectUtil;
import com.zenverex.gwlibrary.log.LogUtil;

import com.zenverex.gtouch.sdk.gamepad.DeviceMatcher;

import com.zenverex.gtouch.sdk.dialog.ToggleGTouchDialog;

import java.util.List;
import java.util.Objects;

/**
 * Lint's missing-permission warning is silenced for the whole class; the only runtime Bluetooth
 * permission check here is in getDeviceAndConnectGCM, before the Bluetooth search.
 */
@SuppressLint("MissingPermission")
public class GTouchDeviceManager implements IGTouchDeviceManager, DeviceManagerListener {

    private static final String TAG = GTouchDeviceManager.class.getSimpleName();

    /**
     * Result codes passed to onGCMConnectionFinish, which only logs them; every code ends the
     * attempt the same way.
     */
    private static final int CONNECTION_SUCCESS = 0;
    private static final int CONNECTION_TIMEOUT = 1;
    private static final int CONNECTION_ERROR = 2;
    private static final int CONNECTION_FAILURE_SCANNING_ERROR = 3;
    private static final int CONNECTION_FAILURE_NO_DEVICES_SCANNED = 4;
    private static final int CONNECTION_FAILURE = 257;

    private static final int CONNECTION_ABORT = 5;

    private static final int CONNECTION_STATE_DISCONNECTED = -1;

    /**
     * 未开始连接
     */
    private static final int CONNECTION_STATE_NOT_YET_CONNECTED = 0;

    /**
     * SCANNING means a candidate device is being looked for. Both connect helpers act only from
     * this state, which is what lets the first candidate win.
     */
    private static final int CONNECTION_STATE_SCANNING = 1;

    /**
     * Set as soon as a candidate is handed to a handler, so later candidates from the same search
     * are ignored.
     */
    private static final int CONNECTION_STATE_CONNECTING = 2;

    private static final int CONNECTION_STATE_CONNECTED = 3;

    /**
     * Created lazily on first getInstance call and kept for the process.
     */
    private static GTouchDeviceManager instance;

    /**
     * Must be set before any attach, detach or connect event arrives, because notifyEvent calls it
     * without a null check.
     */
    private IGameSirEventListener iGameSirEventListener;

    /**
     * Set only by onDeviceGCMConnected and cleared only by onDeviceGCMDisConnected. It is
     * independent of mConnectionState, which tracks attempts, not links.
     */
    private GTouchDevice currentDevice = null;

    private GTouchDeviceManager() {
    }

    public static GTouchDeviceManager getInstance() {
        if (instance == null) {
            instance = new GTouchDeviceManager();
        }
        return instance;
    }

    /**
     * Any value other than NOT_YET_CONNECTED makes connectingGCM true, which blocks new attempts
     * until onGCMConnectionFinish resets it.
     */
    private int mConnectionState = CONNECTION_STATE_NOT_YET_CONNECTED;

    /**
     * Picks the handler singleton from the ConnectData subtype. Null data or any other subtype
     * gives null, which connectGCM turns into CONNECTION_FAILURE.
     */
    private IDeviceHandler getIDeviceHandler(ConnectData connectData) {
        if (connectData == null) {
            return null;
        }
        if (connectData instanceof BluetoothConnectData) {
            return BluetoothDeviceHandler.getInstance();
        } else if (connectData instanceof UsbConnectData) {
            return UsbDeviceHandler.getInstance();
        }
        return null;
    }

    /**
     * Attach-driven attempt: it skips when already connected or busy, so a second attach during an
     * attempt changes nothing.
     */
    private void deviceAttachedToConnectGCM(Context context, ConnectData connectData) {
        if (isGCMConnected()) {
            LogUtil.i(TAG, "connectGCM abort isGCMConnected");
            return;
        }

        // 如果有连接正在进行中,就不重复连接
        if (connectingGCM()) {
            LogUtil.i(TAG, "connectGCM abort connectingGCM");
            return;
        }
        // Runs before the enabled check, so the USB device manager sees the device even when no
        // connect attempt follows.
        if (connectData instanceof UsbConnectData) {
            USBDeviceManager.connectDevice(context, ((UsbConnectData) connectData).getUsbDevice());
        }
        // connectDevice above runs for every USB attach, but only this flag decides whether
        // the attach also starts a connect. startGcmConnectActivity clears it.
        if (USBDeviceManager.enabled) {
            // SCANNING must be set first: connectGCMFromDeviceAttach and the BLE helpers do
            // nothing unless the state is SCANNING.
            updateConnectionState(CONNECTION_STATE_SCANNING);
            if (connectData instanceof BluetoothConnectData) {
                connectGCMFromHidBluetooth(context, ((BluetoothConnectData) connectData).getBluetoothDevice());
            } else {
                connectGCMFromDeviceAttach(context, connectData);
            }
        }
    }

    /**
     * If the classic device's name has no BLE counterpart, it is connected directly; factory may
     * return null, which connectGCM reports as CONNECTION_FAILURE.
     */
    private void connectGCMFromHidBluetooth(Context context, BluetoothDevice device) {
        final DeviceMatcher edrBleDevice = ConnectDataFactory.getEdrBleDevice(device.getName());
        if (edrBleDevice == null) {
            connectGCMFromDeviceAttach(context, ConnectDataFactory.factory(device));
            return;
        }
        // Otherwise a BLE device accepted by the matcher for this classic device is looked up
        // among known devices, then by scanning.
        getBleDeviceToConnectGCM(context, d -> edrBleDevice.matches(d, device));
    }

    /**
     * The SCANNING guard makes this one-shot per attempt; for example, a second USB match in the
     * same search finds CONNECTING and is dropped.
     */
    private void connectGCMFromDeviceAttach(Context context, ConnectData connectData) {
        if (mConnectionState == CONNECTION_STATE_SCANNING) {
            updateConnectionState(CONNECTION_STATE_CONNECTING);
            connectGCM(context, connectData);
        }
    }
    /**
     * Same guard as connectGCMFromDeviceAttach. Bonding is only requested here, and connectGCM
     * runs without waiting for the bond result.
     */
    private void connectGCMFromBleScan(Context context, BluetoothDevice bluetoothDevice) {
        if (mConnectionState == CONNECTION_STATE_SCANNING) {
            updateConnectionState(CONNECTION_STATE_CONNECTING);
            ConnectData connectData = ConnectDataFactory.factory(bluetoothDevice);
            bondBluetoothDevice(context, bluetoothDevice);
            connectGCM(context, connectData);
        }
    }
    /**
     * Each early return resets the state, so a null ConnectData or an unknown subtype never leaves
     * the manager stuck as busy.
     */
    private void connectGCM(Context context, ConnectData connectData) {
        if (connectData == null) {
            onGCMConnectionFinish(CONNECTION_FAILURE);
            LogUtil.w(TAG, "connectGCM abort connectData == null");
            return;
        }

        final IDeviceHandler iDeviceHandler = getIDeviceHandler(connectData);
        if (iDeviceHandler == null) {
            onGCMConnectionFinish(CONNECTION_FAILURE);
            LogUtil.w(TAG, "connectGCM abort iDeviceHandler == null");
            return;
        }
        LogUtil.i(TAG, "connectGCM:" + connectData.getName());

        // Each callback branch returns the state to NOT_YET_CONNECTED, so the handler must call
        // exactly one of them for Bluetooth attempts to end.
        iDeviceHandler.connect(context, connectData, new DeviceConnectCallback() {
            @Override
            public void onTimeout(int reason, String message) {
                onGCMConnectionFinish(CONNECTION_TIMEOUT);
                LogUtil.w(TAG, "connectGCM onTimeout " + reason + ": " + message);
            }

            @Override
            public void onError(int reason, String message) {
                onGCMConnectionFinish(CONNECTION_ERROR);

                LogUtil.w(TAG, "connectGCM onError " + reason + ": " + message);
            }

            @Override
            public void onSuccess(int reason, Bundle message) {
                LogUtil.i(TAG, "connectGCM onSuccess " + reason);
                onGCMConnectionFinish(CONNECTION_SUCCESS);
            }
        });
        if (connectData instanceof UsbConnectData) { // USB connections are finished right away
            // For USB this reset happens right after connect is called. A later callback from the
            // handler just assigns NOT_YET_CONNECTED again.
            onGCMConnectionFinish(CONNECTION_SUCCESS);
        }
    }

    /**
     * True in SCANNING, CONNECTING or any other non-zero state.
     */
    private boolean connectingGCM() {
        return mConnectionState != CONNECTION_STATE_NOT_YET_CONNECTED;
    }

    /**
     * The status is only logged; this is the single way an attempt ends and unblocks connectGCM.
     */
    private void onGCMConnectionFinish(int status) {
        LogUtil.i(TAG, "onGCMConnectionFinish status:" + status);

        updateConnectionState(CONNECTION_STATE_NOT_YET_CONNECTED);
    }

    /**
     * Plain assignment with no transition checks; callers enforce order with their own guards.
     */
    private void updateConnectionState(int newState) {
        LogUtil.i(TAG, "updateConnectionState new:" + newState + ",old：" + mConnectionState);
        mConnectionState = newState;
    }

    /**
     * When Bluetooth is turned off while the current device is on Bluetooth, the BLE link is
     * dropped and a USB device is tried instead.
     */
    @Override
    public void onBluetoothEnableChanged(Context context, boolean enable) {
        if (!enable) {
            if (currentDevice != null && currentDevice.getConnectData() instanceof BluetoothConnectData) {
                DeviceConnector.Companion.getInstance().getBleManager().disconnect();
                // 切换到usb
                boolean idle = !connectingGCM();
                if (idle) {
                    updateConnectionState(CONNECTION_STATE_SCANNING);
                }
                // Example: idle with no USB gamepad gives SCANNING, then no match, then a reset to
                // NOT_YET_CONNECTED. Idle with a match moves to CONNECTING through
                // connectGCMFromDeviceAttach.
                if (!getUsbDeviceToConnectGCM(context) && idle) {
                    onGCMConnectionFinish(CONNECTION_FAILURE_NO_DEVICES_SCANNED);
                }
            }
        }
    }

    @Override
    public void onDeviceAttached(Context context, ConnectData connectData) {
        LogUtil.i(TAG, "onDeviceAttached:" + connectData.getName());

        notifyEvent(1, connectData);

        deviceAttachedToConnectGCM(context, connectData);
    }

    @Override
    public void onDeviceDetached(Context context, ConnectData connectData) {
        LogUtil.i(TAG, "onDeviceDetached:" + connectData.getName() + ",isUSB=" + (connectData instanceof UsbConnectData));

        notifyEvent(2, connectData);

        if (connectData instanceof UsbConnectData) {
            if (currentDevice != null && currentDevice.getConnectData() instanceof UsbConnectData) {
                DeviceConnector.Companion.getInstance().getUsbDriver().close();
            }
        }
    }


    /**
     * createBond is called when the device is unbonded, or bonded but not currently connected. A
     * device still in BOND_BONDING is left alone.
     */
    private void bondBluetoothDevice(@NonNull Context context, @NonNull BluetoothDevice device) {
        if (!needBond(device)) {
            return;
        }
        int bondState = device.getBondState();
        BluetoothConnectionUtil bluetoothConnectionUtil = new BluetoothConnectionUtil(context);
        boolean isConnected = bluetoothConnectionUtil.isDeviceConnected(device);
        LogUtil.i(TAG, "bondBluetoothDevice bondState:" + bondState + ",connected:" + isConnected);

        if ((bondState == BluetoothDevice.BOND_BONDED && !isConnected) || bondState == BluetoothDevice.BOND_NONE) {
            LogUtil.i(TAG, "bondBluetoothDevice createBond");
            device.createBond();
        }
    }

    /**
     * A null name never bonds, and the two exact names listed never bond. Every other name bonds,
     * apart from the model-string rule below.
     */
    private boolean needBond(@NonNull BluetoothDevice device) {
        String name = device.getName();
        if (name == null) {
            return false;
        }
        if (name.equals("PELDETRA Blade Gamepad 3_BLE") || name.equals("PELDETRA Blade Gamepad 3_DFU")) {
            return false;
        }
        // Any name containing this model string bonds only on an exact match; for example
        // "Peldetra-PA3132_DFU" gives false.
        if (name.contains("Peldetra-PA3132")) {
            return name.equals("Peldetra-PA3132");
        }

        return true;
    }

    @Override
    public void onDeviceGCMConnected(Context context, ConnectData connectData) {
        LogUtil.i(TAG, "onDeviceGCMConnected: device:" + connectData.getName());
        currentDevice = new GTouchDevice(connectData, true);
        currentDevice.setConnected(true);

        GTouchHandlerInstance.getInstance().onConnectGCM(context, connectData, null);
        notifyEvent(3, connectData);
    }

    @Override
    public void onDeviceGCMDisConnected(Context context, ConnectData connectData) {
        LogUtil.i(TAG, "onDeviceGCMDisConnected device:" + connectData.getName());
        currentDevice = null;
        EventInjectUtil.reset();
        GTouchHandlerInstance.getInstance().onDisconnectGCM(context, connectData);
        notifyEvent(4, connectData);
    }

    @Override
    public void disconnectGCM(Context context) {
        if (isGCMConnected()) {
            DeviceConnector.Companion.getInstance().disconnect();
        }
    }

    public void setIGameSirEventListener(IGameSirEventListener iGSEL) {
        this.iGameSirEventListener = iGSEL;
    }

    /**
     * Event codes: 1 attached, 2 detached, 3 connected, 4 disconnected.
     */
    private void notifyEvent(int eventType, ConnectData connectData) {
        StateEvent stateEvent = new StateEvent();
        stateEvent.setState(eventType);
        stateEvent.setConnectData(connectData);
        iGameSirEventListener.onGameSirStateEvent(stateEvent);
    }

    protected GTouchDevice getCurrentDevice() {
        return currentDevice;
    }

    @Override
    public void connectGCM(Context context) {
        LogUtil.i(TAG, "connectGCM");
        if (isGCMConnected()) {
            LogUtil.i(TAG, "connectGCM abort isGCMConnected");
            return;
        }

        // 如果有连接正在进行中,就不重复连接
        if (connectingGCM()) {
            LogUtil.i(TAG, "connectGCM abort connectingGCM mConnectionState:" + mConnectionState);
            return;
        }

        updateConnectionState(CONNECTION_STATE_SCANNING);
        getDeviceAndConnectGCM(context);

    }

    /**
     * Search order: USB HID devices first, then the Bluetooth permission check, then the system's
     * connected Bluetooth devices, then BLE.
     */
    private void getDeviceAndConnectGCM(Context context) {
        if (getUsbDeviceToConnectGCM(context)) {
            return;
        }
        if (!PermissionUtil.hasBluetoothPermissions(context)) {
            LogUtil.w(TAG, "connectGCM abort not has bluetooth permission");
            onGCMConnectionFinish(CONNECTION_ABORT);
            return;
        }

        BluetoothConnectionUtil bluetoothConnectionUtil = new BluetoothConnectionUtil(context);
        bluetoothConnectionUtil.getConnectedDevices(bluetoothDevices -> {
            // Only the first connected Bluetooth device is checked. If it is absent or its name
            // fails checkDeviceName, the BLE search runs with no filter.
            if (bluetoothDevices != null && !bluetoothDevices.isEmpty()) {
                BluetoothDevice device = bluetoothDevices.get(0);
                String name = device.getName();
                if (GamesirUtil.checkDeviceName(name)) {
                    LogUtil.i(TAG, "getDeviceAndConnectGCM get device:" + name + ",to connect");
                    connectGCMFromHidBluetooth(context, device);
                    return;
                }
            }
            getBleDeviceToConnectGCM(context, null);
        });
    }

    /**
     * Known BLE devices are tried first, and the first one passing checkDeviceName and the
     * optional filter is connected without scanning. A null filter accepts any name that passes.
     */
    private void getBleDeviceToConnectGCM(Context context, DeviceFilter<BluetoothDevice> deviceFilter) {
        List<BluetoothDevice> bleDevices = BluetoothUtils.getInstance().getBleDevices(context);
        if (bleDevices != null && !bleDevices.isEmpty()) {
            for (BluetoothDevice bleDevice : bleDevices) {
                String name2 = bleDevice.getName();
                if (GamesirUtil.checkDeviceName(name2) && (deviceFilter == null || deviceFilter.filter(bleDevice))) {
                    LogUtil.i(TAG, "getBleDeviceToConnectGCM has get target device:" + name2 + ",to connect");
                    connectGCMFromBleScan(context, bleDevice);
                    return;
                } else if (!TextUtils.isEmpty(name2)) {
                    LogUtil.v(TAG, "getBleDeviceToConnectGCM get device=" + name2);
                }
            }
        }

        //扫描
        BleUtils.getInstance(context).startScan(new BleUtils.ScanListener() {
            @Override
            public void onScanFinish() {
                LogUtil.i(TAG, "getBleDeviceToConnectGCM onScanFinish");
                if (mConnectionState == CONNECTION_STATE_SCANNING) {
                    onGCMConnectionFinish(CONNECTION_FAILURE_NO_DEVICES_SCANNED);
                }
            }

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device2 = result.getDevice();
                String name = device2.getName();
                // A result is skipped when its name fails checkDeviceName or the filter rejects
                // it.
                if (!GamesirUtil.checkDeviceName(name) || (deviceFilter != null && !deviceFilter.filter(device2))) {
                    if (!TextUtils.isEmpty(name)) {
                        LogUtil.v(TAG, "getBleDeviceToConnectGCM scan device:" + name);
                    }
                    return;
                }
                LogUtil.i(TAG, "getBleDeviceToConnectGCM scan device:" + name + ",to connect");
                // The connect starts before the scan stops; any result delivered in between is
                // dropped by the SCANNING guard.
                connectGCMFromBleScan(context, device2);
                BleUtils.getInstance(context).stopScan();
            }

            @Override
            public void onScanFailed(int errorCode) {
                LogUtil.i(TAG, "getBleDeviceToConnectGCM onScanFailed errorCode=" + errorCode);
                if (mConnectionState == CONNECTION_STATE_SCANNING) {
                    onGCMConnectionFinish(CONNECTION_FAILURE_SCANNING_ERROR);
                }
            }
        });
    }

    /**
     * Returns true when any USB HID product name passes checkDeviceName, even if the guard in
     * connectGCMFromDeviceAttach ignored it. Any exception while listing is rethrown unchecked to
     * the caller.
     */
    private boolean getUsbDeviceToConnectGCM(Context context) {
        try {
            List<UsbHidDevice> devices = UsbUtils.listUsbHidDevices(context);

            for (UsbHidDevice hidDevice : devices) {
                UsbDevice device = hidDevice.getUsbDevice();
                String name = device.getProductName();
                if (GamesirUtil.checkDeviceName(name)) {
                    LogUtil.i(TAG, "getUsbDeviceToConnectGCM has get target device:" + name + ",to connect");
                    connectGCMFromDeviceAttach(context, ConnectDataFactory.factory(device));
                    return true;
                } else {
                    LogUtil.v(TAG, "getUsbDeviceToConnectGCM get device:" + name);
                }
            }
            return false;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Hands connecting over to a plan-specific screen. It returns false, without launching
     * anything, when no handler exists for the plan or no device is resolved.
     */
    public boolean startGcmConnectActivity(Context context, String connectPlan) {
        LogUtil.i(TAG, "startGcmConnectActivity isGCMConnected=" + isGCMConnected());
        // Only the scan is stopped here; mConnectionState keeps its current value.
        if (connectingGCM()) {
            LogUtil.i(TAG, "startGcmConnectActivity stop connectingGCM");
            BleUtils.getInstance(context).stopScan();
        }

        DeviceHandler handler = DeviceConnectFactory.INSTANCE.createConnectionFor(connectPlan);
        if (handler == null) {
            LogUtil.i(TAG, "connectGCM abort connectPlan is null");
            return false;
        }
        DeviceItemEntity deviceItemEntity = handler.resolveDevice(context);
        if (deviceItemEntity == null) {
            LogUtil.i(TAG, "connectGCM abort deviceItemEntity is null");
            return false;
        }
        // Cleared before launch so later USB attaches no longer start automatic connects from
        // deviceAttachedToConnectGCM.
        USBDeviceManager.enabled = false;
        ScanBleActivity.Companion.start(context, deviceItemEntity);

        return true;
    }

    @Override
    public DeviceInfo getConnectedDeviceInfo() {
        if (isGCMConnected()) {
            IDeviceHandler iDeviceHandler = getIDeviceHandler(currentDevice.getConnectData());
            if (iDeviceHandler != null) {
                return iDeviceHandler.getConnectedDeviceInfo();
            }
        }
        return null;
    }

    @Override
    public String getConnectedDeviceName() {
        // Empty string, not null, when there is no current device, so callers can test it with
        // TextUtils.isEmpty.
        return currentDevice == null ? "" : currentDevice.getConnectData().getName();
    }

    @Override
    public DeviceStatusInfo getDeviceStatusInfo() {
        return DeviceConnector.Companion.getInstance().getDeviceStatusInfo();
    }

    @Override
    public boolean isGCMConnected() {
        return currentDevice != null && currentDevice.isConnected();
    }

    @Override
    public boolean isGTouchDeviceAttached() {
        return currentDevice != null && currentDevice.isAttached();
    }

    @Override
    public boolean isGTouchMode() {
        DeviceStatusInfo statusInfo = getDeviceStatusInfo();
        return statusInfo != null && statusInfo.getMode() == 3;
    }

    @Override
    public boolean isEvveVelMode() {
        // This model counts as EvveVel whenever it is connected, whatever mode the status reports.
        if (isGCMConnected() && getConnectedDeviceName().equalsIgnoreCase("Peldetra-PA3132")) {
            return true;
        }
        // Otherwise true only for status mode 1; a missing status gives false.
        DeviceStatusInfo statusInfo = getDeviceStatusInfo();
        return statusInfo != null && statusInfo.getMode() == 1;
    }

    @Override
    public void getFirmwareUpdateState(Context context, DEResponse<FirmwareUpdateInfo, Exception> deResponse) {
        if (isGCMConnected()) {
            DeviceInfo deviceInfo = getConnectedDeviceInfo();
            if (deviceInfo == null) {
                deResponse.onFailed(new Exception("未获取到设备信息"));
                return;
            }
            String deviceName = deviceInfo.getDeviceName();
            String deviceType = deviceInfo.getDeviceType();
            DeviceStatusInfo deviceStatusInfo = getDeviceStatusInfo();
            if (deviceStatusInfo == null) {
                deResponse.onFailed(new Exception("未获取到设备状态信息"));
                return;
            }
            String firmware = deviceStatusInfo.getFirmware();
            List<FirmwareInfo> firmwareInfo = deviceStatusInfo.getFirmwareInfo();

            FirmwareRequest.requestFirmware(context, deviceType, firmware, false, new DEResponse<GameSirersionsState, Exception>() {
                        @Override
                        public void onSuccessful(GameSirersionsState gameSirersionsState) {
                            FirmwareUpdateInfo firmwareUpdateInfo = new FirmwareUpdateInfo();
                            // An empty server answer yields info with only the current version
                            // set, and needUpdate keeps its default.
                            if (gameSirersionsState == null || gameSirersionsState.getData() == null || gameSirersionsState.getData().isEmpty()) {
                                firmwareUpdateInfo.setCurrentVer(firmware);
                                deResponse.onSuccessful(firmwareUpdateInfo);
                                return;
                            }
                            // Only the first entry of the server list is used, both for the target
                            // version and for the manifest comparison.
                            GameSirersionsState.DataBean dataBean = gameSirersionsState.getData().get(0);
                            firmwareUpdateInfo.setNeedUpdate(isNeedUpgrade(dataBean, deviceName, deviceType, firmware, firmwareInfo, dataBean.getManifest()));
                            firmwareUpdateInfo.setCurrentVer(firmware);
                            firmwareUpdateInfo.setTargetVer(dataBean.getVer());
                            deResponse.onSuccessful(firmwareUpdateInfo);
                        }

                        @Override
                        public void onFailed(Exception e) {
                            deResponse.onFailed(e);
                        }
                    }
            );

        } else {
            deResponse.onFailed(new Exception("未连接"));
        }
    }

    /**
     * Returns false for a null entry or an empty current version. deviceType must be non-null,
     * because a switch on a null String throws NullPointerException.
     */
    private boolean isNeedUpgrade(GameSirersionsState.DataBean dataBean, String deviceName, String deviceType, String currentVersion, List<FirmwareInfo> currentManifests, List<GameSirersionsState.FirmwareDataBean> webManifests) {
        if (dataBean != null && !TextUtils.isEmpty(currentVersion)) {
            // For each of the five listed types, a device reporting that type's DFU name always
            // needs an update; otherwise the answer is true only when the server version compares
            // higher than the current one.
            return switch (deviceType) {
                case "Gamesir-X3 Type-C" ->
                        Objects.equals(deviceName, "X3 USB DFU") || VersionUtils.isNeedUpdateForModel(deviceType, dataBean.getVer(), currentVersion);
                case "GameSir-X2 Type-C" ->
                        Objects.equals(deviceName, "GAMESIR DFU") || Objects.equals(deviceName, "X2 USB DFU") || VersionUtils.isNeedUpdateForModel(deviceType, dataBean.getVer(), currentVersion);
                case "shadow blade gamepad" ->
                        Objects.equals(deviceName, "Peldetra USB DFU") || VersionUtils.compareVersion(dataBean.getVer(), currentVersion) > 0;
                case "GameSir-X2 Pro-Xbox" ->
                        Objects.equals(deviceName, "X2 PRO USB DFU") || VersionUtils.compareVersion(dataBean.getVer(), currentVersion) > 0;
                case "Peldetra Shadow Blade Gamepad 2" ->
                        Objects.equals(deviceName, "Peldetra Shadow Blade Gamepad 2 USB DFU") || VersionUtils.compareVersion(dataBean.getVer(), currentVersion) > 0;
                // Unlisted types go to checkFirmwareUpdate, which also gets the device and server
                // manifests.
                default ->
                        VersionUtils.checkFirmwareUpdate(deviceType, currentVersion, dataBean.getVer(), false, currentManifests, webManifests);
            };
        }
        return false;
    }

    @Override
    public boolean showToggleGTouchDialog(Context context) {
        String name = getConnectedDeviceName();
        if (!TextUtils.isEmpty(name)) {
            new ToggleGTouchDialog(context, name).show();

            return true;
        }

        return false;
    }


}
