/*
 * Keeps the app-wide current Bluetooth connection as one static DeviceWrap and tells registered
 * DeviceWatchers when it or its status info changes. setConnectDevice, setDoubtDevice and
 * clearConnectDevice replace or patch connectDevice. updateDeviceInfo and the firmware setters
 * attach a DeviceStatusInfo to it. Notifications run on one background thread in submission order.
 * Watchers are identified by TAG alone.
 */
package com.zenverex.gtouch.device.bluetooth.manager;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

@SuppressLint("MissingPermission")
public class BTDeviceManager {
    private static final String LOG_TAG = "BTDeviceManager";

    /**
     * Written by setFirmwareVersion, but getFirmwareVersion reads the status info instead of this
     * field.
     */
    private static String firmwareVersion = "";
    /**
     * Holds the last two decimal digits of the last integer firmware version, e.g. "20305" gives
     * 5. It stays -1 until a version parses.
     */
    private static int firmwareBuild = -1;
    /**
     * Starts as an empty wrap of type NOT. A device change swaps in a new wrap, so its status info
     * starts out null again.
     */
    static DeviceWrap connectDevice = new DeviceWrap();

    private static final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Copy-on-write lets notifications iterate a snapshot, and the lock keeps each remove-then-add
     * step together.
     */
    private static final List<DeviceWatcher> watchers = new CopyOnWriteArrayList<>();

    public BTDeviceManager() {
    }

    /**
     * Set the target connection device.
     */
    public static void setConnectDevice(BluetoothDevice device, ConnectType type) {
        DeviceWrap deviceWrap = new DeviceWrap(device, type);
        // The new wrap still has an empty name and default clazz here, so it equals the current
        // wrap only if that one kept them too.
        if (connectDevice.equals(deviceWrap)) {
            // no change, do nothing
            LogUtil.i(LOG_TAG, "setConnectDevice abort deviceWrap equals connectDevice,\ndeviceWrap:" + deviceWrap);
            return;
        }
        // Clearing an already cleared connection is dropped, even when the two wraps differ by
        // name.
        if (connectDevice.connectType == ConnectType.NOT && type == ConnectType.NOT) {
            LogUtil.i(LOG_TAG, "setConnectDevice abort connectDevice.type == ConnectType.NOT && type == ConnectType.NOT");
            return;
        }
        String tmpName = null;
        // Going from DOUBT to BLE keeps the doubted name for a BLE device that reports none. A
        // DOUBT name "Pad" with a null BLE name ends as "Pad".
        if (connectDevice.connectType == ConnectType.DOUBT && type == ConnectType.BLE) {
            tmpName = connectDevice.deviceName;
        }

        connectDevice = deviceWrap;
        if (device != null) {
            connectDevice.deviceName = connectDevice.device.getName();
        }
        // deviceName can end up null here, and getDeviceName turns that into an empty string.
        if (connectDevice.deviceName == null || connectDevice.deviceName.isEmpty()) {
            connectDevice.deviceName = tmpName;
        }

        scheduleNotify();
    }

    public static DeviceWrap getConnectDevice() {
        return connectDevice;
    }

    /**
     * Changes the current wrap in place and notifies asynchronously. A later device change drops
     * this info.
     */
    public static void updateDeviceInfo(DeviceStatusInfo info) {
        connectDevice.setDeviceInfo(info);

        // 通知监听者
        notifyDeviceInfoAsync(info);
    }

    public static int getFirmwareBuild() {
        return firmwareBuild;
    }

    /**
     * Runs on the executor thread and passes connectDevice as it is at run time. Several quick
     * changes can therefore deliver the same final wrap more than once.
     */
    private static void notifyWatchers() {
        synchronized (watchers) {
            for (DeviceWatcher watcher : watchers) {
                watcher.watch(connectDevice);
            }
        }
    }

    public static void scheduleNotify() {
        executor.execute(BTDeviceManager::notifyWatchers);
    }

    /**
     * A non-BLE connection is replaced by a DOUBT wrap with this name. A BLE connection keeps its
     * type and adopts the name only when its device reports no name and the stored name is null or
     * empty. It expects the BLE wrap to hold a device.
     */
    public static void setDoubtDevice(String deviceName) {
        DeviceWrap deviceWrap = new DeviceWrap(null, ConnectType.DOUBT);
        deviceWrap.deviceName = deviceName;
        if (!connectDevice.equals(deviceWrap)) {
            if (!(connectDevice.connectType == ConnectType.BLE)) {
                connectDevice = deviceWrap;
                scheduleNotify();
            } else {
                if (connectDevice.device.getName() == null) {
                    if (connectDevice.deviceName == null || connectDevice.deviceName.equals("")) {
                        connectDevice.deviceName = deviceName;
                        scheduleNotify();
                    }
                }
            }
        }
    }

    public static String getFirmwareVersion() {
        // A firmware string that does not parse as a float, null included, reads as "0.0", while
        // "1.25" is returned unchanged.
        DeviceStatusInfo deviceStatusInfo = getDeviceStatusInfo();
        try {
            Float.valueOf(deviceStatusInfo.getFirmware());
        }catch (Exception e){
            return "0.0";
        }
        return deviceStatusInfo.getFirmware();
    }

    public static DeviceStatusInfo getDeviceStatusInfo(){
        DeviceStatusInfo deviceStatusInfo = connectDevice.getDeviceInfo();
        // Until updateDeviceInfo attaches one, each call returns a fresh detached instance.
        // Changes to it stick only once it is passed to updateDeviceInfo.
        if(deviceStatusInfo == null) {
            deviceStatusInfo = new DeviceStatusInfo();
        }
        return deviceStatusInfo;
    }

    public static void setFirmwareVersion(String firmwareVersion) {
        BTDeviceManager.firmwareVersion = firmwareVersion;
        DeviceStatusInfo statusInfo = getDeviceStatusInfo();
        statusInfo.setFirmware(firmwareVersion);
        updateDeviceInfo(statusInfo);


        try{
            // Parsing runs after the status update. A non-integer such as "1.2" still updates the
            // status but leaves firmwareBuild unchanged.
            firmwareBuild = Integer.parseInt(firmwareVersion) % 100;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** The BLE module's own firmware revision (GATT device information), kept in the status info. */
    public static void setBleFirmwareVersion(String bleVersion) {
        DeviceStatusInfo statusInfo = getDeviceStatusInfo();
        statusInfo.setBleVer(bleVersion);
        updateDeviceInfo(statusInfo);
    }

    public static void notifyDeviceInfoAsync(DeviceStatusInfo deviceInfo) {
        executor.execute(() -> notifyDeviceInfoWatchers(deviceInfo));
    }

    private static boolean matchesPattern(String pattern, String input) {
        // Pattern.matches needs the whole input to match, not just part of it.
        return Pattern.matches(pattern, input);
    }

    public enum ConnectType {
        BLE,
        HID,
        NOT,
        DOUBT
    }

    public enum Clazz3rd {
        default_,
        xbox,
        ps,
        switch_
    }

    public static class DeviceWrap {
        public BluetoothDevice device;
        public DeviceStatusInfo deviceInfo;
        public ConnectType connectType = ConnectType.NOT;
        /**
         * vendorId and productId default to -1 and are not compared by equals.
         */
        public int vendorId = -1;
        public int productId = -1;

        public Clazz3rd clazz = Clazz3rd.default_;
        /**
         * An empty value means the name comes from device.getName(). null is also possible and is
         * not looked up on the device.
         */
        String deviceName = "";

        public DeviceWrap() {
        }

        public DeviceWrap(BluetoothDevice device, ConnectType type) {
            this.device = device;
            this.connectType = type;
        }

        public String getAddress() {
            return device != null ? device.getAddress() : "";
        }

        public DeviceStatusInfo getDeviceInfo() {
            return deviceInfo;
        }

        /**
         * Folds known name variants into one display name, ignoring case. Suffixed forms such as
         * _DFU, _BLE and _G, and names containing the -R or -L forms, map to their base name. An
         * empty name maps to the first base name, and other names pass through unchanged.
         */
        public String getDisplayName() {
            String orgName = this.getDeviceName();
            String lowerOrgName = orgName.toLowerCase();

            if (orgName.equalsIgnoreCase("Peldetra-PA3132")
                || orgName.equalsIgnoreCase("")
                || lowerOrgName.contains("Peldetra-PA3132-R".toLowerCase())
                || lowerOrgName.contains("Peldetra-PA3132-L".toLowerCase())
            ) {
                return "Peldetra-PA3132";
            }
            if (orgName.equalsIgnoreCase("PELDETRA Cyber Gamepad") || orgName.equalsIgnoreCase("RM Cyber Gamepad_G")) {
                return "PELDETRA Cyber Gamepad";
            }

            if (orgName.equalsIgnoreCase("PELDETRA Blade Gamepad 3")
            || orgName.equalsIgnoreCase("PELDETRA Blade Gamepad 3_DFU")
            || orgName.equalsIgnoreCase("PELDETRA Blade Gamepad 3_BLE")
            || orgName.equalsIgnoreCase("PELDETRA Blade Gamepad 3_G")
            ) {
                return "PELDETRA Blade Gamepad 3";
            }

            return orgName;
        }

        public String getDeviceName() {
            // The device's name is used only when deviceName is exactly empty. A null deviceName
            // yields an empty string below.
            String name = (device != null && "".equals(deviceName)) ? device.getName() : deviceName;
            if (name == null) {
                name = "";
            }
            return name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // clazz counts only when deviceName is non-null. vendorId, productId and deviceInfo
            // never count.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            DeviceWrap that = (DeviceWrap) o;
            if (!Objects.equals(this.device, that.device)) {
                return false;
            }
            if (this.connectType != that.connectType) {
                return false;
            }
            if (deviceName != null) {
                return deviceName.equals(that.deviceName) && that.clazz == clazz;
            } else {
                return that.deviceName == null;
            }
        }

        @Override
        public int hashCode() {
            // Uses only device and type, which equals always compares, so equal wraps share a
            // hash.
            int result = device != null ? device.hashCode() : 0;
            result = 31 * result + (connectType != null ? connectType.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "BTDeviceWrap{" +
                    "rawDevice=" + (device != null ? (getDeviceName() + " " + device.getAddress()) : deviceName) +
                    ", type=" + connectType +
                    "" + vendorId + "|" + productId +
                    ",clazz=" + clazz +
                    '}';
        }

        public void setDeviceInfo(DeviceStatusInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
        }
    }

    /**
     * Receives connection changes through watch and status info through watchDeviceInfor. Equality
     * and hash use only TAG, so a TAG alone can remove or replace a watcher.
     */
    public abstract static class DeviceWatcher {

        private String TAG;

        public DeviceWatcher(String TAG) {
            this.TAG = TAG;
        }

        public abstract void watch(DeviceWrap connectDevice);
        public abstract void watchDeviceInfor(DeviceStatusInfo deviceInfo);

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;

            DeviceWatcher other = (DeviceWatcher) obj;
            return TAG != null ? TAG.equals(other.TAG) : other.TAG == null;
        }

        @Override
        public int hashCode() {
            return TAG != null ? TAG.hashCode() : 0;
        }

    }

    /**
     * Runs on the executor thread with the info captured when it was scheduled.
     */
    private static void notifyDeviceInfoWatchers(DeviceStatusInfo deviceInfo) {
        synchronized (watchers) {
            for (DeviceWatcher watcher : watchers) {
                watcher.watchDeviceInfor(deviceInfo);
            }
        }
    }

    /**
     * Removing first drops any watcher with the same TAG, so the new one replaces it at the end of
     * the list. No callback is made now.
     */
    public static void addWatcher(DeviceWatcher watcher) {
        synchronized (watchers) {
            watchers.remove(watcher);
            watchers.add(watcher);
        }
    }

    /**
     * Works like addWatcher, but also calls watch at once with the current device, on the caller's
     * thread and inside the lock.
     */
    public static void registerWatcher(DeviceWatcher watcher) {
        synchronized (watchers) {
            watchers.remove(watcher);
            watchers.add(watcher);
            watcher.watch(connectDevice);
        }
    }

    public static void clearConnectDevice() {
        setConnectDevice(null, ConnectType.NOT);
    }

    /**
     * Matches by TAG through a throwaway watcher, and an unknown TAG changes nothing.
     */
    public static void removeWatcher(String TAG) {
        synchronized (watchers) {
            watchers.remove(new NullDeviceWatcher(TAG));
        }
    }

    public static void stopBluetoothServices(Context context) {
        context.stopService(new Intent()
                .setComponent(new ComponentName(context, "com.zenverex.sdk.bluetooth.ble.BluetoothLeService")));

        context.stopService(new Intent()
                .setComponent(new ComponentName(context, "com.zenverex.gtouch.device.bluetooth.GamesirService")));
    }

    /**
     * Carries only a TAG so removeWatcher can match by equality. Both callbacks do nothing.
     */
    private static class NullDeviceWatcher extends DeviceWatcher {
        public NullDeviceWatcher(String TAG) {
            super(TAG);
        }

        @Override
        public void watch(DeviceWrap connectDevice) {
        }

        @Override
        public void watchDeviceInfor(DeviceStatusInfo deviceInfo) {
            // Empty implementation
        }
    }
}
