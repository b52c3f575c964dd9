/*
 * Models one remote Bluetooth device decoded from a raw packet. buildDevice reads the address,
 * type, bond, pairing, connection and three battery slots through the protocol helper, and create
 * copies them into a new instance. Later packets for the same device are merged through update,
 * which overwrites the fields but fires listener callbacks only for pairing or battery values that
 * actually changed. Timestamps in elapsed-realtime nanoseconds drive the timeout and age checks.
 * Equality follows the wrapped BluetoothDevice, and hashing uses its address.
 */
package cn.dradaria.device.bluetooth.headset.entity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.RequiresApi;

import cn.dradaria.device.utils.ByteUtils;
import cn.dradaria.device.utils.HexUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import bluetooth.HeadsetProtocol;

public class BLEDevice {
    /**
     * Value every level slot holds until real data arrives; the constructor writes the same
     * Integer.MIN_VALUE.
     */
    public static final int BATTERY_LEVEL_UNKNOWN = Integer.MIN_VALUE;
    private static final String TAG = "Device";
    private final BluetoothDevice mBluetoothDevice;
    /**
     * Exactly three slots; the update and copy code always touches indices 0 to 2, so any array
     * passed in must hold at least three values.
     */
    private final int[] mBatteryLevel = new int[3];
    private final int[] mBatteryState = new int[3];
    private final String mDeviceName;
    private final int mDeviceType;
    private int mBondState;
    private int mConnectionState;
    private boolean mIsFirstTimeConnect = true;
    private boolean mIsInited;
    private boolean mIsPairingState;
    private boolean mIsUserCancel;
    /**
     * Time in SystemClock.elapsedRealtimeNanos units; update only ever moves it forward.
     */
    private long mLastTimestampNanos;
    /**
     * True until update accepts a matching device; resetNoUpdated sets it back, so it tells
     * whether a successful update happened since the last reset.
     */
    private boolean mNoUpdated = true;

    /**
     * addListener keeps duplicates out; notifications run in insertion order on the calling
     * thread.
     */
    private final List<IDeviceInfoListener> mListeners = new ArrayList<>();

    /**
     * Resolves the address through the default adapter, then delegates to the main constructor.
     */
    private BLEDevice(String address, String deviceName, int deviceType) {
        this(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), deviceName, deviceType);
    }

    public static BLEDevice buildDevice(byte[] data, String deviceName, long timestampNanos) {
        // All three protocol checks run before any fixed-offset read below.
        HeadsetProtocol.checkPacketType(data[0]);
        int addressNumber = HeadsetProtocol.checkAddressNumber(data[1]);
        HeadsetProtocol.validateDataLength(addressNumber, data);
        // The address comes from the range 2 to 8 of the packet, right after the type byte and
        // address count.
        BluetoothDevice remoteDevice = HeadsetProtocol.getRemoteDevice(ByteUtils.subBytes(data, 2, 8));
        // offset of the device type field depends on the number of addresses in the packet
        int offset = 8;
        if (addressNumber != 1) {
            offset = 14;
        }
        // Worked positions: with one address the offset is 8, so bond is read at 10, pairing at
        // 11, connection at 12 and battery from 13 to 16. Any other count moves the offset to 14,
        // so bond is read at 16 and battery from 19 to 22.
        int bondStateIndex = offset + 2;
        // The type bytes are turned into hex text and parsed base 16. If that text is "0201", the
        // type is 513, and its major part is 513 & 65280 = 512.
        int deviceType = Integer.parseInt(HexUtils.toHexString(ByteUtils.subBytes(data, offset, bondStateIndex)), 16);
        int bondState = HeadsetProtocol.toBondState(data[bondStateIndex]);
        boolean pairingState = HeadsetProtocol.toPairingState(data[offset + 3]);
        int connectionState = HeadsetProtocol.toConnectionState(data[offset + 4]);
        int[] batteryState = new int[3];
        int[] batteryLevel = new int[3];
        // Fills fresh arrays that create then copies, so nothing here is shared with the returned
        // device.
        HeadsetProtocol.parseBatteryInfo(ByteUtils.subBytes(data, offset + 5, offset + 8), batteryLevel, batteryState);
        return create(remoteDevice, deviceName, deviceType, bondState, pairingState, connectionState, batteryState, batteryLevel, timestampNanos);
    }

    /**
     * Builds the instance and sets pairing state directly, so no callback fires; the new device
     * has no listeners, isFirstTimeConnect true and isInited and isUserCancel false.
     */
    public static BLEDevice create(BluetoothDevice bluetoothDevice, String deviceName, int deviceType, int bondState, boolean isPairingState, int connectionState, int[] batteryState, int[] batteryLevel, long lastTimestampNanos) {
        BLEDevice device = new BLEDevice(bluetoothDevice, deviceName, deviceType);
        device.mBondState = bondState;
        device.mIsPairingState = isPairingState;
        Log.i(TAG, "create : mIsPairingState = " + device.mIsPairingState);
        device.mConnectionState = connectionState;
        // Copies exactly three entries, so a shorter array throws ArrayIndexOutOfBoundsException
        // and later edits to the caller's arrays do not reach the device.
        System.arraycopy(batteryState, 0, device.mBatteryState, 0, 3);
        System.arraycopy(batteryLevel, 0, device.mBatteryLevel, 0, 3);
        device.mLastTimestampNanos = lastTimestampNanos;
        return device;
    }

    /**
     * Listeners receive the live internal array, not a copy.
     */
    private void notifyBatteryLevelChanged() {
        for (IDeviceInfoListener iDeviceInfoListener :  mListeners) {
            iDeviceInfoListener.onBatteryLevelChanged(this, this.mBatteryLevel);
        }
    }

    private void notifyBatteryStateChanged() {
        for (IDeviceInfoListener iDeviceInfoListener : this.mListeners) {
            iDeviceInfoListener.onBatteryStateChanged(this, this.mBatteryState);
        }
    }

    private void notifyPairingStateChanged(boolean oldPairingState) {
        for (IDeviceInfoListener iDeviceInfoListener : this.mListeners) {
            iDeviceInfoListener.onPairingStateChanged(this, oldPairingState, this.mIsPairingState);
        }
    }

    /**
     * Fires only on a real flip; passing the current value changes and reports nothing.
     */
    private void updatePairingState(boolean isPairingState) {
        boolean oldPairingState = this.mIsPairingState;
        if (oldPairingState != isPairingState) {
            this.mIsPairingState = isPairingState;
            Log.i(TAG, "updatePairingState : isPairingState = " + this.mIsPairingState);
            notifyPairingStateChanged(oldPairingState);
        }
    }

    /**
     * A null listener throws NullPointerException, and one already present is ignored. A new
     * listener immediately gets onPairingStateChanged with old and new both equal to the current
     * state, so it starts in sync without waiting for a change.
     */
    public void addListener(IDeviceInfoListener iDeviceInfoListener) {
        Objects.requireNonNull(iDeviceInfoListener);
        if (!this.mListeners.contains(iDeviceInfoListener)) {
            this.mListeners.add(iDeviceInfoListener);
            boolean isPairingState = this.mIsPairingState;
            iDeviceInfoListener.onPairingStateChanged(this, isPairingState, isPairingState);
        }
    }

    /**
     * Compares only the wrapped BluetoothDevice, so two instances for the same device are equal
     * even when type, name or states differ.
     */
    public boolean equals(Object obj) {
        return obj != null && (obj instanceof BLEDevice) && this.mBluetoothDevice.equals(((BLEDevice) obj).mBluetoothDevice);
    }

    public String getAddress() {
        return this.mBluetoothDevice.getAddress();
    }

    @RequiresApi(api = 30)
    public String getAlias() {
        return this.mBluetoothDevice.getAlias();
    }

    @RequiresApi(api = 30)
    public String getAliasName() {
        return this.mBluetoothDevice.getAlias();
    }

    /**
     * Returns the internal array; writing into it changes device state without notifying
     * listeners.
     */
    public int[] getBatteryLevel() {
        return this.mBatteryLevel;
    }

    public int[] getBatteryState() {
        return this.mBatteryState;
    }

    public BluetoothDevice getBluetoothDevice() {
        return this.mBluetoothDevice;
    }

    public int getBondState() {
        return this.mBondState;
    }

    public int getConnectionState() {
        return this.mConnectionState;
    }

    public String getDeviceName() {
        return this.mDeviceName;
    }

    public int getDeviceType() {
        return this.mDeviceType;
    }

    /**
     * Age in milliseconds: the nanosecond gap divided by 1,000,000. For example, a timestamp
     * 2,500,000,000 ns old gives 2500.
     */
    public long getLastBleAdvElapsedTime() {
        return (SystemClock.elapsedRealtimeNanos() - this.mLastTimestampNanos) / 1000000;
    }

    public long getLastTimestampNanos() {
        return this.mLastTimestampNanos;
    }

    /**
     * Keeps bits 8 to 15 of the type (0xFF00). For example, type 513 gives 512, which equals
     * Major.GAMEPAD.
     */
    public int getMajorDeviceType() {
        return this.mDeviceType & 65280;
    }

    public String getName() {
        return this.mBluetoothDevice.getName();
    }

    public boolean getNoUpdated() {
        return this.mNoUpdated;
    }

    public int hashCode() {
        return this.mBluetoothDevice.getAddress().hashCode();
    }

    /**
     * Times out once 6,000,000,000 ns (6 s) have passed since the stored timestamp; exactly 6 s
     * already counts.
     */
    public boolean isBleAdvTimeout() {
        return SystemClock.elapsedRealtimeNanos() - this.mLastTimestampNanos >= 6000000000L;
    }

    /**
     * 2 is ConnectionState.CONNECTED.
     */
    public boolean isConnected() {
        return 2 == getConnectionState();
    }

    public boolean isFirstTimeConnect() {
        return this.mIsFirstTimeConnect;
    }

    public boolean isInited() {
        return this.mIsInited;
    }

    public boolean isPairingState() {
        return this.mIsPairingState;
    }

    public boolean isUserCancel() {
        return this.mIsUserCancel;
    }

    public void removeListener(IDeviceInfoListener iDeviceInfoListener) {
        if (this.mListeners.contains(iDeviceInfoListener)) {
            this.mListeners.remove(iDeviceInfoListener);
        }
    }

    public void resetNoUpdated() {
        this.mNoUpdated = true;
    }

    public void setFirstTimeConnect(boolean isFirstTimeConnect) {
        this.mIsFirstTimeConnect = isFirstTimeConnect;
    }

    public void setInited(boolean isInited) {
        this.mIsInited = isInited;
    }

    public void setUserCancel(boolean isUserCancel) {
        this.mIsUserCancel = isUserCancel;
    }

    public String toString() {
        return "BLEDevice{mBluetoothDevice=" + this.mBluetoothDevice + ", mDeviceName='" + this.mDeviceName + "', mDeviceType=" + this.mDeviceType + ", mBondState=" + this.mBondState + ", mIsPairingState=" + this.mIsPairingState + ", mConnectionState=" + this.mConnectionState + ", mBatteryState=" + Arrays.toString(this.mBatteryState) + ", mBatteryLevel=" + Arrays.toString(this.mBatteryLevel) + ", mIsInited=" + this.mIsInited + ", mIsFirstTimeConnect=" + this.mIsFirstTimeConnect + ", mLastTimestampNanos=" + this.mLastTimestampNanos + ", mIsUserCancel=" + this.mIsUserCancel + '}';
    }

    /**
     * Rejects null, a different type or a different address, logging and leaving every field
     * untouched. Bond and connection state are overwritten without callbacks, while pairing and
     * battery notify only on change.
     */
    public void update(BLEDevice other) {
        if (other == null || this.mDeviceType != other.mDeviceType || !getAddress().equals(other.getAddress())) {
            Log.w(TAG, "update: not the same device");
            return;
        }
        this.mNoUpdated = false;
        this.mBondState = other.mBondState;
        updatePairingState(other.mIsPairingState);
        // Written after the pairing callback, so a pairing listener sees the new bond state but
        // the previous connection state.
        this.mConnectionState = other.mConnectionState;
        updateBatteryState(other.mBatteryState);
        updateBatteryLevel(other.mBatteryLevel);
        long timestampNanos = other.mLastTimestampNanos;
        // Only a strictly newer timestamp is kept, so an older packet cannot make the device look
        // stale.
        if (timestampNanos > this.mLastTimestampNanos) {
            this.mLastTimestampNanos = timestampNanos;
        }
    }

    /**
     * Always copies all three values but notifies once only if at least one slot differed. For
     * example, {50, MIN, MIN} replaced by {50, 80, MIN} returns true with a single callback, while
     * an identical array returns false.
     */
    public boolean updateBatteryLevel(int[] levels) {
        boolean changed = false;
        for (int i = 0; i < 3; i++) {
            int[] current = this.mBatteryLevel;
            int oldValue = current[i];
            int newValue = levels[i];
            if (oldValue != newValue) {
                changed = true;
            }
            current[i] = newValue;
        }
        if (changed) {
            notifyBatteryLevelChanged();
        }
        return changed;
    }

    /**
     * Same rule as updateBatteryLevel: all three states are copied, and one notification fires
     * only if any slot changed.
     */
    public boolean updateBatteryState(int[] states) {
        boolean changed = false;
        for (int i = 0; i < 3; i++) {
            int[] current = this.mBatteryState;
            int oldValue = current[i];
            int newValue = states[i];
            if (oldValue != newValue) {
                changed = true;
            }
            current[i] = newValue;
        }
        if (changed) {
            notifyBatteryStateChanged();
        }
        return changed;
    }

    /**
     * Every level slot starts at Integer.MIN_VALUE and every state slot at 3
     * (BatteryState.UNKNOWN), so a device with no parsed data reads as unknown.
     */
    private BLEDevice(BluetoothDevice bluetoothDevice, String deviceName, int deviceType) {
        this.mBluetoothDevice = bluetoothDevice;
        this.mDeviceName = deviceName;
        this.mDeviceType = deviceType;
        for (int i = 0; i < 3; i++) {
            this.mBatteryState[i] = 3;
            this.mBatteryLevel[i] = Integer.MIN_VALUE;
        }
    }

    /**
     * Source-only annotation, so these values exist for compile-time checks and do not survive
     * into the runtime class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BatteryState {
        int CHARGING = 2;
        int NORMAL = 1;
        int UNKNOWN = 3;
    }

    /**
     * Each value lies in bits 8 to 15, matching the 65280 mask that getMajorDeviceType applies.
     */
    public static class Major {
        private static final int BITMASK = 65280;
        public static final int GAMEPAD = 512;
        public static final int HEADSET = 256;
        public static final int KEYBOARD = 768;
        public static final int MOUSE = 1024;
        public static final int UNCATEGORIZED = 7936;
        public static final int WATCH = 1280;
    }

    /**
     * isConnected tests against CONNECTED; the other values are never checked in this class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionState {
        int CONNECTED = 2;
        int CONNECTING = 3;
        int NONE = 1;
    }

    /**
     * Callbacks run synchronously inside update, the battery update methods or addListener, and
     * the arrays passed are the device's own live arrays.
     */
    public interface IDeviceInfoListener {
        void onBatteryLevelChanged(BLEDevice device, int[] levels);

        void onBatteryStateChanged(BLEDevice device, int[] states);

        void onPairingStateChanged(BLEDevice device, boolean oldPairingState, boolean newPairingState);
    }
    /**
     * Source-only annotation listing bond values as plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BondState {
        int BONDED = 2;
        int NONE = 1;
    }
}
