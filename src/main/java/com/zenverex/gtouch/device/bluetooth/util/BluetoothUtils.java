/*
 * Finds connected gamepads among the phone's Bluetooth devices and removes pairings for matching
 * devices that are not connected. A device's connection state is read by calling BluetoothDevice's
 * hidden isConnected method through reflection in isAddressConnected, and the listing, name-lookup
 * and unbinding methods all pass their candidates through it. Most lookups build candidates by
 * merging GATT-connected devices with bonded devices into one HashSet, so a device found in both
 * lists is handled once. Unbinding calls the hidden removeBond method through reflection. The only
 * instance state is the log tag.
 */
package com.zenverex.gtouch.device.bluetooth.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.view.InputDevice;

import com.zenverex.gtouch.device.utils.LogUtils;
import com.zenverex.gtouch.sdk.GamesirUtil;

import app.device2.DeviceNameUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lint's missing-permission check is turned off for the whole class, so the Bluetooth permissions
 * these calls need are not checked here.
 */
@SuppressLint("MissingPermission")
public class BluetoothUtils {

    private final String logTag;

    public BluetoothUtils() {
        this.logTag = "BluetoothUtils";
    }

    /**
     * The holder class is initialised on the first call only, so the shared instance is created
     * lazily and once, using the JVM's class-initialisation guarantee.
     */
    public static BluetoothUtils getInstance() {
        return BluetoothUtils.SingletonHolder.get();
    }

    /**
     * Returns false at once for a string that is not a valid address; checkBluetoothAddress
     * accepts only upper-case colon form such as "00:11:22:AA:BB:CC". Otherwise it looks up the
     * remote device and asks the hidden isConnected method. Any reflection failure is logged and
     * gives false.
     */
    public boolean isAddressConnected(String device) {
        boolean isConnected = false;
        if (!BluetoothAdapter.checkBluetoothAddress(device)) {
            return false;
        }
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice mDevice = mAdapter.getRemoteDevice(device);
        try {
            Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected");
            isConnectedMethod.setAccessible(true);
            // The hidden method returns a boxed Boolean, which is unboxed here.
            isConnected = (Boolean) isConnectedMethod.invoke(mDevice);
        } catch (NoSuchMethodException e) {
            LogUtils.warn(logTag, "isConnected error:" + e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtils.warn(logTag, "isConnected error:" + e.getMessage());
        } catch (InvocationTargetException e) {
            LogUtils.warn(logTag, "isConnected error:" + e.getMessage());
        }
        LogUtils.debug(logTag, "isConnected: " + (isConnected ? true : false));
        return isConnected ? true : false;
    }

    /**
     * Returns the merged GATT-connected and bonded devices that are connected, whose name passes
     * GamesirUtil.checkDeviceName, and whose major device class is 1280 or 7936. Every candidate
     * is logged with its state, type and class. The result is an empty set when nothing qualifies.
     */
    public Set<BluetoothDevice> getAvailableDevices(Context context) {
        Set<BluetoothDevice> gsDevices = new HashSet<>();
        Set<BluetoothDevice> allDevices = new HashSet<>();
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(
                Context.BLUETOOTH_SERVICE);
        // GATT covers LE links; bonded devices are added next, and the set's equality on
        // BluetoothDevice merges any overlap.
        List<BluetoothDevice> connectedDevs = bluetoothManager.getConnectedDevices(
                BluetoothProfile.GATT);
        if (connectedDevs != null && !connectedDevs.isEmpty()) {
            allDevices.addAll(connectedDevs);
        }
        BluetoothAdapter adapter = bluetoothManager.getAdapter();
        Set<BluetoothDevice> bondedDevs = adapter.getBondedDevices();
        if (bondedDevs != null && !bondedDevs.isEmpty()) {
            allDevices.addAll(bondedDevs);
        }
        for (BluetoothDevice dev : allDevices) {
            String connectType;
            // The type label is used only in the log line below.
            switch (dev.getType()) {
                case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                    connectType = "经典";
                    break;
                case BluetoothDevice.DEVICE_TYPE_DUAL:
                    connectType = "双模";
                    break;
                case BluetoothDevice.DEVICE_TYPE_LE:
                    connectType = "BLE";
                    break;
                case BluetoothDevice.DEVICE_TYPE_UNKNOWN:
                default:
                    connectType = "未知";
                    break;
            }
            int majorClazz = dev.getBluetoothClass().getMajorDeviceClass();
            String connectState = "设备未连接";
            // The connection check runs first, so the name and class tests are skipped for devices
            // that are not connected.
            if (isAddressConnected(dev.getAddress()) && GamesirUtil.checkDeviceName(dev.getName())
                    && (majorClazz == 1280 || majorClazz == 7936)) {
                gsDevices.add(dev);
                connectState = "设备已连接";
            }
            LogUtils.debug(logTag, connectState + ", address = " + dev.getAddress() + "("
                    + connectType + "/" + majorClazz + "), name --> " + dev.getName());
        }
        return gsDevices;
    }

    /**
     * 根据链接进行判断
     */
    @SuppressLint("MissingPermission")
    public Set<BluetoothDevice> getRecentlyConnectedDevices() {
        // Calls the adapter's hidden getMostRecentlyConnectedDevices through reflection and keeps
        // the devices that isAddressConnected reports as connected. It applies no name or class
        // filter. On a reflection failure it logs and returns what it has collected so far,
        // possibly an empty set.
        Set<BluetoothDevice> devices = new HashSet<>();
        String type = "";
        String connectState;
        try {
            // 调用Android的最近连接的设备
            Method getMostRecentlyConnectedDevices = BluetoothAdapter.class.getDeclaredMethod(
                    "getMostRecentlyConnectedDevices");
            getMostRecentlyConnectedDevices.setAccessible(true);
            List<BluetoothDevice> mostRList = (List<BluetoothDevice>) getMostRecentlyConnectedDevices.invoke(
                    BluetoothAdapter.getDefaultAdapter());
            LogUtils.debug(logTag, "最近连接过的设备:");
            // type is declared outside the loop and is reassigned on every pass, so each log line
            // shows that device's own type.
            for (BluetoothDevice dev : mostRList) {
                switch (dev.getType()) {
                    case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                        type = "经典";
                        break;
                    case BluetoothDevice.DEVICE_TYPE_DUAL:
                        type = "双模";
                        break;
                    case BluetoothDevice.DEVICE_TYPE_LE:
                        type = "BLE";
                        break;
                    case BluetoothDevice.DEVICE_TYPE_UNKNOWN:
                    default:
                        type = "未知";
                        break;
                }
                connectState = "设备未连接";
                if (isAddressConnected(dev.getAddress())) {
                    connectState = "设备已连接";
                    devices.add(dev);
                }
                LogUtils.debug(logTag, connectState + ", address = " + dev.getAddress() + "(" + type
                        + "), name --> " + dev.getName());
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogUtils.warn(logTag, "getConnectedDevicesV1 error:" + e.getMessage());
        }
        return devices;
    }

    /**
     * Each test masks the full source constant, so a device counts only if all bits of
     * SOURCE_GAMEPAD, or all bits of SOURCE_JOYSTICK, are set.
     */
    public static boolean isGamepadDevice(InputDevice mDevice) {
        int sources = mDevice.getSources();
        return (sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ||
                (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
    }

    /**
     * Returns null when the Bluetooth system service is unavailable; otherwise returns the
     * GATT-connected devices alone, without bonded ones, after logging each name.
     */
    public List<BluetoothDevice> getBleDevices(Context context) {
        List<BluetoothDevice> connectedDevs = null;
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(
                Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return null;
        }
        connectedDevs = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        for (BluetoothDevice device : connectedDevs) {
            LogUtils.debug(logTag, "getBleList device, name --> " + device.getName());
        }
        return connectedDevs;
    }

    /**
     * 根据设备名判断设备是否已连接
     */
    @SuppressLint("MissingPermission")
    public boolean isDeviceConnectedByName(Context context, String deviceName) {
        // Checks candidates from the merged GATT and bonded set. A device must first contain
        // deviceName as a case-insensitive substring, then match it exactly after both names go
        // through normalizeDeviceName. The first device to pass both decides the result through
        // isAddressConnected, and later devices are not checked. The set's iteration order is
        // unspecified. It returns false when no device passes.
        Set<BluetoothDevice> allDevices = new HashSet<>();
        BluetoothManager bluetoothManager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        List<BluetoothDevice> connectedDevs = bluetoothManager
                .getConnectedDevices(BluetoothProfile.GATT);
        if (connectedDevs != null && !connectedDevs.isEmpty()) {
            allDevices.addAll(connectedDevs);
        }
        BluetoothAdapter adapter = bluetoothManager.getAdapter();
        Set<BluetoothDevice> bondedDevs = adapter.getBondedDevices();
        if (bondedDevs != null && !bondedDevs.isEmpty()) {
            allDevices.addAll(bondedDevs);
        }
        for (BluetoothDevice dev : allDevices) {
            if (dev != null && dev.getName() != null && dev.getName().toLowerCase()
                    .contains(deviceName.toLowerCase())) {
                String targetDeviceNameNormalized = DeviceNameUtils.INSTANCE
                        .normalizeDeviceName(dev.getName());
                String deviceNameNormalized = DeviceNameUtils.INSTANCE.normalizeDeviceName(
                        deviceName);
                if (targetDeviceNameNormalized.equals(deviceNameNormalized)) {
                    LogUtils.debug(logTag, "isDeviceConnected: address = " + dev.getAddress()
                            + ", name --> " + dev.getName());
                    return isAddressConnected(dev.getAddress());
                }
            }
        }
        return false;
    }

    /**
     * 仅删除未连接的手柄
     */
    public void unbindNotConnectedBondedDevices(Context context, String targetDevName,
            String targetDevMac) {
        // Only bonded devices are scanned. A device is unbound when its name matches targetDevName
        // under isSameDevice, its address matches targetDevMac, and it is not connected, so
        // connected pads are never removed here.
        LogUtils.debug(logTag, "unbindNotConnectedBondedDevice: targetDevName = " + targetDevName
                + ", targetDevMac = " + targetDevMac);
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(
                Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager.getAdapter();
        Set<BluetoothDevice> bondedDevs = adapter.getBondedDevices();
        if (bondedDevs == null || bondedDevs.isEmpty()) {
            return;
        }
        for (BluetoothDevice bondedDev : bondedDevs) {
            if (bondedDev == null) {
                continue;
            }
            LogUtils.debug(logTag, "unbindNotConnectedBondedDevice: bonded dev info >>> name = "
                    + bondedDev.getName() + ", address = " + bondedDev.getAddress());
            if (bondedDev.getName() == null) {
                continue;
            }
            if (DeviceNameUtils.INSTANCE.isSameDevice(bondedDev.getName(), targetDevName)) {
                // A null or empty targetDevMac accepts any address. Otherwise the match ignores
                // case, so "aa:bb:cc:dd:ee:ff" matches "AA:BB:CC:DD:EE:FF".
                boolean isSameMac = targetDevMac == null || targetDevMac.isEmpty()
                        || bondedDev.getAddress().equalsIgnoreCase(targetDevMac);
                if (isSameMac && !isAddressConnected(bondedDev.getAddress())) {
                    LogUtils.debug(logTag,
                            "unbindNotConnectedBondedDevice: is not connected, need unbind");
                    unbindDevice(bondedDev);
                }
            }
        }
    }

    /**
     * 解除绑定
     */
    public boolean unbindDevice(BluetoothDevice mDevice) {
        // Returns the result of removeBond. Any exception, including a missing method, is logged
        // and gives false.
        try {
            boolean isUnbind = removeBond(BluetoothDevice.class, mDevice);
            LogUtils.info(logTag, "unbindDevice: name = " + mDevice.getName() + ",address = "
                    + mDevice.getAddress() + ",unbindDevice = " + isUnbind);
            return isUnbind ? true : false;
        } catch (Exception e) {
            LogUtils.warn(logTag, "unbindDevice error:" + e.getMessage());
            return false;
        }
    }

    /**
     * getMethod finds only public methods on btClass. The boxed Boolean result is unboxed, and
     * exceptions are passed to the caller.
     */
    public static boolean removeBond(Class btClass, BluetoothDevice btDevice) throws Exception {
        Method removeBondMethod = btClass.getMethod("removeBond");
        Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }

    /**
     * Holder for the lazily created shared instance returned by getInstance.
     */
    private static class SingletonHolder {

        private static final BluetoothUtils INSTANCE = new BluetoothUtils();

        static BluetoothUtils get() {
            return BluetoothUtils.SingletonHolder.INSTANCE;
        }
    }
}
