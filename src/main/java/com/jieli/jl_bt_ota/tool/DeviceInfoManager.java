/*
 * Keeps an in-memory map from a Bluetooth address to a DeviceInfo2 record, so callers can read and
 * update each device's name, type, connection, bond, authentication and boot-result state. Calls
 * that take a BluetoothDevice reduce it to its address. Reads go through getDeviceInfo and
 * getDeviceInfoByAddress, and writes go through saveDeviceInfo and saveDeviceInfoByAddress. Most
 * update methods fetch the record, create an empty one if none exists, change one field and store
 * it back. The MTU and packet-size updates change only a boot result that is already stored.
 * Getters fall back to null, 0, false or 530 when nothing is found.
 */
package com.jieli.jl_bt_ota.tool;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import torbezo.DeviceInfo2;

import java.util.HashMap;

import ota.model.BootResult;

public final class DeviceInfoManager {
    /**
     * Keyed by the address string exactly as given. Writes and removals happen only for addresses
     * that pass BluetoothAdapter.checkBluetoothAddress, so a malformed or lowercase address is
     * never stored.
     */
    private final HashMap<String, DeviceInfo2> devices;

    public DeviceInfoManager() {
        devices = new HashMap<>();
    }

    public void clearDevices() {
        devices.clear();
    }

    public String getDeviceName(BluetoothDevice device) {
        DeviceInfo2 info = getDeviceInfo(device);
        return info != null ? info.getDeviceName() : null;
    }

    public int getDeviceType(BluetoothDevice device) {
        DeviceInfo2 info = getDeviceInfo(device);
        // A result of 0 means either that no record exists or that the stored type is 0.
        return info != null ? info.getDeviceType() : 0;
    }

    public BootResult getDeviceConfig(BluetoothDevice device) {
        DeviceInfo2 info = getDeviceInfo(device);
        return info != null ? info.getBootResult() : null;
    }

    public DeviceInfo2 getDeviceInfo(BluetoothDevice device) {
        // A null device yields null rather than failing on getAddress.
        return null == device ? null : getDeviceInfoByAddress(device.getAddress());
    }

    public DeviceInfo2 getDeviceInfoByAddress(String address) {
        // A null or empty address returns null. Any other string is looked up as is, so an invalid
        // address simply misses.
        if (TextUtils.isEmpty(address)) return null;
        return devices.get(address);
    }

    public int getMtu(BluetoothDevice device) {
        BootResult result = getDeviceConfig(device);
        // 530 is used when no valid value is stored
        return (null != result && result.getMtu() > 0) ? result.getMtu() : 530;
    }

    public int getMaxPacketSize(BluetoothDevice device) {
        BootResult result = getDeviceConfig(device);
        // Uses the same fallback as getMtu: with no record, no boot result, or a stored size of 0
        // or less, the result is 530.
        return (null != result && result.getMaxPacketSize() > 0) ? result.getMaxPacketSize() : 530;
    }

    public boolean isConnected(BluetoothDevice device) {
        DeviceInfo2 info = getDeviceInfo(device);
        return info != null && info.isConnected();
    }

    public boolean isDeviceSupported(BluetoothDevice device) {
        BootResult config = getDeviceConfig(device);
        return null != config && config.isDeviceSupported();
    }

    public boolean isBonded(BluetoothDevice device) {
        DeviceInfo2 info = getDeviceInfo(device);
        return info != null && info.isBonded();
    }

    public boolean isAuthenticated(BluetoothDevice device) {
        DeviceInfo2 info = getDeviceInfo(device);
        return info != null && info.isAuthenticated();
    }

    public DeviceInfo2 removeDeviceInfo(BluetoothDevice device) {
        if (device == null) return null;
        return removeDeviceInfoByAddress(device.getAddress());
    }

    public DeviceInfo2 removeDeviceInfoByAddress(String address) {
        // An invalid address returns null without touching the map, and so does a valid address
        // that has no entry.
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            return devices.remove(address);
        }
        return null;
    }

    public void updateDeviceType(BluetoothDevice device, int type) {
        DeviceInfo2 info = getDeviceInfo(device);
        // Creating a record here lets a type be set before any boot result arrives. With a null
        // device the new record is built, but saveDeviceInfo drops it.
        if (info == null) {
            info = new DeviceInfo2();
        }

        info.setDeviceType(type);
        saveDeviceInfo(device, info);
    }

    public void updateConnected(BluetoothDevice device, boolean isConnected) {
        DeviceInfo2 info = getDeviceInfo(device);
        if (info == null) {
            info = new DeviceInfo2();
        }
        info.setConnected(isConnected);
        saveDeviceInfo(device, info);
    }

    public void updateAuthenticated(BluetoothDevice device, boolean authenticated) {
        DeviceInfo2 info = getDeviceInfo(device);
        if (info == null) {
            info = new DeviceInfo2();
        }
        info.setAuthenticated(authenticated);
        saveDeviceInfo(device, info);
    }

    public void updateDeviceName(BluetoothDevice device, String deviceName) {
        DeviceInfo2 info = getDeviceInfo(device);
        if (info == null) {
            info = new DeviceInfo2();
        }
        info.setDeviceName(deviceName);
        saveDeviceInfo(device, info);
    }

    public void updateMtu(BluetoothDevice device, int mtu) {
        // Non-positive values are ignored, so getMtu keeps returning its 530 fallback. When no
        // boot result is stored, nothing is created and the call does nothing.
        if (mtu <= 0) return;
        BootResult config = getDeviceConfig(device);
        if (null != config) {
            // The stored boot result is changed in place and then passed to updateBootResult,
            // which also recomputes the record's supported flag from it.
            config.setMtu(mtu);
            updateBootResult(device, config);
        }
    }

    public void updateMaxPacketSize(BluetoothDevice device, int maxPacketSize) {
        if (maxPacketSize <= 0) return;
        BootResult config = getDeviceConfig(device);
        if (null != config) {
            config.setMaxPacketSize(maxPacketSize);
            updateBootResult(device, config);
        }
    }

    public void saveDeviceInfo(BluetoothDevice device, DeviceInfo2 info) {
        if (device != null) {
            saveDeviceInfoByAddress(device.getAddress(), info);
        }
    }

    public void saveDeviceInfoByAddress(String address, DeviceInfo2 info) {
        // A null info is refused, so the map never holds null values and a null from getDeviceInfo
        // always means there is no entry.
        if (BluetoothAdapter.checkBluetoothAddress(address) && info != null) {
            devices.put(address, info);
        }
    }

    public void updateBootResult(BluetoothDevice device, BootResult result) {
        DeviceInfo2 info = getDeviceInfo(device);
        // A null result stores a null boot result with supported set to false. Otherwise supported
        // copies result.isSupported().
        boolean supported = null != result && result.isSupported();
        if (info == null) {
            info = new DeviceInfo2();
        }

        info.setBootResult(result);
        info.setSupported(supported);
        saveDeviceInfo(device, info);
    }

}
