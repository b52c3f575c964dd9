/*
 * Holds the state of one Bluetooth device decoded from a byte package: its type, its bond, pairing
 * and connection codes, three-entry battery state and level arrays, and the time the package
 * arrived. parseFrom reads fields at fixed offsets through BLEPackageParser and passes them to
 * create, which copies the arrays into a new instance. The battery setters overwrite all three
 * entries and notify registered DeviceListeners once when any entry changed. Staleness is judged
 * by comparing the stored nanosecond timestamp with SystemClock.elapsedRealtimeNanos, so callers
 * must pass timestamps from that clock.
 */
package cn.dradaria.device.bluetooth.headset;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.dradaria.device.utils.ByteUtils;
import cn.dradaria.device.utils.HexUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class BLEDevice {
  private static final String TAG = "Device";
  /**
   * Placeholder for a battery level that has not been reported; the constructor fills every level
   * slot with it.
   */
  public final static int UNKNOWN_VALUE = Integer.MIN_VALUE;

  public static class DeviceType {
    /** Bluetooth Device Type mask for the group match. */
    private static final int TYPE_MASK = 0xFF00;
    public static final int TYPE_1 = 0x0100;
    public static final int TYPE_2 = 0x0200;
    public static final int TYPE_3 = 0x0300;
    public static final int TYPE_4 = 0x0400;
    public static final int TYPE_5 = 0x0500;
    /**
     * Spans five bits of the high byte, 0x0100 to 0x1F00, wider than TYPE_MASK's group match.
     */
    public static final int TYPE_MAX_MASK = 0x1F00;
  }

  @IntDef({BondState.BOND_1, BondState.BOND_2})
  @Retention(RetentionPolicy.SOURCE)
  public @interface BondState {
    int BOND_1 = 0x01;
    int BOND_2 = 0x02;
  }

  @IntDef({ConnectionState.STATE_1, ConnectionState.STATE_2, ConnectionState.STATE_3})
  @Retention(RetentionPolicy.SOURCE)
  public @interface ConnectionState {
    int STATE_1 = 0x01;
    int STATE_2 = 0x02;
    int STATE_3 = 0x03;
  }

  @IntDef({BatteryState.LEVEL_1, BatteryState.LEVEL_2, BatteryState.LEVEL_3})
  @Retention(RetentionPolicy.SOURCE)
  public @interface BatteryState {
    int LEVEL_1 = 0x01;
    int LEVEL_2 = 0x02;
    int LEVEL_3 = 0x03;
  }

  private final BluetoothDevice bluetoothDevice;
  private final String deviceName;
  private final int deviceType;
  private int bondState;
  private boolean pairingState;
  private int connectionState;
  /**
   * Indexes 0 to 2 hold one unit each; the constructor starts every state at LEVEL_3 and every
   * level at UNKNOWN_VALUE.
   */
  private final int[] batteryState = new int[3];
  private final int[] batteryLevel = new int[3];
  private boolean initialized;
  private boolean firstTimeConnect = true;
  private boolean userCancelled;

  /**
   * Nanoseconds on the elapsedRealtimeNanos clock, set only by create; isTimedOut and
   * getMillisSinceLastUpdate subtract it from the current clock.
   */
  private long lastTimestamp;
  /**
   * Starts true and is set again by requestUpdate; callers read it through isNeedsUpdate.
   */
  private boolean needsUpdate = true;
  private final List<DeviceListener> listeners = new ArrayList<>();

  private BLEDevice(BluetoothDevice bluetoothDevice,
                    String deviceName,
                    int deviceType) {
    this.bluetoothDevice = bluetoothDevice;
    this.deviceName = deviceName;
    this.deviceType = deviceType;

    for (int i = 0; i < 3; i++) {
      batteryState[i] = BatteryState.LEVEL_3;
      batteryLevel[i] = UNKNOWN_VALUE;
    }
  }

  /**
   * Resolves a MAC address string through the default adapter; getRemoteDevice throws
   * IllegalArgumentException for a malformed address.
   */
  private BLEDevice(String address, String deviceName, int deviceType) {
    this(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address),
        deviceName,
        deviceType);
  }

  /**
   * Update the battery state of the device.
   *
   * @param batteryState int array with the battery state of three units.
   * @return whether the battery state was updated.
   * @see BatteryState
   */
  public boolean setBatteryState(@NonNull int[] batteryState) {
    // Needs at least three entries or the loop throws ArrayIndexOutOfBoundsException; changing
    // {3,3,3} to {3,1,3} returns true and sends one notification, while an identical array returns
    // false and sends none.
    boolean updated = false;
    for (int i = 0; i < 3; i++) {
      int curr = this.batteryState[i];
      this.batteryState[i] = batteryState[i];
      if (curr != this.batteryState[i]) {
        updated = true;
      }
    }

    if (updated) {
      notifyBatteryStateChanged();
    }

    return updated;
  }

  /**
   * Update the battery level of the device.
   *
   * @param batteryLevel int array with battery level of three units.
   *                     Defaults to unknown value {@link #UNKNOWN_VALUE}
   * @return whether the battery level was updated.
   */
  public boolean setBatteryLevel(@NonNull int[] batteryLevel) {

    // Same rule as setBatteryState: all three slots are overwritten and a single
    // onBatteryLevelChanged is sent only if any slot differs.
    boolean updated = false;
    for (int i = 0; i < 3; i++) {
      int curr = this.batteryLevel[i];
      this.batteryLevel[i] = batteryLevel[i];
      if (curr != this.batteryLevel[i]) {
        updated = true;
      }
    }

    if (updated) {
      notifyBatteryLevelChanged();
    }

    return updated;
  }

  public void setInited(boolean inited) {
    this.initialized = inited;
  }

  public void setUserCancelled(boolean isUserCancelled) {
    this.userCancelled = isUserCancelled;
  }

  public void setFirstTimeConnect(boolean isFirstTimeConnect) {
    this.firstTimeConnect = isFirstTimeConnect;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public long getMillisSinceLastUpdate() {
    // Integer division truncates, so 1,999,999 ns since the update reads as 1 ms.
    return ((SystemClock.elapsedRealtimeNanos() - lastTimestamp) / 1000000L);
  }

  public static BLEDevice parseFrom(byte[] bytes,
                                    String deviceName,
                                    long lastTimestampNanos) {
    // Layout: byte 0 is the package type, byte 1 the device type, and the six address bytes sit in
    // the range 2 to 8.
    BLEPackageParser.checkPackageType(bytes[0]);
    int deviceType = BLEPackageParser.parseDeviceType(bytes[1]);
    BLEPackageParser.checkDeviceType(deviceType, bytes);

    int start = 2;
    start += 6;
    BluetoothDevice bluetoothDevice = BLEPackageParser.parseBluetoothDevice(ByteUtils.subBytes(bytes, start - 6, start));

    // For type 1 the ID follows the address at offset 8, so ID is 8-9, bond 10, pairing 11,
    // connection 12, battery 13-15; any other type skips six bytes, giving ID 14-15, bond 16,
    // pairing 17, connection 18, battery 19-21.
    start = deviceType == 1 ? 8 : 14;

    String id = HexUtils.toHexString(ByteUtils.subBytes(bytes, start, 2 + start));
    // Reads the two ID bytes as one big-endian unsigned value, e.g. 0x01 0x2C gives "012C" and 300
    // if each byte becomes two hex digits; this value goes into create's deviceType slot and is
    // what getDeviceType returns.
    int deviceId = Integer.parseInt(id, 16);

    start += 2;
    int bondState = BLEPackageParser.parseBondState(bytes[start++]);
    boolean isPairingState = BLEPackageParser.parsePairingState(bytes[start++]);

    int connectionState = BLEPackageParser.parseConnectionState(bytes[start++]);

    int[] batteryLevel = new int[3];
    int[] batteryState = new int[3];

    // Hands the three bytes at start to parseBattery, which fills the two arrays passed in.
    BLEPackageParser.parseBattery(ByteUtils.subBytes(bytes, start, start + 3), batteryLevel, batteryState);

    return create(bluetoothDevice,
        deviceName,
        deviceId,
        bondState,
        isPairingState,
        connectionState,
        batteryState,
        batteryLevel,
        lastTimestampNanos);
  }

  public static BLEDevice create(@NonNull BluetoothDevice bluetoothDevice,
                                 String deviceName,
                                 int deviceType,
                                 int state,
                                 boolean isPairingState,
                                 int connectionState,
                                 @NonNull int[] batteryState,
                                 @NonNull int[] batteryLevel,
                                 long lastTimestampNanos) {
    // The new device has no listeners yet, so setting these fields notifies no one; arraycopy
    // takes exactly three entries, so caller arrays must have at least that many and are not
    // shared afterwards.
    BLEDevice device = new BLEDevice(bluetoothDevice, deviceName, deviceType);
    device.bondState = state;
    device.pairingState = isPairingState;
    Log.i(TAG, "create : mIsPairingState = " + device.pairingState);
    device.connectionState = connectionState;
    System.arraycopy(batteryState, 0, device.batteryState, 0, 3);
    System.arraycopy(batteryLevel, 0, device.batteryLevel, 0, 3);

    device.lastTimestamp = lastTimestampNanos;

    return device;
  }

  public boolean isTimedOut() {
    // 6_000_000_000 ns is 6 s: a device with no newer package for that long counts as timed out.
    return ((SystemClock.elapsedRealtimeNanos() - lastTimestamp) >= 6_000_000_000L);
  }

  public String getAddress() {
    return bluetoothDevice.getAddress();
  }

  @RequiresApi(api = Build.VERSION_CODES.R)
  public String getAlias() {
    return bluetoothDevice.getAlias();
  }

  public String getRemoteName() {
    return bluetoothDevice.getName();
  }

  @RequiresApi(api = Build.VERSION_CODES.R)
  public String getDisplayAlias() {
    return bluetoothDevice.getAlias();
  }

  public int getBondState() {
    return bondState;
  }

  @ConnectionState
  public int getConnectionState() {
    return connectionState;
  }

  public int getDeviceType() {
    return deviceType;
  }

  /**
   * Keeps the high byte only, e.g. 0x0123 & 0xFF00 gives 0x0100, which equals TYPE_1.
   */
  public int getDeviceTypeGroup() {
    return deviceType & DeviceType.TYPE_MASK;
  }

  @NonNull
  public int[] getBatteryState() {
    return batteryState;
  }

  @NonNull
  public int[] getBatteryLevel() {
    return batteryLevel;
  }

  public long getLastTimestamp() {
    return lastTimestamp;
  }

  public void requestUpdate() {
    needsUpdate = true;
  }

  public boolean isNeedsUpdate() {
    return needsUpdate;
  }

  public BluetoothDevice getBluetoothDevice() {
    return bluetoothDevice;
  }

  public boolean isInited() {
    return initialized;
  }

  public boolean isUserCancelled() {
    return userCancelled;
  }

  public boolean isFirstTimeConnect() {
    return firstTimeConnect;
  }

  public boolean isPairingState() {
    return pairingState;
  }

  public boolean isConnected() {
    // Only STATE_2 counts as connected; STATE_1 and STATE_3 both give false.
    return ConnectionState.STATE_2 == getConnectionState();
  }

  public void addListener(@NonNull DeviceListener listener) {
    // A listener already present, judged by equals, is ignored; a new one gets an immediate
    // onPairingStateChanged with old and new equal so it can sync to the current value.
    Objects.requireNonNull(listener);

    if (!listeners.contains(listener)) {
      this.listeners.add(listener);
      listener.onPairingStateChanged(this, pairingState, pairingState);
    }
  }

  public void removeListener(DeviceListener listener) {
    if (listeners.contains(listener)) {
      listeners.remove(listener);
    }
  }

  /**
   * Callbacks must not add or remove listeners, because the ArrayList iterator would throw
   * ConcurrentModificationException mid-loop.
   */
  private void notifyBatteryLevelChanged() {
    for (DeviceListener listener : listeners) {
      listener.onBatteryLevelChanged(this, batteryLevel);
    }
  }

  private void notifyBatteryStateChanged() {
    for (DeviceListener listener : listeners) {
      listener.onBatteryStateChanged(this, batteryState);
    }
  }

  private void notifyPairingState(boolean old) {
    for (DeviceListener listener : listeners) {
      listener.onPairingStateChanged(this, old, pairingState);
    }
  }

  /**
   * Notifies only on an actual change and passes the previous value so listeners see both old and
   * new.
   */
  private void updatePairingState(boolean isPairingState) {
    if (pairingState != isPairingState) {
      boolean old = this.pairingState;
      this.pairingState = isPairingState;
      Log.i(TAG, "updatePairingState : isPairingState = " + isPairingState);
      notifyPairingState(old);
    }
  }

  @NonNull
  @Override
  public String toString() {
    return "BLEDevice{" +
        "mBluetoothDevice=" + bluetoothDevice +
        ", mDeviceName='" + deviceName + '\'' +
        ", mDeviceType=" + deviceType +
        ", mBondState=" + bondState +
        ", mIsPairingState=" + pairingState +
        ", mConnectionState=" + connectionState +
        ", mBatteryState=" + Arrays.toString(batteryState) +
        ", mBatteryLevel=" + Arrays.toString(batteryLevel) +
        ", mIsInited=" + initialized +
        ", mIsFirstTimeConnect=" + firstTimeConnect +
        ", mLastTimestampNanos=" + lastTimestamp +
        ", mIsUserCancel=" + userCancelled +
        '}';
  }


  /**
   * Equality and hashCode both rest on the device address, since BluetoothDevice equality compares
   * addresses, so two snapshots of one device are equal in sets and maps.
   */
  @Override
  public boolean equals(@Nullable Object obj) {
    if (obj == null || !(obj instanceof BLEDevice)) {
      return false;
    }

    BLEDevice device = (BLEDevice) obj;
    return this.bluetoothDevice.equals(device.bluetoothDevice);
  }

  @Override
  public int hashCode() {
    return bluetoothDevice.getAddress().hashCode();
  }


  /**
   * Battery callbacks receive this device's live arrays rather than copies.
   */
  public interface DeviceListener {
    void onPairingStateChanged(BLEDevice device, boolean old, boolean isPairingState);

    void onBatteryStateChanged(BLEDevice device, int[] batteryState);

    void onBatteryLevelChanged(BLEDevice device, int[] batteryLevel);
  }
}
