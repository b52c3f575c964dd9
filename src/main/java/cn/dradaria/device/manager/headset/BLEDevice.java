/*
 * Holds a Bluetooth headset's state parsed from a byte packet: the remote device, its bond,
 * pairing and connection state, and three battery slots. parse moves a cursor through the packet
 * and hands each field to HeadsetProtocol. It then passes the results to create, which copies them
 * into a new instance. equals compares the wrapped BluetoothDevice and hashCode hashes its
 * address, so two instances for the same device match whatever their other state.
 */
package cn.dradaria.device.manager.headset;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;

import bluetooth.ByteUtils;

public class BLEDevice {

    private final BluetoothDevice mBluetoothDevice;
    private final String mDeviceName;

    private final int mDeviceType;
    private int mBondState;
    private boolean mIsPairingState;
    private int mConnectionState;        // 连接状态

    private final int[] mBatteryState = new int[3]; // 电池状态
    private final int[] mBatteryLevel = new int[3]; // 电池电量

    private boolean mIsInited;

    private boolean mIsFirstTimeConnect = true;
    private long mLastTimestampNanos;
    private boolean mIsUserCancel;
    private BLEDevice(BluetoothDevice device, String deviceName, int deviceType) {
        new ArrayList<>();
        mBluetoothDevice = device;
        mDeviceName = deviceName;
        mDeviceType = deviceType;

        // Until create overwrites them, every battery slot holds state 3 and level
        // Integer.MIN_VALUE.
        for (int i = 0; i < 3; i++) {
            mBatteryState[i] = 3;
            mBatteryLevel[i] = Integer.MIN_VALUE;
        }
    }

    public static BLEDevice parse(byte[] data, String deviceName, long timestampNanos) {
        // The two header bytes carry the protocol version and the device type. A packet shorter
        // than that throws ProtocolException.
        checkLength(data, 2);
        HeadsetProtocol.parseVersion(data[0]);
        int deviceType = HeadsetProtocol.parseDeviceType(data[1]);
        HeadsetProtocol.getPacketSize(deviceType, data);
        // Address, BLE version (2), bond/pairing/connection state (3) and battery (3)
        checkLength(data, (deviceType == 1 ? 8 : 14) + 8);

        // Address
        byte[] temp = ByteUtils.subArray(data, 2, 8);
        BluetoothDevice device = HeadsetProtocol.getRemoteDevice(temp);
        // Type 1 puts the remaining fields right after the address, at offset 8; other types start
        // them at 14. For type 1, the version is at 8–9, the states at 10–12 and the battery at
        // 13–15, which fits the 16-byte check. For other types the battery ends at 21, within the
        // 22-byte check.
        int dataCursor = deviceType == 1 ? 8 : 14;

        // BLE Version
        temp = ByteUtils.subArray(data, dataCursor, dataCursor + 2);
        // The two bytes are turned into hex text and parsed in base 16. If toHex yields "0102",
        // bleVersion is 258.
        int bleVersion = Integer.parseInt(ByteUtils.toHex(temp), 16); // Hex
        dataCursor += 2;

        // Bond State
        int bondState = HeadsetProtocol.parseBondState(data[dataCursor++]);

        // Pairing State
        boolean pairingState = HeadsetProtocol.parsePairingState(data[dataCursor++]);

        // Connection State
        int connectionState = HeadsetProtocol.parseConnectionState(data[dataCursor++]);

        // Battery State
        int[] batteryState = new int[3];
        int[] batteryLevel = new int[3];
        temp = ByteUtils.subArray(data, dataCursor, dataCursor + 3);
        // parseBattery fills both fresh arrays from the three battery bytes. create then copies
        // them into the instance.
        HeadsetProtocol.parseBattery(temp, batteryLevel, batteryState);
        return BLEDevice.create(device, deviceName, deviceType, bondState, pairingState,
                connectionState, batteryState, batteryLevel, timestampNanos);
    }

    /**
     * A null packet is reported as length 0. Throwing here stops parse before any later read goes
     * past the end of the array.
     */
    private static void checkLength(byte[] data, int required) {
        if (data == null || data.length < required) {
            throw new ProtocolException("packet too short: expected at least " + required
                    + " bytes, got " + (data == null ? 0 : data.length));
        }
    }

    public static BLEDevice create(BluetoothDevice bluetoothDevice, String deviceName, int deviceType,
                                   int bondState, boolean pairingState, int connectionState, int[] batteryState, int[] batteryLevel,
                                   long timestampNanos) {
        // Exactly three entries are copied from each battery array. A shorter array throws an
        // index exception, and extra entries are ignored.
        BLEDevice bleDevice = new BLEDevice(bluetoothDevice, deviceName, deviceType);
        bleDevice.mBondState = bondState;
        bleDevice.mIsPairingState = pairingState;
        Log.i("Device", "create : mIsPairingState = " + bleDevice.mIsPairingState);
        bleDevice.mConnectionState = connectionState;
        System.arraycopy(batteryState, 0, bleDevice.mBatteryState, 0, 3);
        System.arraycopy(batteryLevel, 0, bleDevice.mBatteryLevel, 0, 3);

        bleDevice.mLastTimestampNanos = timestampNanos;
        return bleDevice;
    }

    public String getAddress() {
        return mBluetoothDevice.getAddress();
    }

    /**
     * Returns the internal array, not a copy, so writes by callers change this device's levels.
     */
    public int[] getBatteryLevel() {
        return mBatteryLevel;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof BLEDevice) {
            BLEDevice other = (BLEDevice) obj;
            return mBluetoothDevice.equals(other.mBluetoothDevice);
        }
        return false;
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    @Override
    public int hashCode() {
        return mBluetoothDevice.getAddress().hashCode();
    }

    @Override
    public String toString() {
        return "BLEDevice{" +
                "mBluetoothDevice=" + mBluetoothDevice +
                ", mDeviceName='" + mDeviceName + '\'' +
                ", mDeviceType=" + mDeviceType +
                ", mBondState=" + mBondState +
                ", mIsPairingState=" + mIsPairingState +
                ", mConnectionState=" + mConnectionState +
                ", mBatteryState=" + Arrays.toString(mBatteryState) +
                ", mBatteryLevel=" + Arrays.toString(mBatteryLevel) +
                ", mIsInited=" + mIsInited +
                ", mIsFirstTimeConnect=" + mIsFirstTimeConnect +
                ", mLastTimestampNanos=" + mLastTimestampNanos +
                ", mIsUserCancel=" + mIsUserCancel +
                '}';
    }

    /**
     * Marker annotations with no members and source retention, so nothing of them remains in
     * compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BatteryState {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BondState {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionState {
    }
}
