/*
 * Manages one BLE link to a gamepad: it connects by address, discovers services, runs a setup
 * chain chosen by the device name, and turns incoming characteristic values into button, axis,
 * keyboard, mouse and device-status updates. GATT callbacks pass handle-data and status reads, and
 * gamepad-service notifications, to broadcastUpdate. That method drops empty or repeated values,
 * decodes some frame lengths and appends a CharacteristicPacket to the static pendingPackets
 * queue. One lazily started thread drains that queue through dispatchPacket, which routes
 * status-characteristic packets to handleStatusPacket and all others to parseKeyPacket, which
 * keeps button and axis state in instance arrays across frames. Reads, writes and notification
 * enables each park one result callback in a field, and the matching GATT callback later runs it
 * on a worker thread. Connect and disconnect outcomes reach callers through a main-looper Handler
 * backed by a 3-second timeout message.
 */
package com.zenverex.gtouch.device.bluetooth.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Binder;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.DeviceManager;
import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager;
import com.zenverex.gtouch.device.bluetooth.manager.BleListenerManager;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.FirmwareInfo;
import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.device.bluetooth.util.SppDataHelper;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.thread.PRunnable;
import com.zenverex.gwlibrary.thread.ThreadManager;
import com.zenverex.gwlibrary.thread.ThreadQueueManager;
import com.zenverex.gwlibrary.utils.StringUtil;
import com.zenverex.sdk.bluetooth.le.Gamesir;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import com.zenverex.gtouch.device.bluetooth.ble.BleCharacteristicCallback;
import com.zenverex.gtouch.device.bluetooth.ble.BleNotificationCallback;
import com.zenverex.gtouch.device.bluetooth.ble.ConnectCallback;
import com.zenverex.gtouch.device.bluetooth.ble.DataCallback;

/**
 * Singleton reached through getInstance. The MissingPermission lint check is silenced and no
 * method here checks Bluetooth runtime permissions, so callers need those permissions granted
 * before connect or any GATT call.
 */
@SuppressLint({"NewApi", "MissingPermission"})
public class BluetoothLeService {

    private final static String TAG = "BluetoothLeService";
    // 0 and 2 equal the platform BluetoothProfile disconnected and connected values, which lets
    // onConnectionStateChange compare newState with these constants directly. 1 marks a connect
    // that connect() has started but the stack has not yet confirmed. connect() refuses new
    // attempts while the state is 1 or 2.
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    // Created by the first getInstance call and returned to every later caller.
    private static BluetoothLeService instance;
    private static final boolean FLAG_ON = true;
    private static final boolean FLAG_OFF = false;
    public static final UUID serviceUuid = UUID.fromString(GattUuids.SERVICE_GAMEPAD);
    public static final UUID characteristicUuid = UUID.fromString(GattUuids.UUID_NULL);
    // Upper 32 bits of the most significant half of the UUID, which for a UUID in the Bluetooth
    // base form is its short assigned number. broadcastUpdate shifts each characteristic UUID the
    // same way and compares the result with this value to decide whether to skip decoding.
    public static final long shortServiceUuid = UUID.fromString(GattUuids.CHAR_8651).getMostSignificantBits() >> 32;
    // Command payloads written to notifyCharacteristic by the setup chains. A opens every chain, B
    // is written only by runInitSequence, and C only by the chain started from
    // displayBilateralServices.
    private static final byte[] PAYLOAD_A = {};
    private static final byte[] PAYLOAD_B = {};
    private static final byte[] PAYLOAD_C = {};
    // Unbounded FIFO between the GATT callback threads, which add to it in broadcastUpdate, and
    // the single dispatch thread, which takes from it. parseKeyPacket also adds rebuilt 0xC6
    // frames here, so those are parsed after anything already waiting.
    public static final LinkedBlockingQueue<CharacteristicPacket> pendingPackets = new LinkedBlockingQueue<>();

    // State used only by isNewFrame: the previous keyboard/mouse payload and the time a change was
    // last detected. The stored array is the live payload object, so edits that parseKeyPacket
    // makes to it afterwards are seen on the next comparison.
    private int[] lastFrame;
    private long lastFrameTime;
    // Hat direction bits from the last C4 or C5 frame. Bit 1 goes with axis 7 at -1, bit 2 with
    // axis 7 at +1, bit 4 with axis 6 at -1 and bit 8 with axis 6 at +1. Diagonals are sums: 9
    // means axis 6 is +1 and axis 7 is -1. parseKeyPacket copies the bits into buttonStates 10 to
    // 13.
    public int dpadValue;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    // Result callback for the last descriptor write that setCharacteristicNotification got
    // accepted. onDescriptorWrite takes and clears it, so each stored callback fires at most once.
    private BleCharacteristicCallback notifyCallback;
    // Firmware-revision characteristic from the device-information service. It is read when no
    // status characteristic was found, and onCharacteristicRead stores its value as the firmware
    // version.
    private BluetoothGattCharacteristic firmwareCharacteristic;

    // The last payload parseKeyPacket accepted, and the number of frames isDuplicateFrame has
    // rejected since then. The count goes into the debug log of the next accepted frame and is
    // then reset to zero.
    private int[] lastKeyData;
    private int ignoredKeyCount;

    // Axis state kept across frames. Entries 0 to 3 are sticks in -1..1, 4 and 5 are triggers in
    // 0..1, and 6 and 7 are directions of -1, 0 or 1 set by the hat or by four keyboard keys. An
    // entry that a frame does not write keeps its old value when the array is sent.
    float[] axisValues = new float[8];
    // Persistent 0/1 gamepad button slots. A slot keeps its value until a later frame clears the
    // matching bit, unlike the fresh keyStates array built for each keyboard frame. parseKeyPacket
    // writes slots 0 to 16 and 21 to 36.
    int[] buttonStates = new int[300];
    // Extra values sent with gamepad data. parseKeyPacket reallocates it by frame kind: 3 entries
    // for keyboard/mouse frames (wheel, x, y), 4 for C5 frames and 6 for 21-entry C4 frames with
    // two touch points. Any code reading it has to go by its current length.
    int[] extraData = new int[6];
    // True after a 21-entry C4 frame or any C5 frame has filled extraData. extraData is passed to
    // receiveGamepadData only while this is true; otherwise null is sent.
    private boolean hasExtendedEvent = false;
    // Controls read polling: onCharacteristicRead re-reads the handle-data characteristic only
    // while this is true. stopRead and every checked write clear it.
    // readCharacteristicWithCallback sets it again, and so does a checked write once it completes
    // on a ready link.
    private boolean readEnabled = true;
    // Address of the device being connected or already connected, or empty. connect() returns
    // early when asked for this same address, and both disconnect paths reset it to empty so a
    // reconnect can proceed.
    private String connectedAddress = "";
    // Set to connecting by connect(), to connected or disconnected by onConnectionStateChange, and
    // to disconnected by disconnect(). connect() returns early while it is connecting or
    // connected.
    private int connectionState = STATE_DISCONNECTED;
    private boolean connectFlag = false;
    // Single-slot callbacks, each replaced by the next call that sets it. readCallback is run for
    // each read result. writeCallback is run for each write completion and is not cleared.
    // writeDataCallback is run for each CHAR_FFE2 notification. notifyRetryCallback fires once, on
    // the next status notification whose first byte is not 0x24.
    private BleCharacteristicCallback readCallback = null;
    private BleCharacteristicCallback writeCallback = null;
    private BleCharacteristicCallback writeDataCallback = null;
    private BleCharacteristicCallback notifyRetryCallback = null;
    // Receives the raw bytes of status-characteristic notifications that start with 0x1C and are
    // at least three bytes long. It stays set until the next writeWithDataCallback replaces it.
    private DataCallback dataCallback = null;
    // Passes write statuses and notifications from every characteristic to the listeners
    // registered through addStateListener.
    private BleListenerManager listenerManager = new BleListenerManager();
    // Raw bytes of the last value broadcastUpdate accepted. It is reset to null on connect, so the
    // first frame of a new link cannot match it and be dropped as a repeat.
    private byte[] lastData = null;
    // Caller waiting on connectOrDisconnect. The handler reports one result to it and then clears
    // it.
    private ConnectCallback connectCallback = null;

    // Runs on the main looper and reports connection results. what 0 is the 3-second timeout that
    // connectOrDisconnect posts; 1 and 2 are posted by onConnectionStateChange after it removes
    // any pending 0. Each case clears connectCallback, so a request gets at most one outcome.
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.i(TAG, "handler message what:" + msg.what);

            // Read once into a local so the null check and the calls use the same callback. When
            // no caller is waiting, the message is dropped without effect.
            ConnectCallback callback = connectCallback;
            if (callback == null) {
                return;
            }

            switch (msg.what) {
                case 0:
                    // connect/disconnect timed out
                    callback.onFail(0, "timeout");
                    connectCallback = null;
                    break;
                case 1:
                    // Codes 1 for connected and 2 for disconnected match the direct successes that
                    // connectOrDisconnect reports when no link change is needed.
                    callback.onSuccess(1, (BluetoothGatt) null);
                    connectCallback = null;
                    break;
                case 2:
                    callback.onSuccess(2, (BluetoothGatt) null);
                    connectCallback = null;
                    break;
            }

            super.handleMessage(msg);
        }
    };

    // Binder that hands out this same instance; the binder field holds the one created for this
    // instance.
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    // Platform GATT callbacks. Result callbacks are handed to worker threads through postTask or
    // ThreadManager instead of running here, and decoded input goes through the packet queue.
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // The status argument is not checked; only newState selects the branch, so a
            // connection that reports an error status but newState 2 is still treated as
            // connected.
            if (newState == STATE_CONNECTED) {
                logError("--1111---onConnectionStateChange  status = ACTION_GATT_CONNECTED");
                connectionState = STATE_CONNECTED;
                // Empties the named ThreadQueueManager queue before the new link starts producing
                // input.
                ThreadQueueManager.get().clear("GTouchEventQueue");

                // Discovery completes in onServicesDiscovered, and that is where the
                // device-specific setup chain starts.
                gatt.discoverServices();
                BTDeviceManager.setConnectDevice(gatt.getDevice(), BTDeviceManager.ConnectType.BLE);
                HandleStateInfoUtil.setNameFromHandle(true);
                HandleStateInfoUtil.setHandleName(gatt.getDevice().getName());
                HandleStateInfoUtil.setHandleModel(gatt.getDevice().getAddress());

                // Resets per-link decoding state: lastData, so the first frame is not taken as a
                // repeat; ackState; and the detectMode counters, so mode detection starts again
                // from zero.
                lastData = null;
                ackState = 0;
                mode1Count = 0;
                mode2Count = 0;
                // Removing the pending timeout before posting success keeps a caller from getting
                // both a timeout failure and a success.
                handler.removeMessages(0);
                handler.sendEmptyMessage(1);
                return;
            }
            if (newState == STATE_DISCONNECTED) {
                logError("--1111---onConnectionStateChange  status = ACTION_GATT_DISCONNECTED");
                // The address is cleared so a later connect to the same device is not skipped by
                // connect()'s early return.
                BTDeviceManager.setConnectDevice(gatt.getDevice(), BTDeviceManager.ConnectType.NOT);
                connectedAddress = "";
                connectionState = STATE_DISCONNECTED;
                BTDeviceManager.clearConnectDevice();
                HandleStateInfoUtil.setNameFromHandle(false);
                // Closes the GATT object this callback was given. disconnect() has already dropped
                // its own reference without closing, so this is where the client is released after
                // a requested disconnect.
                gatt.close();
                handler.removeMessages(0);
                handler.sendEmptyMessage(2);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            logError("--2222---onServicesDiscovered  status = " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The service list comes from the stored bluetoothGatt through getServices. If
                // disconnect() has already cleared that field, the list is null and
                // displayGattServices stops at its null check.
                displayGattServices(gatt, getServices());
                return;
            }
            System.out.println("onServicesDiscovered received: " + status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         final int status) {
            String characteristicUuid = characteristic.getUuid().toString();
            byte[] characteristicValue = characteristic.getValue();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                String str = StringUtil.bytesToHexString(characteristicValue);
                logError("--3333---onCharacteristicRead  " + characteristicUuid + " read value:" + str);
                // Handle-data reads form a polling loop. Each result is broadcast, and while
                // readEnabled is true another read of the same characteristic is issued, so reads
                // run back to back until stopRead or a write clears the flag. Because the
                // broadcast uses the non-notify action, a value equal to the last accepted one is
                // dropped in broadcastUpdate.
                if (GattUuids.CHAR_HANDLE_DATA.equals(characteristicUuid)) {
                    broadcastUpdate("KEY_CODE_FROM_SERVICE", new CharacteristicPacket(characteristic));
                    // keep polling while reading is enabled
                    if (readEnabled) {
                        // readCharacteristic passes a null callback, so this re-read sets
                        // readCallback to null before the result task below is posted.
                        readCharacteristic(characteristic);
                    }
                }

                if (characteristicUuid.equals(GattUuids.CHAR_FIRMWARE_REV)) {
                    // The firmware-revision value is decoded as UTF-8 text and stored both in
                    // HandleStateInfoUtil and in BTDeviceManager.
                    String firmwareVersion = new String(characteristicValue, StandardCharsets.UTF_8);
                    HandleStateInfoUtil.setHandleVersion(firmwareVersion);
                    LogUtil.i(TAG, "onCharacteristicRead firmwareVersion: " + firmwareVersion);
                    BTDeviceManager.setBleFirmwareVersion(firmwareVersion);
                } else if (characteristicUuid.equals(GattUuids.CHAR_865F)) {
                    broadcastUpdate("KEY_CODE_FROM_SERVICE", new CharacteristicPacket(characteristic));
                }
            } else {
                LogUtil.w(TAG, "onCharacteristicRead characteristicUuid: " + characteristicUuid + ",status:" + status);
            }
            // The read callback runs on a worker thread, and its flag is true only for
            // GATT_SUCCESS. It reads readCallback when the task runs, not when the read completed,
            // so a callback set in between is the one that gets this result.
            postTask(new PRunnable(characteristic) {
                @Override
                public void run() {
                    LogUtil.i(TAG, "onCharacteristicRead");
                    BleCharacteristicCallback callback = readCallback;
                    if (callback != null) {
                        callback.onResult((BluetoothGattCharacteristic) objectarray[0], status == BluetoothGatt.GATT_SUCCESS);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (LogUtil.isDebug) {
                byte[] write = characteristic.getValue();
                LogUtil.i(TAG, "onCharacteristicWrite status:" + status + ",characteristic:" + characteristic.getUuid() + ",write:" + StringUtil.bytesToHexString(write));
            }
            // writeCallback is given true whatever the status was, and it is not cleared, so it
            // runs again for every later write until replaced. Only listenerManager receives the
            // real status.
            postTask(new PRunnable(characteristic) {
                @Override
                public void run() {
                    BleCharacteristicCallback callback = writeCallback;
                    if (callback != null) {
                        callback.onResult((BluetoothGattCharacteristic) objectarray[0], true);
                    }
                }
            });

            byte[] value = characteristic.getValue();
            BluetoothDevice device = gatt.getDevice();
            UUID charUuid = characteristic.getUuid();
            // The parent service can be null; listeners then get a null service UUID.
            BluetoothGattService svc = characteristic.getService();
            UUID serviceUuid = (svc != null) ? svc.getUuid() : null;
            listenerManager.onBleWriteStatus(device, serviceUuid, charUuid, value, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            final byte[] data = characteristic.getValue();
            final byte[] value = characteristic.getValue();

            // Only gamepad-service notifications are queued for decoding. They use the notify
            // action, so broadcastUpdate does not drop them as repeats; parseKeyPacket's own
            // duplicate check still applies.
            if (characteristic.getService().getUuid().toString().equalsIgnoreCase(GattUuids.SERVICE_GAMEPAD)) {
                LogUtil.v(TAG, "onCharacteristicChanged,characteristic:" + characteristic.getUuid() + ",data:" +
                        StringUtil.bytesToHexString(value));
                broadcastUpdate("KEY_CODE_FROM_SERVICE_NOTIFY", new CharacteristicPacket(characteristic));
            } else if (LogUtil.isDebug) {
                LogUtil.v(TAG, "onCharacteristicChanged,characteristic:" + characteristic.getUuid() + ",data:" +
                        StringUtil.bytesToHexString(value));
            }

            BluetoothDevice device = gatt.getDevice();
            BluetoothGattService svc = characteristic.getService();
            UUID serviceUuid = (svc != null) ? svc.getUuid() : null;
            UUID charUuid = characteristic.getUuid();
            // Every notification, from any service, also goes to the registered listeners with its
            // raw value.
            listenerManager.onBleDataNotification(device, serviceUuid, charUuid, value);

            // The retry callback fires once, on the next status-characteristic notification whose
            // first byte is not 0x24; handleStatusPacket handles 0x24 frames as main and slave
            // status. The field is cleared inside the task before the call, so a second
            // notification handled later does not run it again.
            if (isTargetCharacteristic(characteristic) && notifyRetryCallback != null
                    && characteristic.getValue()[0] != 0x24) {
                ThreadManager.executeThread(characteristic.getValue().toString(), new PRunnable(characteristic) {
                    @Override
                    public void run() {
                        BleCharacteristicCallback callback = notifyRetryCallback;
                        if (callback != null && objectarray != null && objectarray.length > 0) {
                            notifyRetryCallback = null;
                            callback.onResult((BluetoothGattCharacteristic) objectarray[0], true);
                        }
                    }
                });
            }

            // CHAR_FFE2 notifications answer writeGameData. The pending writeDataCallback is run
            // for each one and stays set.
            if (characteristic.getUuid().toString().equals(GattUuids.CHAR_FFE2)) {
                if (writeDataCallback != null) {
                    ThreadManager.executeThread(characteristic.getValue().toString(), new PRunnable(characteristic) {
                        @Override
                        public void run() {
                            BleCharacteristicCallback callback = writeDataCallback;
                            if (callback != null) {
                                callback.onResult((BluetoothGattCharacteristic) objectarray[0], true);
                            }
                        }
                    });
                }
            } else if (characteristic.getUuid().toString().equals(GattUuids.CHAR_865F)
                    && data.length >= 3 && (data[0] & 0xff) == 0x1C) {
                ThreadManager.executeThread(characteristic.getValue().toString(), new PRunnable(characteristic) {
                    @Override
                    public void run() {
                        DataCallback callback = dataCallback;
                        if (callback != null) {
                            callback.onData(data);
                        }
                    }
                });
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt,
                                     BluetoothGattDescriptor descriptor,
                                     int status) {
            logError("--8888---onDescriptorRead  status = " + status);
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      final BluetoothGattDescriptor descriptor,
                                      final int status) {
            logError("--9999---onDescriptorWrite  status = " + status);
            postTask(new PRunnable() {
                @Override
                public void run() {
                    // The pending callback is taken and the field is cleared before the call. A
                    // callback that starts another notification enable can then store its own
                    // callback without it being wiped. The result flag is true only for
                    // GATT_SUCCESS.
                    BleCharacteristicCallback callback = notifyCallback;
                    LogUtil.i(TAG, "onDescriptorWrite callback == null:" + (callback == null));
                    notifyCallback = null;
                    if (callback != null) {
                        callback.onResult(descriptor.getCharacteristic(), status == BluetoothGatt.GATT_SUCCESS);
                    }
                }
            });

            super.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            logError("--7777---onReliableWriteCompleted  status = " + status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            logError("--6666---onReadRemoteRssi  status = " + status);
            super.onReadRemoteRssi(gatt, rssi, status);
        }
    };

    // Created by the first broadcastUpdate and looping forever after that. It is the only consumer
    // of pendingPackets, so all packet parsing and the state arrays that parsing touches run on
    // this one thread.
    Thread dispatchThread = null;
    // When this is 2, broadcastUpdate rewrites a 0x25 header to 0xA1 so the frame is parsed as a
    // gamepad frame. It is reset to 0 on connect and by every status or short-UUID frame.
    int ackState = 0;
    // Counters for detectMode of frames whose decoded first byte matched each decoder's marker;
    // they are reset to zero on each connect.
    int mode1Count = 0;
    int mode2Count = 0;
    private String debugLog = "";
    // Modifier byte of the previous keyboard frame, used to emit the combined modifier-and-key
    // value only when the modifier byte changes.
    private int lastKeyState = 0;
    private final IBinder binder = new LocalBinder();
    private BluetoothGattCharacteristic spareCharacteristic = null;
    // Characteristic references filled during discovery. keyCharacteristic is CHAR_HANDLE_DATA,
    // notifyCharacteristic is CHAR_865F (the target of the setup writes and reads), and
    // gameCharacteristic is the target of writeGameData. Writes look each one up again by UUID on
    // the current GATT object.
    private BluetoothGattCharacteristic keyCharacteristic = null;
    private BluetoothGattCharacteristic notifyCharacteristic = null;
    private BluetoothGattCharacteristic auxCharacteristic = null;
    private BluetoothGattCharacteristic secondaryCharacteristic = null;
    private BluetoothGattCharacteristic gameCharacteristic = null;
    private Context context;

    // Keeps the context that connectOrDisconnect later uses for initialize and connect.
    private BluetoothLeService(Context context) {
        this.context = context;
        LogUtil.e(TAG, "BluetoothLeService context" + context.toString());
    }

    // Not synchronized. The context of the first call is the one kept; contexts passed by later
    // calls are ignored.
    public static BluetoothLeService getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothLeService(context);
        }

        return instance;
    }

    // Stops the handle-data polling loop once the read already in flight completes.
    // readCharacteristicWithCallback starts it again by setting the flag.
    public void stopRead() {
        readEnabled = false;
        LogUtil.i("BleLogTag", "stopRead() isRunning = " + readEnabled);
    }

    // Needs exactly 16 values and otherwise returns 0 without counting. Each decoder gets its own
    // copy of the input, and the results are masked to 0..255 before the first byte is checked.
    // The counters add up across calls: the method returns 1 once five frames have decoded to 0xA1
    // with decryJoyData, or 2 once five have decoded to 0x25 with the second decoder. 1 is checked
    // first, so if both counters have reached five, 1 is returned.
    int detectMode(int[] values) {
        if (values.length != 16) {
            return 0;
        }
        int[] data = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = values[i];
        }
        int[] out = Gamesir.decryJoyData(data);
        for (int i = 0; i < out.length; i++) {
            out[i] = out[i] & 0xFF;
        }
        int[] data2 = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            data2[i] = values[i];
        }
        int[] out2 = Gamesir.decryJoyDataYuneec(data2);
        for (int i = 0; i < out2.length; i++) {
            out2[i] = out2[i] & 0xFF;
        }
        LogUtil.e("sdk", "data_int[0]:" + out[0]);
        if (out[0] == 0xA1) {
            mode1Count++;
        }
        LogUtil.e("sdk", "data_int2[0]:" + out2[0]);
        if (out2[0] == 0x25) {
            mode2Count++;
        }
        if (mode1Count >= 5) {
            return 1;
        }
        if (mode2Count >= 5) {
            return 2;
        }
        return 0;
    }

    // Runs result callbacks through ThreadManager under the "bleCallback" key, so user code does
    // not run on the GATT callback thread.
    private void postTask(PRunnable runnable) {
        ThreadManager.executeThread("bleCallback", runnable);
    }

    // Null-safe test of whether the characteristic is CHAR_865F, comparing UUID strings.
    private boolean isTargetCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            return false;
        }
        return GattUuids.CHAR_865F.equals(characteristic.getUuid().toString());
    }

    // Maps a 10-bit reading centred on 512 to -1..1, snaps within 0.02 of either end to ±1, and
    // snaps within 0.02 of centre to 0. For example, 1023 gives 511/512 ≈ 0.998, which becomes 1;
    // 520 gives 8/512 ≈ 0.016, which becomes 0; 256 gives -0.5.
    private float normalizeAxis16(int size) {
        float var = (size - 512f) / 512f;
        if (var < -0.98) {
            var = -1;
        }

        if (var > 0.98) {
            var = 1;
        }

        if ((double) var > -0.02 && (double) var < 0.02) {
            var = 0;
        }

        return var;
    }

    // Maps an 8-bit reading centred on 128 to -1..1 with the same end and centre snapping. For
    // example, 255 gives ≈ 0.992, which becomes 1; 130 gives ≈ 0.016, which becomes 0; 64 gives
    // -0.5.
    private float normalizeAxis8(int size) {
        float var = (size - 128f) / 128f;
        if (var < -0.98) {
            var = -1;
        }

        if (var > 0.98) {
            var = 1;
        }

        if ((double) var > -0.02 && (double) var < 0.02) {
            var = 0;
        }

        return var;
    }

    // Maps 0..255 to 0..1 and clamps anything outside; for example, 128 gives ≈ 0.502 and 255
    // gives 1.
    private float normalizeUnsigned8(int size) {
        float var = (size / 255f);
        if (var < 0) {
            var = 0;
        }

        if (var > 1) {
            var = 1;
        }
        return var;
    }

    // Turns one characteristic value into a queued packet. Empty values are dropped. A value equal
    // to the previous one is dropped unless it came from a notification, so polled reads only pass
    // on changes. The raw bytes are kept as the response and a decoded copy as the payload before
    // the packet goes to the dispatch thread.
    private void broadcastUpdate(final String action, CharacteristicPacket packet) {
        final BluetoothGattCharacteristic characteristic = packet.getCharacteristic();
        final byte[] value = characteristic.getValue();

        if (value.length == 0) {
            LogUtil.w(TAG, "broadcastUpdate data length is 0");
            return;
        }
        if (Arrays.equals(value, lastData) && (!action.equals("KEY_CODE_FROM_SERVICE_NOTIFY"))) {
            LogUtil.w(TAG, "broadcastUpdate equals lastData");
            return;
        }

        // Recorded for every accepted value, notifications included, so a polled read equal to the
        // last notification is dropped as a repeat.
        lastData = value;

        // Both arrays start as the unsigned form of each byte, for example byte -1 becomes 255.
        // inputData stays raw while dataOut may be decoded.
        int[] inputData = new int[value.length];
        int[] dataOut = new int[value.length];
        for (int i = 0; i < value.length; i++) {
            inputData[i] = value[i] & 0x000000FF;
            dataOut[i] = inputData[i];
        }

        // Frames from the characteristic whose upper UUID bits equal shortServiceUuid, or from
        // CHAR_865F, are not decoded and reset ackState to 0.
        final long serviceId = (characteristic.getUuid().getMostSignificantBits() >> 32);
        final boolean equalsUuid = GattUuids.CHAR_865F.equals(characteristic.getUuid().toString());
        if (serviceId == shortServiceUuid || equalsUuid) {
            ackState = 0;
        } else {
            // Other characteristics are decoded only for 16- or 20-byte values; any other length
            // passes through as read.
            if (value.length == 16) {
                dataOut = Gamesir.decryJoyData(dataOut);
            } else if (value.length == 20) {
                // A 20-byte frame starting with 0xC9 carries six address bytes after its header.
                // It is decoded only when those bytes, once formatted, do not equal the connected
                // device's address, so the report parseKeyPacket hands to logDeviceInfo stays as
                // received.
                if ((dataOut[0] & 0x000000FF) != 0xC9) {
                    String name = HandleStateInfoUtil.getBleDeviceName();
                    if (name.toLowerCase().contains("")) {
                        dataOut = Gamesir.decryJoytouchDataG5(dataOut);
                    } else {
                        dataOut = Gamesir.decryJoyData(dataOut);
                    }
                } else {
                    BluetoothDevice device = BTDeviceManager.getConnectDevice().device;
                    String mac = String.format("", value[1], value[2], value[3], value[4], value[5], value[6]);
                    if (!device.getAddress().toUpperCase().equals(mac.toUpperCase())) {
                        String name = HandleStateInfoUtil.getBleDeviceName();
                        if (name.toLowerCase().contains("")) {
                            dataOut = Gamesir.decryJoytouchDataG5(dataOut);
                        } else {
                            dataOut = Gamesir.decryJoyData(dataOut);
                        }
                    }
                }

                // For B0, B1 and B2 headers a 0xC4 sub-type is inserted at index 1 and the rest
                // shifts right. For example, a 20-entry [B1, a, b, ...] becomes the 21-entry [B1,
                // C4, a, b, ...]. parseKeyPacket then reads it in its C4 branch, where the length
                // of 21 selects the touch-point layout.
                switch (dataOut[0]) {
                    case 0xB0:
                    case 0xB1:
                    case 0xB2:
                        // insert the 0xC4 sub type after the header
                        int[] additionData = new int[dataOut.length + 1];
                        additionData[0] = dataOut[0];
                        additionData[1] = 0xC4;
                        System.arraycopy(dataOut, 1, additionData, 2, dataOut.length - 1);
                        dataOut = additionData;
                        break;
                }
            }
        }

        // Masking keeps every entry in 0..255 whatever the decoders returned, so header
        // comparisons such as data[0] == 0xA1 hold.
        for (int i = 0; i < dataOut.length; i++) {
            dataOut[i] = dataOut[i] & 0xFF;
        }

        // A 0x25 header is treated as 0xA1 only while ackState is 2.
        if (ackState == 2 && dataOut[0] == 0x25) {
            dataOut[0] = 0xA1;
        }

        packet.setPayload(dataOut);
        packet.setResponse(inputData);

        // Created on the first packet and reused for every later one.
        if (dispatchThread == null) {
            dispatchThread = new Thread(new Runnable() {
                CharacteristicPacket current;

                @Override
                public void run() {
                    while (true) {
                        try {
                            // Takes packets one at a time in arrival order. An interrupt is only
                            // logged, and the outer loop goes back to taking.
                            while (true) {
                                current = pendingPackets.take();
                                dispatchPacket(current);
                            }
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
            dispatchThread.start();
        }

        // Queued only after payload and response are set, so the dispatch thread sees the finished
        // packet.
        pendingPackets.add(packet);
    }

    // Entry 4 is a count of values that start at entry 5, and one more entry must follow them. For
    // example, with 10 entries and a count of 3, 10 ≥ 9 holds and entries 5 to 7 are returned. A
    // count of 5 needs 11 entries and gives null, and so does a count of 0.
    private int[] extractPayload(final int[] data) {
        if (data.length >= 6) {
            int size = (data[4] & 0xff);
            if (data.length >= size + 6 && size > 0) {
                int[] levels = new int[size];
                System.arraycopy(data, 5, levels, 0, size);
                return levels;
            }
        }
        return null;
    }

    private void logError(String msg) {
        LogUtil.e(TAG, msg);
    }

    // Never reports a new frame when the firmware build is 12 or higher. The first frame after
    // start is stored as a copy and gives false. After that, the result is true only when the
    // previous frame's entry 3 was 1 and entries 8 to 16 differ from it. Needs at least 17
    // entries, which the 0xA5 branch's 18-entry check provides.
    private synchronized boolean isNewFrame(int[] data) {
        if (BTDeviceManager.getFirmwareBuild() >= 12) {
            return false;
        }
        if (lastFrame == null) {
            lastFrame = data.clone();
            lastFrameTime = System.currentTimeMillis();
            return false;
        }
        boolean isNewFrame;
        if (Arrays.equals(Arrays.copyOfRange(data, 8, 17), Arrays.copyOfRange(lastFrame, 8, 17))
                || lastFrame[3] != 1) {
            isNewFrame = false;
        } else {
            isNewFrame = true;
            lastFrameTime = System.currentTimeMillis();
            lastFrame = data;
        }
        // Every call stores the current frame as the next reference, whatever the result.
        lastFrame = data;
        return isNewFrame;
    }

    // Handles frames from the status characteristic. An own-device info report is logged and
    // published; otherwise 0x24 frames of type 1 and 2 update main and slave status, and every
    // other frame is ignored.
    private void handleStatusPacket(CharacteristicPacket packet) {
        if (packet == null) {
            return;
        }

        final int[] data = packet.getPayload();
        if (data == null || data.length < 2) {
            return;
        }

        if (isOwnDevice(data)) {
            logDeviceInfo(data);
            return;
        }

        int header = data[0] & 0xff;
        int type = data[1] & 0xff;
        if (header == 0x24) {
            switch (type) {
                case 1:
                    updateMainStatus(data);
                    break;
                case 2:
                    updateSlaveStatus(data);
                    break;
            }
        }
    }

    // Needs a connected gatt and at least 19 entries. A 19-entry payload starts directly with six
    // address bytes; a longer one must start with 0xC9, and the address follows it. The six bytes
    // are formatted and compared with the connected address, both upper-cased, so letter case does
    // not matter.
    private boolean isOwnDevice(int[] data) {
        if (data == null || data.length < 19) {
            return false;
        }
        if (bluetoothGatt == null) {
            return false;
        }
        String connectMac = bluetoothGatt.getDevice().getAddress().toUpperCase();
        int[] da = new int[6];
        if (data.length == 19) {
            da = Arrays.copyOf(data, da.length);
        } else if (data[0] != 0xC9) {
            return false;
        } else {
            System.arraycopy(data, 1, da, 0, da.length);
        }
        String mac = String.format("", da[0], da[1], da[2], da[3], da[4], da[5]).toUpperCase();
        LogUtil.i(TAG, "broadcastUpdate connectMac:" + connectMac + ",mac:" + mac);
        return connectMac.equals(mac);
    }

    // A 19-entry payload gets 0xC9 put in front, so both forms share one layout with the battery
    // at index 19. Fields are then read by fixed index, mostly as byte pairs passed to the
    // formatter with the higher index first. Every branch stores the GCM pair from 18 and 17 and
    // the battery from 19, then publishes through BTDeviceManager.
    private void logDeviceInfo(int[] data) {
        int[] data2 = data;
        if (data2 == null || data2.length < 19) {
            return;
        }
        if (data2.length == 19) {
            int[] newData = new int[data2.length + 1];
            newData[0] = 0xC9;
            System.arraycopy(data2, 0, newData, 1, data2.length);
            data2 = newData;
        }
        String deviceName = BTDeviceManager.getConnectDevice().getDeviceName();
        StringBuilder nameLog = new StringBuilder();
        nameLog.append("");
        nameLog.append(deviceName);
        nameLog.append("");
        for (int b : data2) {
            b = b & 0xff;
            nameLog.append(String.format("", b));
        }
        Locale locale = Locale.CHINA;
        nameLog.append("\n数据解析\n硬件版本 =");
        nameLog.append(String.format(locale, "", data2[8], data2[7])).append("")
                .append(String.format(locale, "", data2[10], data2[9])).append("")
                .append(String.format(locale, "", data2[12], data2[11])).append("\n")
                .append(Integer.valueOf(String.format("", data2[14]) + String.format("", data2[13]), 16)).append("")
                .append(String.format(locale, "", data2[15]))
                .append(String.format(locale, "", data2[16]))
                .append(String.format(locale, "", data2[17]))
                .append(String.format(locale, "", data2[18]))
                .append(String.format(locale, "", data2[19]));
        LogUtil.d(TAG, nameLog.toString());

        DeviceStatusInfo deviceStatusInfo = BTDeviceManager.getDeviceStatusInfo();

        String hardware, bleVer, firmware;
        boolean isUpdate3 = false;
        // This is the name displayGattServices sends to displayBilateralServices. It stores
        // single-byte BLE and firmware fields and adds a main entry and a second firmware entry.
        if (deviceName != null && deviceName.equalsIgnoreCase("Peldetra-PA3132")) {
            isUpdate3 = true;
        }
        boolean isUpdate4 = false;
        // These are the two names displayGattServices sends to setupDefaultServices. Their
        // firmware field gets "00" appended and no firmware entries are added.
        if (deviceName != null && (deviceName.equalsIgnoreCase("PELDETRA Blade Gamepad 3_BLE")
                || deviceName.equalsIgnoreCase("PELDETRA Blade Gamepad 3_G"))) {
            isUpdate4 = true;
        }

        if (isUpdate3) {
            hardware = String.format("", data2[8], data2[7]);
            bleVer = String.format("", data2[9]);
            firmware = String.format("", data2[11]);
            deviceStatusInfo.setHardware(hardware);
            deviceStatusInfo.setBleVer(bleVer);
            deviceStatusInfo.setFirmware(firmware);
            FirmwareInfo info1 = new FirmwareInfo("main", firmware, true);
            deviceStatusInfo.setFirmwareDataBean(info1);
            FirmwareInfo info2 = new FirmwareInfo("", bleVer, true);
            deviceStatusInfo.setFirmwareDataBean(info2);
        } else if (isUpdate4) {
            hardware = String.format("", data2[8], data2[7]);
            bleVer = String.format("", data2[9]);
            firmware = String.format("", data2[11]) + "00";
            deviceStatusInfo.setHardware(hardware);
            deviceStatusInfo.setBleVer(bleVer);
            deviceStatusInfo.setFirmware(firmware);
        } else {
            deviceStatusInfo.setHardware(String.format(locale, "", data2[8], data2[7]));
            deviceStatusInfo.setBleVer(String.format(locale, "", data2[10], data2[9]));
            deviceStatusInfo.setFirmware(String.format(locale, "", data2[12], data2[11]));
        }
        deviceStatusInfo.setGcmVersion(String.format(locale, "", data2[18], data2[17]));
        deviceStatusInfo.setBattery(data2[19] & 0xff);
        deviceStatusInfo.setBilateralDeviceStateChanged(false);
        BTDeviceManager.updateDeviceInfo(deviceStatusInfo);
    }

    // Accepts only 0x24 type-1 frames whose entry 2 equals the frame length. For example, [0x24,
    // 1, 8, 90, 2, 80, 70, 0] has 8 entries, so the battery is set to 90 and the extra levels to
    // [80, 70] through extractPayload. Any mismatch is logged and nothing is updated.
    private void updateMainStatus(int[] data) {
        if (data.length < 5 ||
                (data[0] & 0xff) != 0x24 ||
                (data[1] & 0xff) != 1 ||
                (data[2] & 0xff) != data.length) {
            LogUtil.w(TAG, "updateMainDeviceStatusInfo abort,data validation failure");
            return;
        }

        DeviceStatusInfo deviceStatusInfo = BTDeviceManager.getDeviceStatusInfo();
        deviceStatusInfo.setBattery(data[3] & 0xff);
        deviceStatusInfo.setAdditionalBatteryLevelArray(extractPayload(data));
        deviceStatusInfo.setBilateralDeviceStateChanged(false);

        BTDeviceManager.updateDeviceInfo(deviceStatusInfo);
    }

    // Accepts only 0x24 type-2 frames of at least 8 entries whose entry 2 equals the frame length.
    // Entry 3 equal to 1 marks a bilateral state, entry 4 is the slave firmware and entry 6 is the
    // slave battery. For example, [0x24, 2, 8, 1, v, x, 75, y] sets the slave battery to 75 and
    // adds a slave firmware entry.
    private void updateSlaveStatus(int[] data) {
        if (data.length < 8) {
            return;
        }

        if ((data[0] & 0xff) != 0x24 ||
                (data[1] & 0xff) != 2 ||
                (data[2] & 0xff) != data.length) {
            return;
        }

        DeviceStatusInfo deviceStatusInfo = BTDeviceManager.getDeviceStatusInfo();
        boolean isBilateralDeviceState = (data[3] & 0xff) == 1;
        String slaveFirmwarVersion = String.format("", data[4] & 0xff);
        deviceStatusInfo.setSlaveBattery(data[6] & 0xff);
        boolean isBilateralDeviceStateChanged = false;
        // The changed flag is set only when the bilateral state differs from the one already
        // stored, so listeners can tell a transition from a repeated report.
        if (isBilateralDeviceState != deviceStatusInfo.isBilateralDeviceState()) {
            isBilateralDeviceStateChanged = true;
        }

        if (isBilateralDeviceState) {
            FirmwareInfo info = new FirmwareInfo("slave", slaveFirmwarVersion, true);
            deviceStatusInfo.setFirmwareDataBean(info);
        } else {
            FirmwareInfo info = new FirmwareInfo("slave", slaveFirmwarVersion, true);
            deviceStatusInfo.removeFirmwareDataBean(info);
        }

        deviceStatusInfo.setBilateralDeviceState(isBilateralDeviceState);
        deviceStatusInfo.setBilateralDeviceStateChanged(isBilateralDeviceStateChanged);

        BTDeviceManager.updateDeviceInfo(deviceStatusInfo);
    }

    // Parses one decoded input frame on the dispatch thread. Frames that isDuplicateFrame rejects
    // are only counted. Otherwise the header selects between mode switch, keyboard/mouse, device
    // info, mouse position and gamepad layouts, and most paths end in receiveGamepadData.
    private void parseKeyPacket(CharacteristicPacket packet) {
        if (packet == null) {
            return;
        }
        final int[] data = packet.getPayload();

        if (isDuplicateFrame(data)) {
            ignoredKeyCount++;
            return;
        }
        // The accepted payload becomes the reference for the next duplicate check before any
        // parsing, so a frame that parsing ignores still counts.
        lastKeyData = data;

        if (LogUtil.isDebug) {
            LogUtil.i(TAG, "parseKeyData data:" + java.util.Arrays.toString(data) + ",ignoreParseKeyCount:" + ignoredKeyCount + ",time:" + (System.currentTimeMillis() - packet.getTimestamp()));
        }
        ignoredKeyCount = 0;

        switch (data[0]) {
            case 0x09: {
                // touch mode switch
                if (GattUuids.CHAR_HANDLE_DATA.equals(packet.getUuid()) && data.length == 2) {
                    // Only a two-byte frame from the handle-data characteristic changes mode.
                    // Values 4, 5 and 6 map to dispatch codes 1, 2 and 0, and any other value is
                    // passed on unchanged. Only value 6 leaves HandleStateInfoUtil.initialized
                    // true; frames that fail the check are ignored.
                    switch (data[1]) {
                        case 4:
                            LogUtil.i("", "Android TOUCH");
                            SppDataHelper.dispatchMouseModeChange(1);
                            HandleStateInfoUtil.initialized = false;
                            break;
                        case 5:
                            LogUtil.i("", "IOS TOUCH");
                            SppDataHelper.dispatchMouseModeChange(2);
                            HandleStateInfoUtil.initialized = false;
                            break;
                        case 6:
                            LogUtil.i("", "MOUSE POINTER");
                            SppDataHelper.dispatchMouseModeChange(0);
                            HandleStateInfoUtil.initialized = true;
                            break;
                        default:
                            SppDataHelper.dispatchMouseModeChange(data[1]);
                            HandleStateInfoUtil.initialized = false;
                            break;
                    }
                }
            }
            break;

            // Keyboard/mouse frame. A fresh 300-slot keyStates array is built for each frame, so
            // every key absent from this frame is sent as 0 and releases need no tracking.
            case 0xA5: {
                // keyboard and mouse data
                int[] keyStates = new int[300];
                // Frames shorter than 18 entries reach the break below and send nothing.
                if (data.length >= 18) {
                    // When isNewFrame reports a change, entry 3 is forced to 1, which the next
                    // lines read as bit 0x01 and turn into slot 198. The same array is kept as
                    // lastFrame, so the next isNewFrame call sees entry 3 as 1.
                    if (isNewFrame(data)) {
                        data[3] = 1;
                    }

                    // Keyboard/mouse frames use the three-entry extraData layout: wheel, x, y.
                    if (extraData.length != 3) {
                        extraData = new int[3];
                    }

                    if ((data[3] & 0x01) == 0x01) {//鼠标左键按下
                        LogUtil.e("", "mouse_left");
                        keyStates[198] = 1;
                    } else { //鼠标左键抬起
                        keyStates[198] = 0;
                    }
                    if ((data[3] & 0x02) == 0x02) {//鼠标右键按下
                        LogUtil.e("", "mouse_right");
                        keyStates[199] = 1;
                    } else { //鼠标右键抬起
                        keyStates[199] = 0;
                    }
                    if ((data[3] & 0x04) == 0x04) {//鼠标中间键按下
                        LogUtil.e("", "mouse_wheelkey");
                    }
                    // X and Y are big-endian signed 16-bit values. For example, bytes 0xFF 0xF6
                    // give 65526, and subtracting 0x10000 gives -10. Bit 0x8000 marks a negative
                    // value.
                    int mouseX = (data[4] & 0xFF) << 8 | (data[5] & 0xFF);
                    extraData[1] = mouseX;
                    int mouseY = (data[6] & 0xFF) << 8 | (data[7] & 0xFF);
                    extraData[2] = mouseY;
                    // 有符号
                    if ((mouseX & 0x8000) > 0) {
                        mouseX = mouseX - 0x10000;
                    }
                    extraData[1] = mouseX;
                    extraData[2] = (mouseY & 0x8000) > 0 ? mouseY - 0x10000 : mouseY;
                    // The wheel is a signed byte: 0xFE is 254, which becomes -2.
                    int wheel = data[8];
                    extraData[0] = (wheel & 0x80) > 0 ? wheel - 0x100 : wheel;
                    // These two slots are provisional; the key branch below rewrites 203 and 204
                    // from the flag bits of entry 3.
                    keyStates[203] = mouseX > 0 ? 1 : 0;
                    keyStates[204] = 1;

                    LogUtil.e("", "mouse_x:" + extraData[1] + " mouse_y:" + extraData[2]);

                    // Key and modifier slots are read only when none of key entries 10 to 13
                    // equals 0x01. If any does, the frame sends only the mouse state, and axes 6
                    // and 7 keep the values the previous frame left.
                    if (data[10] != 0x01 && data[11] != 0x01 && data[12] != 0x01 && data[13] != 0x01) {
                        axisValues[6] = 0;
                        axisValues[7] = 0;

                        // Flag bits 0x08 to 0x80 of entry 3 drive slots 201 to 205 in order.
                        int flags = data[3];
                        keyStates[201] = (flags & 0x08) == 0x08 ? 1 : 0;
                        keyStates[202] = (flags & 0x10) == 0x10 ? 1 : 0;
                        keyStates[203] = (flags & 0x20) == 0x20 ? 1 : 0;
                        keyStates[204] = (flags & 0x40) == 0x40 ? 1 : 0;
                        keyStates[205] = (flags & 0x80) == 0x80 ? 1 : 0;

                        // Entry 9 is a modifier byte. Each of slots 169, 179, 168 and 206 is set
                        // when either of its two bits is set, one from each nibble: 0x01 or 0x10,
                        // 0x02 or 0x20, 0x04 or 0x40, 0x80 or 0x08.
                        if (((data[9] & 0x01) == 0x01) || ((data[9] & 0x10) == 0x10)) {
                            LogUtil.e("", "");
                            keyStates[169] = 1;
                        } else {
                            keyStates[169] = 0;
                        }
                        if (((data[9] & 0x02) == 0x02) || ((data[9] & 0x20) == 0x20)) {
                            LogUtil.e("", "shift");
                            keyStates[179] = 1;
                        } else {
                            keyStates[179] = 0;
                        }
                        if (((data[9] & 0x04) == 0x04) || ((data[9] & 0x40) == 0x40)) {
                            LogUtil.e("", "");
                            keyStates[168] = 1;
                        } else {
                            keyStates[168] = 0;
                        }
                        if (((data[9] & 0x80) == 0x80) || ((data[9] & 0x08) == 0x08)) {
                            LogUtil.e("", "kb_win");
                            keyStates[206] = 1;
                        } else {
                            keyStates[206] = 0;
                        }

                        // When the modifier byte changes and entry 10 holds a key, slot 172
                        // receives modifiers × 1000 + key. For example, modifiers 0x02 with key
                        // 0x04 give 2004. A modifier byte of 0 gives 0, and a key code in the loop
                        // below can still overwrite the slot.
                        int modifiers = data[9];
                        if (lastKeyState != modifiers) {
                            if (data[10] != 0) {
                                keyStates[172] = modifiers != 0 ? modifiers * 1000 + data[10] : 0;
                            }
                        }
                        lastKeyState = modifiers;
                        // Entries 10 to 15 each hold one key code, so up to six keys register in
                        // one frame and unknown codes are ignored. Four codes also move axis 6 or
                        // 7. When two conflicting ones are held, the later entry wins: codes 0x04
                        // then 0x07 leave axis 6 at +1.
                        for (int i = 0; i < 6; i++) {
                            int key = data[10 + i];
                            if (key == 0x04) {//按键“A”
                                LogUtil.e("", "");
                                keyStates[177] = 1;
                                axisValues[6] = -1;
                            } else if (key == 0x05) {//按键“B”
                                LogUtil.e("", "");
                                keyStates[149] = 1;
                            } else if (key == 0x06) {//按键“C”
                                LogUtil.e("", "");
                                keyStates[188] = 1;
                            } else if (key == 0x07) {//按键“D”
                                LogUtil.e("", "");
                                keyStates[178] = 1;
                                axisValues[6] = 1;
                            } else if (key == 0x08) {//按键“E”
                                LogUtil.e("", "");
                                keyStates[184] = 1;
                            } else if (key == 0x09) {//按键“F”
                                LogUtil.e("", "");
                                keyStates[191] = 1;
                            } else if (key == 0x0a) {//按键“G”
                                LogUtil.e("", "");
                                keyStates[183] = 1;
                            } else if (key == 0x10) {//按键“M”
                                LogUtil.e("", "");
                                keyStates[181] = 1;
                            } else if (key == 0x14) {//按键“Q”
                                LogUtil.e("", "");
                                keyStates[182] = 1;
                            } else if (key == 0x15) {//按键“R”
                                LogUtil.e("", "");
                                keyStates[187] = 1;
                            } else if (key == 0x16) {//按键“S”
                                LogUtil.e("", "");
                                keyStates[176] = 1;
                                axisValues[7] = 1;
                            } else if (key == 0x1a) {//按键“W”
                                LogUtil.e("", "");
                                keyStates[175] = 1;
                                axisValues[7] = -1;
                            } else if (key == 0x1b) {//按键“X”
                                LogUtil.e("", "");
                                keyStates[186] = 1;
                            } else if (key == 0x1d) {//按键“Z”
                                LogUtil.e("", "");
                                keyStates[189] = 1;
                            } else if ((key == 0x1e) || (key == 0x59)) {//按键“1”
                                LogUtil.e("", "");
                                keyStates[171] = 1;
                            } else if ((key == 0x1f) || (key == 0x5a)) {//按键“2”
                                LogUtil.e("", "");
                                keyStates[172] = 1;
                            } else if ((key == 0x20) || (key == 0x5b)) {//按键“3”
                                LogUtil.e("", "");
                                keyStates[173] = 1;
                            } else if ((key == 0x21) || (key == 0x5c)) {//按键“4”
                                LogUtil.e("", "");
                                keyStates[174] = 1;
                            } else if ((key == 0x22) || (key == 0x5d)) {//按键“5”
                                LogUtil.e("", "");
                                keyStates[185] = 1;
                            } else if (key == 0x2b) {//按键键盘“tab”
                                LogUtil.e("", "kb_tab");
                                keyStates[167] = 1;
                            } else if (key == 0x2c) {//按键键盘“space”
                                LogUtil.e("", "kb_space");
                                keyStates[170] = 1;
                            } else if (key == 0x2e) {
                                LogUtil.e("", "");
                                keyStates[149] = 1;
                            } else if (key == 0x29) {//按键“Esc”
                                LogUtil.e("", "");
                                keyStates[101] = 1;
                            } else if (key == 0x3a) {//按键“F1”
                                LogUtil.e("", "");
                                keyStates[102] = 1;
                            } else if (key == 0x3b) {//按键“F2”
                                LogUtil.e("", "");
                                keyStates[103] = 1;
                            } else if (key == 0x3c) {//按键“F3”
                                LogUtil.e("", "");
                                keyStates[104] = 1;
                            } else if (key == 0x3d) {//按键“F4”
                                LogUtil.e("", "");
                                keyStates[105] = 1;
                            } else if (key == 0x3e) {//按键“F5”
                                LogUtil.e("", "");
                                keyStates[106] = 1;
                            } else if (key == 0x3f) {//按键“F6”
                                LogUtil.e("", "");
                                keyStates[107] = 1;
                            } else if (key == 0x40) {//按键“F7”
                                LogUtil.e("", "");
                                keyStates[108] = 1;
                            } else if (key == 0x41) {//按键“F8”
                                LogUtil.e("", "");
                                keyStates[109] = 1;
                            } else if (key == 0x42) {//按键“F9”
                                LogUtil.e("", "");
                                keyStates[110] = 1;
                            } else if (key == 0x43) {//按键“F10”
                                LogUtil.e("", "");
                                keyStates[111] = 1;
                            } else if (key == 0x44) {//按键“F11”
                                LogUtil.e("", "");
                                keyStates[112] = 1;
                            } else if (key == 0x45) {//按键“F12”
                                LogUtil.e("", "");
                                keyStates[113] = 1;
                            } else if (key == 0x46) {//按键“SysRq”
                                LogUtil.e("", "");
                                keyStates[114] = 1;
                            } else if (key == 0x47) {//按键键盘“ScrollLock”
                                LogUtil.e("", "kb_scroll");
                                keyStates[115] = 1;
                            } else if (key == 0x48) {//按键键盘“pause”
                                LogUtil.e("", "kb_pause");
                                keyStates[116] = 1;
                            } else if (key == 0x35) {//按键波浪线
                                LogUtil.e("", "");
                                keyStates[117] = 1;
                            } else if (key == 0x2d) {//按键“-”
                                LogUtil.e("", "");
                                keyStates[118] = 1;
                            } else if (key == 0x2a) {//按键键盘“backspace”
                                LogUtil.e("", "kb_Backspace");
                                keyStates[119] = 1;
                            } else if (key == 0x49) {//按键键盘“Insert”
                                LogUtil.e("", "kb_Insert");
                                keyStates[120] = 1;
                            } else if (key == 0x4A) {//按键键盘“home”
                                LogUtil.e("", "kb_Home");
                                keyStates[16] = 1;
                            } else if (key == 0x4b) {//按键“pageup”
                                LogUtil.e("", "");
                                keyStates[122] = 1;
                            } else if (key == 0x54) {//按键键盘小键盘“/”
                                LogUtil.e("", "");
                                keyStates[124] = 1;
                            } else if (key == 0x55) {//按键键盘小键盘“*”
                                LogUtil.e("", "");
                                keyStates[125] = 1;
                            } else if (key == 0x56) {//按键键盘小键盘“-”
                                LogUtil.e("", "");
                                keyStates[126] = 1;
                            } else if (key == 0x57) {//按键键盘小键盘“+”
                                LogUtil.e("", "");
                                keyStates[127] = 1;
                            } else if (key == 0x17) {//按键“T”
                                LogUtil.e("", "");
                                keyStates[128] = 1;
                            } else if (key == 0x1C) {//按键“Y”
                                LogUtil.e("", "");
                                keyStates[129] = 1;
                            } else if (key == 0x18) {//按键“U”
                                LogUtil.e("", "");
                                keyStates[130] = 1;
                            } else if (key == 0x0C) {//按键“I”
                                LogUtil.e("", "");
                                keyStates[131] = 1;
                            } else if (key == 0x12) {//按键“O”
                                LogUtil.e("", "");
                                keyStates[132] = 1;
                            } else if (key == 0x13) {//按键“P”
                                LogUtil.e("", "");
                                keyStates[133] = 1;
                            } else if (key == 0x2f) {//按键“[”
                                LogUtil.e("", "");
                                keyStates[134] = 1;
                            } else if (key == 0x30) {//按键“]”
                                LogUtil.e("", "");
                                keyStates[135] = 1;
                            } else if (key == 0x4C) {//按键键盘“Delete”
                                LogUtil.e("", "kb_Delete");
                                keyStates[136] = 1;
                            } else if (key == 0x4D) {//按键键盘“end”
                                LogUtil.e("", "kb_End");
                                keyStates[137] = 1;
                            } else if (key == 0x4e) {//按键键盘“PageDn”
                                LogUtil.e("", "");
                                keyStates[138] = 1;
                            } else if (key == 0x39) {//按键键盘“CapsLock”
                                LogUtil.e("", "kb_CapsLock");
                                keyStates[139] = 1;
                            } else if (key == 0x0b) {//按键“H”
                                LogUtil.e("", "");
                                keyStates[140] = 1;
                            } else if (key == 0x0d) {//按键“J”
                                LogUtil.e("", "");
                                keyStates[141] = 1;
                            } else if (key == 0x0e) {//按键“K”
                                LogUtil.e("", "");
                                keyStates[142] = 1;
                            } else if (key == 0x0f) {//按键“L”
                                LogUtil.e("", "");
                                keyStates[143] = 1;
                            } else if (key == 0x31) {//按键反斜杠
                                LogUtil.e("", "");
                                keyStates[144] = 1;
                            } else if (key == 0x33) {//按键“;”
                                LogUtil.e("", "");
                                keyStates[145] = 1;
                            } else if (key == 0x34) {//按键单引号
                                LogUtil.e("", "");
                                keyStates[146] = 1;
                            } else if ((key == 0x28) || (key == 0x58)) {//按键键盘“Enter”
                                LogUtil.e("", "kb_enter");
                                keyStates[147] = 1;
                            } else if (key == 0x19) {//按键“V”
                                LogUtil.e("", "");
                                keyStates[148] = 1;
                            } else if (key == 0x5) {//按键“B”
                                LogUtil.e("", "");
                                keyStates[149] = 1;
                            } else if (key == 0x11) {//按键“N”
                                LogUtil.e("", "");
                                keyStates[150] = 1;
                            } else if (key == 0x36) {//按键“,”
                                LogUtil.e("", "");
                                keyStates[151] = 1;
                            } else if (key == 0x37) {//按键“.”
                                LogUtil.e("", "");
                                keyStates[152] = 1;
                            } else if (key == 0x38) {//按键“/”
                                LogUtil.e("", "");
                                keyStates[153] = 1;
                            } else if (key == 0x52) {//按键键盘“up”
                                LogUtil.e("", "");
                                keyStates[206] = 1;
                            } else if (key == 0x51) {//按键键盘“down”
                                LogUtil.e("", "kb_down");
                                keyStates[206] = 1;
                            } else if (key == 0x50) {//按键键盘“left”
                                LogUtil.e("", "kb_left");
                                keyStates[206] = 1;
                            } else if (key == 0x4f) {//按键键盘“right”
                                LogUtil.e("", "kb_right");
                                keyStates[206] = 1;
                            } else if (key == 0x63) {//按键键盘小键盘“.”
                                LogUtil.e("", "");
                                keyStates[158] = 1;
                            } else if (key == 0x65) {//按键键盘菜单“list”
                                LogUtil.e("", "kb_list");
                                keyStates[159] = 1;
                            } else if ((key == 0x23) || (key == 0x5e)) {//按键“6”
                                LogUtil.e("", "");
                                keyStates[161] = 1;
                            } else if ((key == 0x24) || (key == 0x5f)) {//按键“7”
                                LogUtil.e("", "");
                                keyStates[162] = 1;
                            } else if ((key == 0x25) || (key == 0x60)) {//按键“8”
                                LogUtil.e("", "");
                                keyStates[163] = 1;
                            } else if ((key == 0x26) || (key == 0x61)) {//按键“9”
                                LogUtil.e("", "");
                                keyStates[164] = 1;
                            } else if ((key == 0x27) || (key == 0x62)) {//按键“0”
                                LogUtil.e("", "");
                                keyStates[165] = 1;
                            }
                        }
                    }

                    // Sends this frame's key slots with the shared axis array and the three-entry
                    // extraData, then returns so the send at the end of the gamepad branch does
                    // not run.
                    SppDataHelper.receiveGamepadData(keyStates, axisValues, extraData, 100, HandleStateInfoUtil.getBleDeviceName());
                    return;
                }
            }
            break;

            // A device-info report reaching this path is logged and published only when it has the
            // full 20-entry form.
            case 0xC9: {
                if (data.length >= 20) {
                    logDeviceInfo(data);
                }
            }
            break;

            // Absolute mouse position, accepted only from the handle-data characteristic with
            // sub-type 0xC6 and at least 18 entries. X and Y are little-endian; for example, entry
            // 3 = 0x10 and entry 4 = 0x02 give 0x0210 = 528. Entry 2 is passed along as the fourth
            // argument.
            case 0xA2: {
                // mouse coordinate
                if (data.length >= 18 && data[1] == 0xC6
                        && GattUuids.CHAR_HANDLE_DATA.equals(packet.getUuid())) {
                    int x = ((data[4] & 0xFF) << 8) | (data[3] & 0xFF);
                    int y = ((data[6] & 0xFF) << 8) | (data[5] & 0xFF);
                    int type = data[7];
                    SppDataHelper.dispatchMouseData(100, x, y, data[2]);
                }
            }
            break;

            // Gamepad frames, split by the sub-type in entry 1. C4 and C5 update the shared state
            // and fall to the send at the end; C6 and C7 return without sending.
            case 0xA1:
            case 0xB0:
            case 0xB1:
            case 0xB2: {
                switch (data[1]) {
                    case 0xC4: {
                        // C4 layout: entries 2 to 5 are 8-bit sticks centred on 128, and entries 6
                        // and 7 are triggers from 0 to 255.
                        axisValues[0] = normalizeAxis8(data[2]);
                        axisValues[1] = normalizeAxis8(data[3]);
                        axisValues[2] = normalizeAxis8(data[4]);
                        axisValues[3] = normalizeAxis8(data[5]);
                        axisValues[4] = normalizeUnsigned8(data[6]);
                        axisValues[5] = normalizeUnsigned8(data[7]);

                        // Entry 8 bits 0x01, 0x02, 0x08, 0x10, 0x40 and 0x80 drive slots 0 to 5 in
                        // that order; bits 0x04 and 0x20 are not read. Each slot is written only
                        // when its value changes.
                        int buttons1 = data[8];
                        if ((buttons1 & 0x01) == 0x01) {
                            if (buttonStates[0] != 1) {
                                buttonStates[0] = 1;
                            }
                        } else if (buttonStates[0] != 0) {
                            buttonStates[0] = 0;
                        }
                        if ((buttons1 & 0x02) == 0x02) {
                            if (buttonStates[1] != 1) {
                                buttonStates[1] = 1;
                            }
                        } else if (buttonStates[1] != 0) {
                            buttonStates[1] = 0;
                        }
                        if ((buttons1 & 0x08) == 0x08) {
                            if (buttonStates[2] != 1) {
                                buttonStates[2] = 1;
                            }
                        } else if (buttonStates[2] != 0) {
                            buttonStates[2] = 0;
                        }
                        if ((buttons1 & 0x10) == 0x10) {
                            if (buttonStates[3] != 1) {
                                buttonStates[3] = 1;
                            }
                        } else if (buttonStates[3] != 0) {
                            buttonStates[3] = 0;
                        }
                        if ((buttons1 & 0x40) == 0x40) {
                            if (buttonStates[4] != 1) {
                                buttonStates[4] = 1;
                            }
                        } else if (buttonStates[4] != 0) {
                            buttonStates[4] = 0;
                        }
                        if ((buttons1 & 0x80) == 0x80) {
                            if (buttonStates[5] != 1) {
                                buttonStates[5] = 1;
                            }
                        } else if (buttonStates[5] != 0) {
                            buttonStates[5] = 0;
                        }

                        // Entry 9 bits 0x01 to 0x08 drive slots 6 to 9, and bits 0x10, 0x20 and
                        // 0x40 drive slots 16, 14 and 15.
                        int buttons2 = data[9];
                        if ((buttons2 & 0x01) == 0x01) {
                            if (buttonStates[6] != 1) {
                                buttonStates[6] = 1;
                            }
                        } else if (buttonStates[6] != 0) {
                            buttonStates[6] = 0;
                        }
                        if ((buttons2 & 0x02) == 0x02) {
                            if (buttonStates[7] != 1) {
                                buttonStates[7] = 1;
                            }
                        } else if (buttonStates[7] != 0) {
                            buttonStates[7] = 0;
                        }
                        if ((buttons2 & 0x04) == 0x04) {
                            if (buttonStates[8] != 1) {
                                buttonStates[8] = 1;
                            }
                        } else if (buttonStates[8] != 0) {
                            buttonStates[8] = 0;
                        }
                        if ((buttons2 & 0x08) == 0x08) {
                            if (buttonStates[9] != 1) {
                                buttonStates[9] = 1;
                            }
                        } else if (buttonStates[9] != 0) {
                            buttonStates[9] = 0;
                        }
                        if ((buttons2 & 0x10) == 0x10) {
                            if (buttonStates[16] != 1) {
                                buttonStates[16] = 1;
                            }
                        } else if (buttonStates[16] != 0) {
                            buttonStates[16] = 0;
                        }
                        if ((buttons2 & 0x20) == 0x20) {
                            if (buttonStates[14] != 1) {
                                buttonStates[14] = 1;
                            }
                        } else if (buttonStates[14] != 0) {
                            buttonStates[14] = 0;
                        }
                        if ((buttons2 & 0x40) == 0x40) {
                            if (buttonStates[15] != 1) {
                                buttonStates[15] = 1;
                            }
                        } else if (buttonStates[15] != 0) {
                            buttonStates[15] = 0;
                        }

                        // The low nibble of entry 10 is the hat. Values 1 to 8 step through eight
                        // directions, starting at axis 7 = -1 and turning towards axis 6 = +1. For
                        // example, 3 gives axis 6 = 1, axis 7 = 0 and dpadValue 8. Values 0 and 9
                        // to 15 centre it.
                        switch (data[10] & 0xF) {
                            case 1:
                                dpadValue = 1;
                                axisValues[6] = 0;
                                axisValues[7] = -1;
                                break;
                            case 2:
                                dpadValue = 9;
                                axisValues[6] = 1;
                                axisValues[7] = -1;
                                break;
                            case 3:
                                dpadValue = 8;
                                axisValues[6] = 1;
                                axisValues[7] = 0;
                                break;
                            case 4:
                                dpadValue = 10;
                                axisValues[6] = 1;
                                axisValues[7] = 1;
                                break;
                            case 5:
                                dpadValue = 2;
                                axisValues[6] = 0;
                                axisValues[7] = 1;
                                break;
                            case 6:
                                dpadValue = 6;
                                axisValues[6] = -1;
                                axisValues[7] = 1;
                                break;
                            case 7:
                                dpadValue = 4;
                                axisValues[6] = -1;
                                axisValues[7] = 0;
                                break;
                            case 8:
                                dpadValue = 5;
                                axisValues[6] = -1;
                                axisValues[7] = -1;
                                break;
                            default:
                                dpadValue = 0;
                                axisValues[6] = 0;
                                axisValues[7] = 0;
                                break;
                        }
                        // The dpadValue bits fan out to slots 10 to 13, so a diagonal such as 9
                        // (bits 1 and 8) sets slots 10 and 13 together.
                        if ((dpadValue & 0x01) == 0x01) {
                            if (buttonStates[10] != 1) {
                                buttonStates[10] = 1;
                            }
                        } else if (buttonStates[10] != 0) {
                            buttonStates[10] = 0;
                        }
                        if ((dpadValue & 0x02) == 0x02) {
                            if (buttonStates[11] != 1) {
                                buttonStates[11] = 1;
                            }
                        } else if (buttonStates[11] != 0) {
                            buttonStates[11] = 0;
                        }
                        if ((dpadValue & 0x04) == 0x04) {
                            if (buttonStates[12] != 1) {
                                buttonStates[12] = 1;
                            }
                        } else if (buttonStates[12] != 0) {
                            buttonStates[12] = 0;
                        }
                        if ((dpadValue & 0x08) == 0x08) {
                            if (buttonStates[13] != 1) {
                                buttonStates[13] = 1;
                            }
                        } else if (buttonStates[13] != 0) {
                            buttonStates[13] = 0;
                        }

                        // Only a 21-entry frame carries two touch points; one such frame is what
                        // broadcastUpdate builds by inserting C4 into a 20-byte B0 to B2 frame.
                        // Any other length sets hasExtendedEvent to false, and extraData is not
                        // sent.
                        if (data.length == 21) {
                            hasExtendedEvent = true;
                            if (extraData.length != 6) {
                                extraData = new int[6];
                            }
                            for (int i = 0; i < extraData.length; i++) {
                                extraData[i] = 0;
                            }

                            debugLog += "\n";
                            // Each point packs two 12-bit values in three bytes. X is the low
                            // nibble of the middle byte over the first byte, and Y is the high
                            // nibble of the middle byte over the third byte. For example, 0x34,
                            // 0x12, 0x56 give X = 0x234 = 564 and Y = 0x156 = 342.
                            int taxis1_0 = data[12] & 0xFF;
                            byte taxis1_1 = (byte) (data[13] & 0xFF);
                            int taxis1_2 = data[14] & 0xFF;
                            int event1 = data[15];
                            debugLog += "EVNETID1 : ";
                            int taxisX = ((taxis1_1 & 0x0F) << 8) + taxis1_0;
                            int taxisY = ((taxis1_1 & 0xF0) << 4) + taxis1_2;
                            debugLog += "TAXIS1_0:" + taxis1_0 + " TAXIS1_1:" + taxis1_1 + " TAXIS1_2:" + taxis1_2;
                            debugLog += "\n";
                            debugLog += "" + taxisX + "" + taxisY;
                            extraData[1] = taxisX;
                            extraData[2] = taxisY;

                            // The second point uses the same packing on entries 17 to 19 and fills
                            // extraData 4 and 5.
                            int taxis2_0 = data[17] & 0xFF;
                            byte taxis2_1 = (byte) (data[18] & 0xFF);
                            int taxis2_2 = data[19] & 0xFF;
                            int event2 = data[20];
                            debugLog += "EVNETID2 : ";
                            int taxisX2 = ((taxis2_1 & 0x0F) << 8) + taxis2_0;
                            int taxisY2 = ((taxis2_1 & 0xF0) << 4) + taxis2_2;
                            debugLog += "TAXIS2_0:" + taxis2_0 + " TAXIS2_1:" + taxis2_1 + " TAXIS2_2:" + taxis2_2;
                            debugLog += "\n";
                            debugLog += "" + taxisX2 + "" + taxisY2;
                            extraData[4] = taxisX2;
                            extraData[5] = taxisY2;

                            // The header sets extraData 0 and 3: B0 gives 0 and 0, B1 gives 1 and
                            // 0, and B2 gives 1 and 1. An A1 header leaves both at the 0 written
                            // above.
                            if (data[0] == 0xB0) {
                                extraData[0] = 0;
                                extraData[3] = 0;
                            }
                            if (data[0] == 0xB1) {
                                extraData[0] = 1;
                                extraData[3] = 0;
                            }
                            if (data[0] == 0xB2) {
                                extraData[0] = 1;
                                extraData[3] = 1;
                            }
                        } else {
                            hasExtendedEvent = false;
                        }
                    }
                    break;

                    // C5 layout: 10-bit sticks, more button bytes and a second pair of 10-bit
                    // values in entries 13 to 15. extraData uses four entries, and buttonName is
                    // the same array as buttonStates, so writes here update the shared state.
                    // Entries up to index 15 are read.
                    case 0xC5: {
                        int[] buttonName = buttonStates;
                        if (extraData.length != 4) {
                            extraData = new int[4];
                        }
                        // 10 位摇杆数据
                        axisValues[0] = normalizeAxis16((data[2] << 2) + ((data[3] & 0xC0) >> 6));
                        // Four 10-bit values are packed across entries 2 to 6. Axis 0 is entry 2
                        // shifted left by 2 plus the top two bits of entry 3; axis 1 is the low
                        // six bits of entry 3 plus the high nibble of entry 4; and so on. For
                        // example, entries 2 and 3 of 0x80 and 0x00 give 512, which
                        // normalizeAxis16 turns into 0.
                        axisValues[1] = normalizeAxis16(((data[3] & 0x3F) << 4) + ((data[4] & 0xF0) >> 4));
                        axisValues[2] = normalizeAxis16(((data[4] & 0x0F) << 6) + ((data[5] & 0xFC) >> 2));
                        axisValues[3] = normalizeAxis16(((data[5] & 0x03) << 8) + (data[6]));
                        // Triggers move to entries 7 and 8 in this layout.
                        axisValues[4] = normalizeUnsigned8(data[7]);
                        axisValues[5] = normalizeUnsigned8(data[8]);

                        // In C5 frames, bit 0x04 of entry 9 goes to extraData 3 instead of a
                        // button slot. The other bits use the same slots as C4 entry 8.
                        int buttons1 = data[9];
                        if ((buttons1 & 0x04) == 0x04) {
                            if (extraData[3] != 1) {
                                extraData[3] = 1;
                            }
                        } else if (extraData[3] != 0) {
                            extraData[3] = 0;
                        }
                        if ((buttons1 & 0x01) == 0x01) {
                            if (buttonName[0] != 1) {
                                buttonName[0] = 1;
                            }
                        } else if (buttonName[0] != 0) {
                            buttonName[0] = 0;
                        }
                        if ((buttons1 & 0x02) == 0x02) {
                            if (buttonName[1] != 1) {
                                buttonName[1] = 1;
                            }
                        } else if (buttonName[1] != 0) {
                            buttonName[1] = 0;
                        }
                        if ((buttons1 & 0x08) == 0x08) {
                            if (buttonName[2] != 1) {
                                buttonName[2] = 1;
                            }
                        } else if (buttonName[2] != 0) {
                            buttonName[2] = 0;
                        }
                        if ((buttons1 & 0x10) == 0x10) {
                            if (buttonName[3] != 1) {
                                buttonName[3] = 1;
                            }
                        } else if (buttonName[3] != 0) {
                            buttonName[3] = 0;
                        }
                        if ((buttons1 & 0x40) == 0x40) {
                            if (buttonName[4] != 1) {
                                buttonName[4] = 1;
                            }
                        } else if (buttonName[4] != 0) {
                            buttonName[4] = 0;
                        }
                        if ((buttons1 & 0x80) == 0x80) {
                            if (buttonName[5] != 1) {
                                buttonName[5] = 1;
                            }
                        } else if (buttonName[5] != 0) {
                            buttonName[5] = 0;
                        }

                        // Entry 10 maps like C4 entry 9, and its bit 0x80 also drives extraData 0.
                        int buttons2 = data[10];
                        if ((buttons2 & 0x01) == 0x01) {
                            if (buttonName[6] != 1) {
                                buttonName[6] = 1;
                            }
                        } else if (buttonName[6] != 0) {
                            buttonName[6] = 0;
                        }
                        if ((buttons2 & 0x02) == 0x02) {
                            if (buttonName[7] != 1) {
                                buttonName[7] = 1;
                            }
                        } else if (buttonName[7] != 0) {
                            buttonName[7] = 0;
                        }
                        if ((buttons2 & 0x04) == 0x04) {
                            if (buttonName[8] != 1) {
                                buttonName[8] = 1;
                            }
                        } else if (buttonName[8] != 0) {
                            buttonName[8] = 0;
                        }
                        if ((buttons2 & 0x08) == 0x08) {
                            if (buttonName[9] != 1) {
                                buttonName[9] = 1;
                            }
                        } else if (buttonName[9] != 0) {
                            buttonName[9] = 0;
                        }
                        if ((buttons2 & 0x10) == 0x10) {
                            if (buttonName[16] != 1) {
                                buttonName[16] = 1;
                            }
                        } else if (buttonName[16] != 0) {
                            buttonName[16] = 0;
                        }
                        if ((buttons2 & 0x20) == 0x20) {
                            if (buttonName[14] != 1) {
                                buttonName[14] = 1;
                            }
                        } else if (buttonName[14] != 0) {
                            buttonName[14] = 0;
                        }
                        if ((buttons2 & 0x40) == 0x40) {
                            if (buttonName[15] != 1) {
                                buttonName[15] = 1;
                            }
                        } else if (buttonName[15] != 0) {
                            buttonName[15] = 0;
                        }
                        if ((buttons2 & 0x80) == 0x80) {
                            if (extraData[0] != 1) {
                                extraData[0] = 1;
                            }
                        } else if (extraData[0] != 0) {
                            extraData[0] = 0;
                        }

                        // The low nibble of entry 11 is the hat, as in C4. Its high-nibble bits
                        // 0x10 to 0x80 drive slots 29 to 32.
                        int dpad = data[11];
                        switch (dpad & 0xF) {
                            case 1:
                                dpadValue = 1;
                                axisValues[6] = 0;
                                axisValues[7] = -1;
                                break;
                            case 2:
                                dpadValue = 9;
                                axisValues[6] = 1;
                                axisValues[7] = -1;
                                break;
                            case 3:
                                dpadValue = 8;
                                axisValues[6] = 1;
                                axisValues[7] = 0;
                                break;
                            case 4:
                                dpadValue = 10;
                                axisValues[6] = 1;
                                axisValues[7] = 1;
                                break;
                            case 5:
                                dpadValue = 2;
                                axisValues[6] = 0;
                                axisValues[7] = 1;
                                break;
                            case 6:
                                dpadValue = 6;
                                axisValues[6] = -1;
                                axisValues[7] = 1;
                                break;
                            case 7:
                                dpadValue = 4;
                                axisValues[6] = -1;
                                axisValues[7] = 0;
                                break;
                            case 8:
                                dpadValue = 5;
                                axisValues[6] = -1;
                                axisValues[7] = -1;
                                break;
                            default:
                                dpadValue = 0;
                                axisValues[6] = 0;
                                axisValues[7] = 0;
                                break;
                        }
                        if ((dpadValue & 0x01) == 0x01) {
                            if (buttonName[10] != 1) {
                                buttonName[10] = 1;
                            }
                        } else if (buttonName[10] != 0) {
                            buttonName[10] = 0;
                        }
                        if ((dpadValue & 0x02) == 0x02) {
                            if (buttonName[11] != 1) {
                                buttonName[11] = 1;
                            }
                        } else if (buttonName[11] != 0) {
                            buttonName[11] = 0;
                        }
                        if ((dpadValue & 0x04) == 0x04) {
                            if (buttonName[12] != 1) {
                                buttonName[12] = 1;
                            }
                        } else if (buttonName[12] != 0) {
                            buttonName[12] = 0;
                        }
                        if ((dpadValue & 0x08) == 0x08) {
                            if (buttonName[13] != 1) {
                                buttonName[13] = 1;
                            }
                        } else if (buttonName[13] != 0) {
                            buttonName[13] = 0;
                        }
                        if ((dpad & 0x10) == 0x10) {
                            if (buttonName[29] != 1) {
                                buttonName[29] = 1;
                            }
                        } else if (buttonName[29] != 0) {
                            buttonName[29] = 0;
                        }
                        if ((dpad & 0x20) == 0x20) {
                            if (buttonName[30] != 1) {
                                buttonName[30] = 1;
                            }
                        } else if (buttonName[30] != 0) {
                            buttonName[30] = 0;
                        }
                        if ((dpad & 0x40) == 0x40) {
                            if (buttonName[31] != 1) {
                                buttonName[31] = 1;
                            }
                        } else if (buttonName[31] != 0) {
                            buttonName[31] = 0;
                        }
                        if ((dpad & 0x80) == 0x80) {
                            if (buttonName[32] != 1) {
                                buttonName[32] = 1;
                            }
                        } else if (buttonName[32] != 0) {
                            buttonName[32] = 0;
                        }

                        // Entry 12 bits 0x01 to 0x80 drive slots 21 to 28.
                        int buttons3 = data[12];
                        if ((buttons3 & 0x01) == 0x01) {
                            if (buttonName[21] != 1) {
                                buttonName[21] = 1;
                            }
                        } else if (buttonName[21] != 0) {
                            buttonName[21] = 0;
                        }
                        if ((buttons3 & 0x02) == 0x02) {
                            if (buttonName[22] != 1) {
                                buttonName[22] = 1;
                            }
                        } else if (buttonName[22] != 0) {
                            buttonName[22] = 0;
                        }
                        if ((buttons3 & 0x04) == 0x04) {
                            if (buttonName[23] != 1) {
                                buttonName[23] = 1;
                            }
                        } else if (buttonName[23] != 0) {
                            buttonName[23] = 0;
                        }
                        if ((buttons3 & 0x08) == 0x08) {
                            if (buttonName[24] != 1) {
                                buttonName[24] = 1;
                            }
                        } else if (buttonName[24] != 0) {
                            buttonName[24] = 0;
                        }
                        if ((buttons3 & 0x10) == 0x10) {
                            if (buttonName[25] != 1) {
                                buttonName[25] = 1;
                            }
                        } else if (buttonName[25] != 0) {
                            buttonName[25] = 0;
                        }
                        if ((buttons3 & 0x20) == 0x20) {
                            if (buttonName[26] != 1) {
                                buttonName[26] = 1;
                            }
                        } else if (buttonName[26] != 0) {
                            buttonName[26] = 0;
                        }
                        if ((buttons3 & 0x40) == 0x40) {
                            if (buttonName[27] != 1) {
                                buttonName[27] = 1;
                            }
                        } else if (buttonName[27] != 0) {
                            buttonName[27] = 0;
                        }
                        if ((buttons3 & 0x80) == 0x80) {
                            if (buttonName[28] != 1) {
                                buttonName[28] = 1;
                            }
                        } else if (buttonName[28] != 0) {
                            buttonName[28] = 0;
                        }

                        // The low nibble of entry 15 drives slots 33 to 36. Its high nibble is the
                        // low part of the second 10-bit value below.
                        int buttons4 = data[15];
                        if ((buttons4 & 0x01) == 0x01) {
                            if (buttonName[33] != 1) {
                                buttonName[33] = 1;
                            }
                        } else if (buttonName[33] != 0) {
                            buttonName[33] = 0;
                        }
                        if ((buttons4 & 0x02) == 0x02) {
                            if (buttonName[34] != 1) {
                                buttonName[34] = 1;
                            }
                        } else if (buttonName[34] != 0) {
                            buttonName[34] = 0;
                        }
                        if ((buttons4 & 0x04) == 0x04) {
                            if (buttonName[35] != 1) {
                                buttonName[35] = 1;
                            }
                        } else if (buttonName[35] != 0) {
                            buttonName[35] = 0;
                        }
                        if ((buttons4 & 0x08) == 0x08) {
                            if (buttonName[36] != 1) {
                                buttonName[36] = 1;
                            }
                        } else if (buttonName[36] != 0) {
                            buttonName[36] = 0;
                        }

                        // Entries 13 and 14 and the high nibble of entry 15 hold two more 10-bit
                        // values in the stick packing. For example, 0x80, 0x20 and 0x00 give 512
                        // for extraData 1 and 512 for extraData 2.
                        hasExtendedEvent = true;
                        int high = data[13] << 2;
                        int low = data[14];
                        extraData[1] = high + ((low & 0xC0) >> 6);
                        extraData[2] = ((low & 0x3F) << 4) + ((buttons4 & 0xF0) >> 4);
                        // Both values zero means no reading: extraData 0 is cleared and the break
                        // skips the overwrite, so axes 2 and 3 keep the values from entries 4 to
                        // 6. The break leaves only the inner switch, so the frame is still sent
                        // below. Otherwise the two values replace axes 2 and 3; 512 and 512 become
                        // 0 and 0.
                        if (extraData[1] == 0 && extraData[2] == 0) {
                            extraData[0] = 0;
                            break;
                        }
                        axisValues[2] = normalizeAxis16(extraData[1]);
                        axisValues[3] = normalizeAxis16(extraData[2]);
                    }
                    break;

                    case 0xC6: {
                        // A frame shorter than 18 entries leaves the inner switch and reaches the
                        // send below with the state unchanged.
                        if (data.length < 18) {
                            break;
                        }

                        // rebuild as a 0xA5 packet and queue it again
                        int[] factotyData = new int[20];
                        // Rebuilt as a 20-entry 0xA5 frame. Entry 1 holds 0x14 (20), and the C6
                        // frame's entries 1 to 15 move up one index, so its entry 2 becomes the
                        // flag byte the 0xA5 branch reads at index 3. Its entries 16 and 17 land
                        // at 18 and 19.
                        factotyData[0] = 0xA5;
                        factotyData[1] = 0x14;
                        factotyData[2] = data[1];
                        factotyData[3] = data[2];
                        factotyData[4] = data[3];
                        factotyData[5] = data[4];
                        factotyData[6] = data[5];
                        factotyData[7] = data[6];
                        factotyData[8] = data[7];
                        factotyData[9] = data[8];
                        factotyData[10] = data[9];
                        factotyData[11] = data[10];
                        factotyData[12] = data[11];
                        factotyData[13] = data[12];
                        factotyData[14] = data[13];
                        factotyData[15] = data[14];
                        factotyData[16] = data[15];

                        // Entry 17 is the plain sum of entries 0 to 15, not masked to a byte, so
                        // it can exceed 255. The 0xA5 branch reads none of entries 16 to 19.
                        factotyData[17] = 0;
                        for (int i = 0; i < 16; i++) {
                            factotyData[17] += factotyData[i];
                        }
                        factotyData[18] = data[16];
                        factotyData[19] = data[17];

                        // The new packet keeps the same characteristic, so dispatchPacket sends it
                        // to parseKeyPacket again after the packets already queued. It has no
                        // response array, and nothing is sent for the C6 frame itself.
                        CharacteristicPacket factotyPacket = new CharacteristicPacket(packet.getCharacteristic());
                        factotyPacket.setPayload(factotyData);
                        pendingPackets.add(factotyPacket);
                    }
                    return;

                    case 0xC7: {
                        int index = data[2];
                        // Two six-entry position records come from entries 3 to 8 and 9 to 14. A
                        // frame of 14 or fewer entries uses the first record for both.
                        // positionActive is true when either record is active, device info is
                        // republished, and no gamepad data is sent.
                        ParsedPosition first = new ParsedPosition(Arrays.copyOfRange(data, 3, 9));
                        ParsedPosition second = data.length > 14 ? new ParsedPosition(Arrays.copyOfRange(data, 9, 15)) : first;
                        if (!first.active && !second.active) {
                            HandleStateInfoUtil.positionActive = false;
                        } else {
                            HandleStateInfoUtil.positionActive = true;
                        }
                        BTDeviceManager.notifyDeviceInfoAsync(BTDeviceManager.getDeviceStatusInfo());
                    }
                    return;

                    // Other sub-types reach the send below with whatever state earlier frames
                    // left.
                    default:
                        break;
                }
                // Sends the shared button and axis arrays, plus extraData only when the last frame
                // filled it.
                SppDataHelper.receiveGamepadData(buttonStates, axisValues, hasExtendedEvent ? extraData : null, 100, HandleStateInfoUtil.getBleDeviceName());
            }
            break;

            default:
                break;
        }
    }

    // A frame counts as a duplicate only against a previous frame of the same length. For gamepad
    // headers with sub-type C4, where the previous frame had at least 18 entries, only entries 0
    // to 11 are compared: header, sub-type, sticks, triggers, buttons and hat. Frames that differ
    // only in touch entries 12 and up are therefore dropped.
    private boolean isDuplicateFrame(int[] data) {
        if (lastKeyData == null) {
            return false;
        }

        if (lastKeyData.length != data.length) {
            return false;
        }
        switch (data[0]) {
            case 0xA1:
            case 0xB0:
            case 0xB1:
            case 0xB2:
                if (data[1] == 0xC4 && lastKeyData.length >= 18) {
                    for (int i = 0; i < 12; i++) {      //比较前12个字节是否和上一帧数据完全相同
                        if (lastKeyData[i] != data[i]) return false;
                    }
                    return true;
                }

            // Gamepad headers without sub-type C4, or with a shorter previous frame, fall through
            // from the case above to this full comparison.
            default:
                return Arrays.equals(lastKeyData, data);
        }
    }

    // Each release helper opens the shared ConditionVariable so the setup thread blocked on the
    // current step continues; the characteristic and result arguments are ignored. This one ends
    // the status-characteristic read in runSetupSequence.
    private static void releaseOnDone(ConditionVariable currentCondition, BluetoothGattCharacteristic gattCharacteristic, boolean result) {
        currentCondition.open();
    }

    // Ends the key-characteristic notification step in runSetupSequence.
    private static void releaseOnKeyNotify(ConditionVariable currentCondition, BluetoothGattCharacteristic gattCharacteristic, boolean result) {
        currentCondition.open();
    }

    // Ends the firmware-revision read that runSetupSequence uses when no status characteristic was
    // found.
    private static void releaseOnWriteAck(ConditionVariable currentCondition, BluetoothGattCharacteristic gattCharacteristic, boolean result) {
        currentCondition.open();
    }

    // Ends the status-notification enable that opens runSetupSequence.
    private static void releaseOnSetup(ConditionVariable currentCondition, BluetoothGattCharacteristic gattCharacteristic, boolean result) {
        currentCondition.open();
    }

    // Ends the PAYLOAD_A write in runSetupSequence.
    private static void releaseOnInitB(ConditionVariable currentCondition, BluetoothGattCharacteristic gattCharacteristic, boolean result) {
        currentCondition.open();
    }

    // Ends the status-notification enable that opens runInitSequence.
    private static void releaseOnNotify(ConditionVariable currentCondition, BluetoothGattCharacteristic gattCharacteristic, boolean result) {
        currentCondition.open();
    }

    // Ends the PAYLOAD_A write in runInitSequence.
    private static void releaseOnRead(ConditionVariable currentCondition, BluetoothGattCharacteristic gattCharacteristic, boolean result) {
        currentCondition.open();
    }

    // Ends the first status-characteristic read in runInitSequence.
    private static void releaseOnWrite(ConditionVariable currentCondition, BluetoothGattCharacteristic gattCharacteristic, boolean result) {
        currentCondition.open();
    }

    // Ends the PAYLOAD_B write in runInitSequence.
    private static void releaseOnRequest(ConditionVariable currentCondition, BluetoothGattCharacteristic gattCharacteristic, boolean result) {
        currentCondition.open();
    }

    // Ends the second status-characteristic read in runInitSequence.
    private static void releaseOnEnable(ConditionVariable currentCondition, BluetoothGattCharacteristic gattCharacteristic, boolean result) {
        currentCondition.open();
    }

    // Ends the key-characteristic notification step in runInitSequence.
    private static void releaseOnMode(ConditionVariable currentCondition, BluetoothGattCharacteristic gattCharacteristic, boolean result) {
        currentCondition.open();
    }

    // Carries one characteristic value through the queue. response holds the raw value as unsigned
    // ints, and payload holds the decoded, masked copy that parsing reads. Rebuilt C6 packets have
    // a payload only.
    class CharacteristicPacket {
        private int[] response;
        private int[] payload;
        /**
         * Set when the packet is built, so the age logged by parseKeyPacket shows how long the
         * packet waited in the queue.
         */
        private final long timestamp = System.currentTimeMillis();
        /**
         * The characteristic the value came from; getUuid and getCharacteristic both read from it.
         */
        @NonNull
        private final BluetoothGattCharacteristic uuidString;

        public CharacteristicPacket(@NonNull BluetoothGattCharacteristic uuid) {
            this.uuidString = uuid;
        }

        /**
         * String form from UUID.toString, compared with the GattUuids strings by dispatchPacket
         * and parseKeyPacket.
         */
        public String getUuid() {
            return this.uuidString.getUuid().toString();
        }

        public int[] getPayload() {
            return payload;
        }

        public int[] getResponse() {
            return response;
        }

        public long getTimestamp() {
            return timestamp;
        }

        @NonNull
        public BluetoothGattCharacteristic getCharacteristic() {
            return uuidString;
        }

        public void setResponse(int[] response) {
            this.response = response;
        }

        public void setPayload(int[] payload) {
            this.payload = payload;
        }
    }

    // Status-characteristic packets carry device and battery reports; every other packet is parsed
    // as input.
    private void dispatchPacket(CharacteristicPacket packet) {
        if (GattUuids.CHAR_865F.equals(packet.getUuid())) {
            handleStatusPacket(packet);
            return;
        }

        parseKeyPacket(packet);
    }

    // Returns false when either the manager or the adapter cannot be obtained. The manager is
    // cached after the first success; the adapter is fetched again on every call.
    public boolean initialize(Context context) {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                logError("Unable to initialize BluetoothManager.");
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            logError("Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    // One position record from a C7 frame: a mode value, an active flag and two signed 16-bit
    // offsets.
    private class ParsedPosition {
        public static final int MODE_A = 0x23;
        public static final int MODE_B = 0x33;
        public static final int MODE_C = 0x03;

        int mode = 0;
        boolean active = false;
        int xOffset;
        int yOffset;

        private ParsedPosition() {

        }

        /**
         * Reads a six-entry record. Entry 0 is the mode, entry 1 equal to 0x03 marks the record
         * active, and the offsets come from entries 2 to 3 and 4 to 5. An offset with bit 15 set
         * has 0x10000 subtracted, so 0xFFFE becomes -2.
         */
        public ParsedPosition(int[] data) {
            mode = data[0];
            if (data[1] == 0x03) {
                active = true;
            } else {
                active = false;
            }

            xOffset = Integer.parseInt(String.format("", data[2], data[3]), 16);
            yOffset = Integer.parseInt(String.format("", data[4], data[5]), 16);

            if ((xOffset & 0x8000) > 0) {
                xOffset = xOffset - 0x10000;
            }
            if ((yOffset & 0x8000) > 0) {
                yOffset = yOffset - 0x10000;
            }
        }
    }

    // Finds the handle-data and status characteristics in the gamepad service, then starts a chain
    // that runs step by step through GATT result callbacks. The chain enables status
    // notifications, writes PAYLOAD_A, reads the status characteristic, writes PAYLOAD_C, reads it
    // again, and finally enables key notifications.
    private void displayBilateralServices(List<BluetoothGattService> gattServices) {
        for (BluetoothGattService gattService : gattServices) {
            String uuid = gattService.getUuid().toString();
            if (GattUuids.SERVICE_GAMEPAD.equals(uuid)) {
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    String characteristicUuid = gattCharacteristic.getUuid().toString();
                    if (characteristicUuid.equals(GattUuids.CHAR_HANDLE_DATA)) {
                        keyCharacteristic = gattCharacteristic;
                    } else if (characteristicUuid.equals(GattUuids.CHAR_865F)) {
                        notifyCharacteristic = gattCharacteristic;
                    }
                }
            }
        }
        // Each step starts only from the previous step's callback, so a step that fails to start,
        // or whose result never arrives, ends the chain there.
        setCharacteristicNotification(notifyCharacteristic, FLAG_ON, this::writeGameSirData);
    }

    // Last step of the bilateral chain; it gives no callback, so nothing follows it.
    private void enableKeyNotify(BluetoothGattCharacteristic gattCharacteristic, boolean result) {
        if (keyCharacteristic != null) {
            setCharacteristicNotification(keyCharacteristic, FLAG_ON, null);
        }
    }

    // Runs when the status-notification descriptor write completes, whatever its result.
    private void writeGameSirData(BluetoothGattCharacteristic gattCharacteristic, boolean result) {
        LogUtil.i(TAG, "onDescriptorWrite writeDataForGameSir");
        writeNotifyWithCallback(PAYLOAD_A, this::readNotifyAfterInit);
    }

    // Finds the handle-data and status characteristics, then runs runInitSequence on the
    // DeviceManager executor. That sequence blocks between steps, so it must not run on the GATT
    // callback thread whose callbacks release it.
    private void setupDefaultServices(BluetoothGatt gatt, List<BluetoothGattService> gattServices) {
        for (BluetoothGattService gattService : gattServices) {
            String serviceUUID = gattService.getUuid().toString();
            LogUtil.d(TAG, "displayDefaultGattServices serviceUUID :" + serviceUUID);
            if (GattUuids.SERVICE_GAMEPAD.equals(serviceUUID)) {
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    String characteristicUuid = gattCharacteristic.getUuid().toString();
                    LogUtil.d(TAG, "displayDefaultGattServices characteristicUuid :" + characteristicUuid);

                    if (characteristicUuid.equals(GattUuids.CHAR_HANDLE_DATA)) {
                        keyCharacteristic = gattCharacteristic;
                    } else if (characteristicUuid.equals(GattUuids.CHAR_865F)) {
                        LogUtil.d(TAG, gattCharacteristic.getUuid().toString());
                        notifyCharacteristic = gattCharacteristic;
                    }
                }
            }
        }
        DeviceManager.getInstance().execute(this::runInitSequence);
    }

    // Runs the setup steps one after another on a worker thread. Each step is started, and its
    // callback opens the condition or the step times out after 500 ms. Either way the next step
    // follows, so the whole sequence takes at most about 3 seconds.
    private void runInitSequence() {
        final ConditionVariable currentCondition = new ConditionVariable();
        if (notifyCharacteristic != null) {
            // The condition is closed before each step because the previous callback left it open.
            // Without the close, block would return at once and the next operation would start
            // before the current one finished.
            currentCondition.close();
            setCharacteristicNotification(notifyCharacteristic, FLAG_ON, (ch, ok) -> {
                releaseOnNotify(currentCondition, ch, ok);
            });
            // block returns false on timeout, and the result is not checked, so a step with no
            // answer only delays the sequence.
            currentCondition.block(500);

            currentCondition.close();
            writeNotifyWithCallback(PAYLOAD_A, (ch, ok) -> {
                releaseOnRead(currentCondition, ch, ok);
            });
            currentCondition.block(500);

            currentCondition.close();
            readCharacteristicWithCallback(notifyCharacteristic, (ch, ok) -> {
                releaseOnWrite(currentCondition, ch, ok);
            });
            currentCondition.block(500);

            currentCondition.close();
            writeNotifyWithCallback(PAYLOAD_B, (ch, ok) -> {
                releaseOnRequest(currentCondition, ch, ok);
            });
            currentCondition.block(500);

            currentCondition.close();
            readCharacteristicWithCallback(notifyCharacteristic, (ch, ok) -> {
                releaseOnEnable(currentCondition, ch, ok);
            });
            currentCondition.block(500);
        }
        // Key notifications are enabled last, after the status exchange, and also when no status
        // characteristic was found.
        if (keyCharacteristic != null) {
            currentCondition.close();
            setCharacteristicNotification(keyCharacteristic, FLAG_ON, (ch, ok) -> {
                releaseOnMode(currentCondition, ch, ok);
            });
            currentCondition.block(500);
        }
    }

    // After PAYLOAD_A has been written, reads the status characteristic; the read result starts
    // writeSetupCommand.
    private void readNotifyAfterInit(BluetoothGattCharacteristic gattCharacteristic, boolean result) {
        readNotifyCharacteristic(this::writeSetupCommand);
    }

    // Like setupDefaultServices, but also records the firmware-revision characteristic and runs
    // runSetupSequence on the DeviceManager executor.
    private void setupGameServices(BluetoothGatt gatt, List<BluetoothGattService> gattServices) {
        for (BluetoothGattService gattService : gattServices) {
            String serviceUUID = gattService.getUuid().toString();
            LogUtil.d(TAG, "displayDefaultGattServices serviceUUID :" + serviceUUID);
            if (GattUuids.SERVICE_GAMEPAD.equals(serviceUUID)) {
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    String characteristicUuid = gattCharacteristic.getUuid().toString();
                    LogUtil.d(TAG, "displayDefaultGattServices characteristicUuid :" + characteristicUuid);

                    if (characteristicUuid.equals(GattUuids.CHAR_HANDLE_DATA)) {
                        keyCharacteristic = gattCharacteristic;
                    } else if (characteristicUuid.equals(GattUuids.CHAR_865F)) {
                        LogUtil.d(TAG, gattCharacteristic.getUuid().toString());
                        notifyCharacteristic = gattCharacteristic;
                    }
                }
            } else if (GattUuids.SERVICE_DEVICE_INFO.equals(serviceUUID)) {
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    LogUtil.d(TAG, "displayDefaultGattServices characteristicUuid :" + gattCharacteristic.getUuid().toString());
                    if (gattCharacteristic.getUuid().toString().equals(GattUuids.CHAR_FIRMWARE_REV)) {
                        firmwareCharacteristic = gattCharacteristic;
                    }
                }
            }
        }
        DeviceManager.getInstance().execute(this::runSetupSequence);
    }

    // With a status characteristic present, this enables its notifications, writes PAYLOAD_A,
    // reads it and enables key notifications, each step waiting up to 500 ms. Without one, it only
    // reads the firmware revision. It always ends with an MTU request.
    private void runSetupSequence() {
        final ConditionVariable currentCondition = new ConditionVariable();
        if (notifyCharacteristic != null) {
            currentCondition.close();
            setCharacteristicNotification(notifyCharacteristic, FLAG_ON, (writeCharacteristic, writeResult) -> {
                releaseOnSetup(currentCondition, writeCharacteristic, writeResult);
            });
            currentCondition.block(500);

            currentCondition.close();
            writeNotifyWithCallback(PAYLOAD_A, (writeCharacteristic, writeResult) -> {
                releaseOnInitB(currentCondition, writeCharacteristic, writeResult);
            });
            currentCondition.block(500);

            currentCondition.close();
            readCharacteristicWithCallback(notifyCharacteristic, (writeCharacteristic, writeResult) -> {
                releaseOnDone(currentCondition, writeCharacteristic, writeResult);
            });
            currentCondition.block(500);

            currentCondition.close();
            setCharacteristicNotification(keyCharacteristic, FLAG_ON, (writeCharacteristic, writeResult) -> {
                releaseOnKeyNotify(currentCondition, writeCharacteristic, writeResult);
            });
            currentCondition.block(500);
        } else {
            if (firmwareCharacteristic != null) {
                currentCondition.close();
                readCharacteristicWithCallback(firmwareCharacteristic, (writeCharacteristic, writeResult) -> {
                    releaseOnWriteAck(currentCondition, writeCharacteristic, writeResult);
                });
                currentCondition.block(500);
            }
        }
        // Asks for a 512-byte MTU and then waits 300 ms. Nothing opens the condition that was just
        // closed, so block simply times out.
        bluetoothGatt.requestMtu(512);
        currentCondition.close();
        currentCondition.block(300);
    }

    // Last step of the default chain; it gives no callback, so nothing follows it.
    private void enableKeyNotifyRetry(BluetoothGattCharacteristic gattCharacteristic, boolean result) {
        if (keyCharacteristic != null) {
            setCharacteristicNotification(keyCharacteristic, FLAG_ON, null);
        }
    }

    // Runs after the first status read of the bilateral chain and writes PAYLOAD_C; the write
    // completion starts writeSetupCommandChain.
    private void writeSetupCommand(BluetoothGattCharacteristic gattCharacteristic, boolean result) {
        writeNotifyWithCallback(PAYLOAD_C, this::writeSetupCommandChain);
    }

    // Reads the status characteristic again; its result enables key notifications.
    private void writeSetupCommandChain(BluetoothGattCharacteristic gattCharacteristic, boolean result) {
        readNotifyCharacteristic(this::enableKeyNotify);
    }

    // Records firmware 0 for devices that get no setup chain. The service list is not read.
    private void setUnknownFirmware(List<BluetoothGattService> gattServices) {
        DeviceStatusInfo deviceStatusInfo = BTDeviceManager.getDeviceStatusInfo();
        deviceStatusInfo.setFirmware(String.valueOf(0));
        BTDeviceManager.updateDeviceInfo(deviceStatusInfo);
    }

    // Stores the callback that CHAR_FFE2 notifications will receive, then writes. If the write
    // does not start, the callback is told false at once and cleared, so it does not also wait for
    // a notification.
    public synchronized boolean writeGameData(final byte[] request, BleCharacteristicCallback callback) {
        this.writeDataCallback = callback;
        boolean written = writeCharacteristicGuarded(gameCharacteristic, request);
        if (!written && writeDataCallback != null) {
            writeDataCallback.onResult(null, false);
            writeDataCallback = null;
            return written;
        }
        return written;
    }

    // One device model is ready when the game characteristic is known; every other model is ready
    // when the status characteristic is known.
    public boolean isReady() {
        if (HandleStateInfoUtil.isModel3()) {
            return gameCharacteristic != null;
        }
        return notifyCharacteristic != null;
    }

    // Write type 2 is the platform WRITE_TYPE_DEFAULT, a write that expects a response.
    private synchronized boolean writeCharacteristicGuarded(BluetoothGattCharacteristic gattCharacteristic, byte[] value) {
        return writeCharacteristicChecked(gattCharacteristic, 2, value);
    }

    // Writes only when isReady holds, and pauses handle-data polling for the duration of the
    // write.
    private synchronized boolean writeCharacteristicChecked(BluetoothGattCharacteristic gattCharacteristic, int writeType, byte[] request) {
        // Polling is paused so the read loop in onCharacteristicRead stops issuing reads that
        // would compete with this write.
        this.readEnabled = false;
        if (isReady()) {
            boolean state = writeCharacteristic(gattCharacteristic, writeType, request);
            StringBuilder valuePreview = new StringBuilder();
            for (int datum : request) {
                valuePreview.append(Integer.toHexString(datum & 0xff)).append(" ");
            }
            LogUtil.i(TAG, "write byte:" + valuePreview + ",write state:" + state);
            // Polling is marked enabled again here, but the loop only resumes when a new read is
            // started.
            this.readEnabled = true;
            return state;
        }
        // When the link is not ready, readEnabled stays false and the pending writeCallback is
        // told false and cleared.
        LogUtil.w(TAG, "write data fail, no init");
        BleCharacteristicCallback callback = writeCallback;
        if (callback != null) {
            callback.onResult(null, false);
            writeCallback = null;
        }
        return false;
    }

    // Default-type write without the readiness check or the polling pause.
    private boolean writeCharacteristicDefault(BluetoothGattCharacteristic gattCharacteristic, byte[] request) {
        return writeCharacteristic(gattCharacteristic, 2, request);
    }

    // Needs the characteristic's parent service. Only the two UUIDs are taken from the object, and
    // they are resolved again against the current GATT object, so a reference kept from discovery
    // still writes through the live link.
    private synchronized boolean writeCharacteristic(BluetoothGattCharacteristic gattCharacteristic, int writeType, byte[] request) {
        if (gattCharacteristic == null) {
            LogUtil.w(TAG, "writeCharacteristic failure gattCharacteristic is null");
            return false;
        }
        BluetoothGattService gattService = gattCharacteristic.getService();
        if (gattService == null) {
            LogUtil.w(TAG, "writeCharacteristic failure service is null");
            return false;
        }
        UUID serviceUUID = gattService.getUuid();
        UUID characteristicUUID = gattCharacteristic.getUuid();
        return writeCharacteristicByUuid(serviceUUID, characteristicUUID, writeType, request);
    }

    // Fails with false when there is no GATT object or the service or characteristic is not found
    // on it. Otherwise it sets the value and type and starts the write.
    private synchronized boolean writeCharacteristicByUuid(UUID serviceUUID, UUID characteristicUUID, int writeType, byte[] request) {
        if (bluetoothGatt == null) {
            LogUtil.w(TAG, "writeCharacteristic failure mBluetoothGatt is null");
            return false;
        }
        BluetoothGattService gattService = bluetoothGatt.getService(serviceUUID);
        if (gattService == null) {
            LogUtil.w(TAG, "writeCharacteristic failure service: " + serviceUUID + " is not find");
            return false;
        }
        BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(characteristicUUID);
        if (gattCharacteristic == null) {
            LogUtil.w(TAG, "writeCharacteristic failure characteristic: " + characteristicUUID + " is not find");
            return false;
        }
        gattCharacteristic.setValue(request);
        gattCharacteristic.setWriteType(writeType);
        LogUtil.v(TAG, "writeCharacteristic start writeType:" + writeType + "." + "characteristic:" + gattCharacteristic.getUuid());
        boolean state = bluetoothGatt.writeCharacteristic(gattCharacteristic);
        int repeatCount = 0;
        // A refused start is retried every 5 ms: the first attempt plus up to 11 retries, so at
        // most 12 calls and about 55 ms of sleeping. An exception, such as an interrupt during the
        // sleep, ends the loop and returns false.
        while (!state && repeatCount <= 10) {
            try {
                LogUtil.w(TAG, "writeCharacteristic error:");
                Thread.sleep(5);
                state = bluetoothGatt.writeCharacteristic(gattCharacteristic);
                repeatCount = repeatCount + 1;
            } catch (Exception e) {
                LogUtil.w(TAG, "writeCharacteristic error: " + e.getMessage());
                return state;
            }
        }
        return state;
    }

    // The callback goes into the shared writeCallback slot and runs on every later write
    // completion until replaced.
    public boolean writeNotifyWithCallback(byte[] request, BleCharacteristicCallback callback) {
        this.writeCallback = callback;
        return writeCharacteristicGuarded(notifyCharacteristic, request);
    }

    // Leaves writeCallback as it is, so a callback set earlier also runs for this write.
    public boolean writeNotify(byte[] request) {
        return writeCharacteristicGuarded(notifyCharacteristic, request);
    }

    // Writes with the given type. The retry callback fires once, on the next status notification
    // that does not start with 0x24.
    public boolean writeWithRetryCallback(byte[] request, int writeType, BleCharacteristicCallback writeCallback, BleCharacteristicCallback notifyRetryCallback) {
        this.writeCallback = writeCallback;
        this.notifyRetryCallback = notifyRetryCallback;
        return writeCharacteristicChecked(notifyCharacteristic, writeType, request);
    }

    // The callback stays set and receives every later 0x1C status notification, not only the reply
    // to this write.
    public boolean writeWithDataCallback(byte[] request, DataCallback callback) {
        this.dataCallback = callback;
        return writeCharacteristicGuarded(notifyCharacteristic, request);
    }

    // Game-data write without a notification callback.
    public boolean writeBytes(byte[] bytes) {
        return writeGameData(bytes, (BleCharacteristicCallback) null);
    }

    // Default-type write to any characteristic found by UUID on the current link.
    public boolean writeData(UUID serviceUuid, UUID charUuid, byte[] request, BleCharacteristicCallback callback) {
        return writeDataWithType(serviceUuid, charUuid, 2, request, callback);
    }

    // Lookups are done before writeCallback is replaced, so a failed lookup leaves the pending
    // callback in place.
    public boolean writeDataWithType(UUID serviceUuid, UUID charUuid, int writeType, byte[] request, BleCharacteristicCallback callback) {
        if (bluetoothGatt == null) {
            LogUtil.w(TAG, "writeData failure mBluetoothGatt is null");
            return false;
        }
        BluetoothGattService service = bluetoothGatt.getService(serviceUuid);
        if (service == null) {
            LogUtil.w(TAG, "writeData failure service: " + serviceUuid + " is not find");
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(charUuid);
        if (characteristic == null) {
            LogUtil.w(TAG, "writeData failure characteristic: " + charUuid + " is not find");
            return false;
        }
        this.writeCallback = callback;
        return writeCharacteristicChecked(characteristic, writeType, request);
    }

    // Resolves the characteristic by UUID on the current link and enables or disables
    // notifications for it; returns false when anything is not found.
    public boolean setCharacteristicNotificationByUuid(final UUID serviceUuid, UUID charUuid, boolean enabled, BleCharacteristicCallback callback) {
        if (bluetoothGatt == null) {
            LogUtil.w(TAG, "setCharacteristicNotification failure mBluetoothGatt is null");
            return false;
        }
        BluetoothGattService service = bluetoothGatt.getService(serviceUuid);
        if (service == null) {
            LogUtil.w(TAG, "setCharacteristicNotification failure service: " + serviceUuid + " is not find");
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(charUuid);
        if (characteristic == null) {
            LogUtil.w(TAG, "setCharacteristicNotification failure characteristic: " + charUuid + " is not find");
            return false;
        }
        return setCharacteristicNotification(characteristic, enabled, callback);
    }

    // Toggles notifications without waiting for the descriptor write result.
    public boolean setNotification(BluetoothGattCharacteristic gattCharacteristic, final boolean isEnable) {
        return setCharacteristicNotification(gattCharacteristic, isEnable, null);
    }

    // Enables or disables notifications locally. When enabling, it also writes the enable value to
    // the device; disabling makes no descriptor write and stores no callback.
    public boolean setCharacteristicNotification(final BluetoothGattCharacteristic gattCharacteristic, boolean isEnable, BleCharacteristicCallback callback) {
        if (bluetoothAdapter == null ||
                bluetoothGatt == null ||
                gattCharacteristic.getUuid() == null) {
            LogUtil.w(TAG, "BluetoothAdapter not initialized");
            return false;
        }
        boolean state = bluetoothGatt.setCharacteristicNotification(gattCharacteristic, isEnable);
        if (isEnable) {
            final List<BluetoothGattDescriptor> descriptors = gattCharacteristic.getDescriptors();
            for (final BluetoothGattDescriptor descriptor : descriptors) {
                if (descriptor != null) {
                    // Each non-null descriptor gets the notify value when the characteristic
                    // supports notify, else the indicate value when it supports indicate. Notify
                    // wins when both are supported.
                    if ((gattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0x0) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    } else if ((gattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0x0) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                    }

                    // The returned state is the result of the last descriptor write, or the local
                    // enable result when there are no descriptors. The callback is stored only
                    // when a write was accepted.
                    state = bluetoothGatt.writeDescriptor(descriptor);
                    if (state) {
                        LogUtil.i(TAG, "setCharacteristicNotification set bluetoothGattCallback");
                        notifyCallback = callback;
                    }
                }
            }
        }
        LogUtil.i(TAG, "setCharacteristicNotification " + gattCharacteristic.getUuid().toString() + " " + state);
        return state;
    }

    // Starts a read and resumes handle-data polling. The callback replaces readCallback and is run
    // for each later read result until replaced.
    public synchronized boolean readCharacteristicWithCallback(BluetoothGattCharacteristic gattCharacteristic, BleCharacteristicCallback char_callback) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            LogUtil.w(TAG, "readCharacteristic return bluetoothAdapter not initialized");
            return false;
        }
        readEnabled = true;
        this.readCallback = char_callback;
        boolean state = bluetoothGatt.readCharacteristic(gattCharacteristic);
        LogUtil.i(TAG, "readCharacteristic:" + gattCharacteristic.getUuid().toString() + " " + state);
        return state;
    }

    // Reads the game characteristic; the result goes to the given callback.
    public boolean readGameCharacteristic(BleCharacteristicCallback callback) {
        return readCharacteristicWithCallback(gameCharacteristic, callback);
    }

    // Reads the status characteristic; the result goes to the given callback.
    public boolean readNotifyCharacteristic(BleCharacteristicCallback callback) {
        return readCharacteristicWithCallback(notifyCharacteristic, callback);
    }

    // Read with a null callback, which also clears any callback a previous read stored.
    public boolean readCharacteristic(BluetoothGattCharacteristic gattCharacteristic) {
        return readCharacteristicWithCallback(gattCharacteristic, (BleCharacteristicCallback) null);
    }

    // Releases the GATT client without sending a disconnect; the disconnected-state callback path
    // is not involved here.
    public void close() {
        if (bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.close();
        bluetoothGatt = null;
    }

    // Marks the link as disconnected and clears the address before the stack confirms. It drops
    // the GATT reference after asking it to disconnect; onConnectionStateChange closes that object
    // when the disconnected state arrives.
    public void disconnect() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            LogUtil.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        LogUtil.i(TAG, "disconnect");
        BTDeviceManager.setConnectDevice(bluetoothGatt.getDevice(), BTDeviceManager.ConnectType.NOT);
        connectedAddress = "";
        connectionState = STATE_DISCONNECTED;
        HandleStateInfoUtil.setNameFromHandle(false);
        bluetoothGatt.disconnect();
        bluetoothGatt = null;
    }

    // Takes two hex digits every third character, so "0A:1B:2C:3D:4E:5F" gives 0x0A, 0x1B and so
    // on. Six bytes are read at most; a digit pair of FF becomes byte -1.
    public byte[] parseMac(String address) {
        byte[] bs = new byte[6];
        int len = address.length();
        for (int i = 0, j = 0; i < len && j < 6; i = i + 3, j++) {
            String s = address.substring(i, i + 1) + address.substring(i + 1, i + 2);
            int n = Integer.parseInt(s, 16);
            bs[j] = (byte) n;
        }
        return bs;
    }

    // Initializes the adapter if needed, then connects only to LE or dual-mode devices. Returns
    // true when a connection was started or one is already in progress, and false when the
    // adapter, address or device is unavailable or the device is classic-only.
    public boolean connect(Context context, String address) {
        if (bluetoothAdapter == null) {
            initialize(context);
        }
        if (bluetoothAdapter == null || address == null) {
            LogUtil.w(TAG, "connect abort mBluetoothAdapter == null || address == null");
            return false;
        }
        // The early true also covers a different address while any link is connecting or
        // connected; nothing new is started in that case.
        if (connectedAddress.equals(address)
                || (connectionState == STATE_CONNECTING || connectionState == STATE_CONNECTED)) {
            LogUtil.w(TAG, "connect abort mBluetoothDeviceAddress.equals(address)|| " +
                    "(mConnectionState == STATE_CONNECTING || mConnectionState == STATE_CONNECTED)");
            return true;
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            LogUtil.w(TAG, "connect abort device == null");
            return false;
        }
        int deviceType = device.getType();
        String deviceName = device.getName();
        if (deviceType == BluetoothDevice.DEVICE_TYPE_LE || deviceType == BluetoothDevice.DEVICE_TYPE_DUAL) {
            LogUtil.i(TAG, "connect device name:" + deviceName + ",device type:" + deviceType);
            // The address bytes are handed to the SDK before connecting, ahead of any frame it
            // decodes.
            Gamesir.setBTMac(parseMac(address));
            // autoConnect is false, so the stack makes one direct attempt; the outcome arrives in
            // onConnectionStateChange.
            bluetoothGatt = device.connectGatt(context, false, gattCallback);
            connectedAddress = address;
            connectionState = STATE_CONNECTING;
            return true;
        }
        LogUtil.w(TAG, "connect abort bluetoothDevice not support ble," +
                "device name:" + deviceName + "address:" + address + "type:" + deviceType);
        return false;
    }

    // Returns null when there is no GATT object.
    public List<BluetoothGattService> getServices() {
        if (bluetoothGatt == null) {
            return null;
        }
        return bluetoothGatt.getServices();
    }

    // Chooses the setup path by the name of the device at connectedAddress, checked in order. The
    // exact bilateral name goes to displayBilateralServices, and a fixed set of names only records
    // firmware 0. Names containing either of two suffixed variants get a firmware read only. Two
    // names use setupGameServices, two use setupDefaultServices, and any other name uses the
    // default chain.
    @SuppressLint("NewApi")
    private void displayGattServices(BluetoothGatt gatt, List<BluetoothGattService> gattServices) {
        if (gattServices == null) {
            LogUtil.i(TAG, "displayGattServices abort gattServices == null");
            return;
        }

        if (bluetoothAdapter == null || connectedAddress == null) {
            LogUtil.i(TAG, "displayGattServices abort mBluetoothAdapter == null || mBluetoothDeviceAddress == null");
            return;
        }

        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(connectedAddress);
        String deviceName = device.getName();

        // A device whose name is null gets no setup at all, so its characteristic fields keep
        // whatever values they already held.
        if (deviceName == null) {
            LogUtil.i(TAG, "displayGattServices abort device.getName() == null");
            return;
        }

        if (deviceName.equalsIgnoreCase("Peldetra-PA3132")) {
            displayBilateralServices(gattServices);
            return;
        }

        if (deviceName.equalsIgnoreCase("")
                || deviceName.equalsIgnoreCase("")
                || deviceName.equalsIgnoreCase("")
                || deviceName.equalsIgnoreCase("PELDETRA Blade Gamepad 3_DFU")
        ) {
            setUnknownFirmware(gattServices);
            return;
        }

        if (deviceName.toLowerCase().contains("Peldetra-PA3132-R".toLowerCase()) ||
                deviceName.toLowerCase().contains("Peldetra-PA3132-L".toLowerCase())) {
            discoverUnilateralServices(gattServices);
            return;
        }

        if (deviceName.equalsIgnoreCase("PELDETRA Cyber Gamepad")
                || deviceName.equalsIgnoreCase("RM Cyber Gamepad_G")) {
            setupGameServices(gatt, gattServices);
            return;
        }

        if (deviceName.equalsIgnoreCase("PELDETRA Blade Gamepad 3_BLE") ||
                deviceName.equalsIgnoreCase("PELDETRA Blade Gamepad 3_G")) {
            setupDefaultServices(gatt, gattServices);
            return;
        }

        displayDefaultGattServices(gatt, gattServices);
    }

    // Looks through every service for the firmware-revision characteristic of the
    // device-information service. It reads that characteristic when found, or records firmware 0
    // otherwise. No notifications are enabled on this path.
    private void discoverUnilateralServices(List<BluetoothGattService> gattServices) {
        for (BluetoothGattService gattService : gattServices) {
            String serviceUuid = gattService.getUuid().toString();
            LogUtil.i(TAG, "displayXPA3132UnilateralServices gattService uuid: " + serviceUuid);

            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                String characteristicUuid = gattCharacteristic.getUuid().toString();
                LogUtil.i(TAG, "displayXPA3132UnilateralServices characteristic uuid is " + characteristicUuid);
                if (GattUuids.SERVICE_DEVICE_INFO.equals(serviceUuid)) {
                    if (characteristicUuid.equals(GattUuids.CHAR_FIRMWARE_REV)) {
                        firmwareCharacteristic = gattCharacteristic;
                    }
                }
            }
        }

        if (firmwareCharacteristic != null) {
            readCharacteristic(firmwareCharacteristic);
        } else {
            DeviceStatusInfo deviceStatusInfo = BTDeviceManager.getDeviceStatusInfo();
            deviceStatusInfo.setFirmware(String.valueOf(0));
            BTDeviceManager.updateDeviceInfo(deviceStatusInfo);
        }
    }

    // Listeners receive every write status and notification through listenerManager.
    public void addStateListener(BleNotificationCallback callback) {
        listenerManager.addListener(callback);
    }

    public void removeStateListener(BleNotificationCallback callback) {
        listenerManager.removeListener(callback);
    }

    // Stores the callback, then connects or disconnects only when the link is not already in the
    // requested state. In that case the handler reports the result, or a timeout failure after 3
    // seconds. When the link is already in that state, the callback gets success 1 or 2 at once.
    // An exception is reported as failure -1.
    public void connectOrDisconnect(String mac, boolean connect, ConnectCallback callback) {
        try {
            this.connectCallback = callback;
            if (connect) {
                if (!HandleStateInfoUtil.isBleDevice()) {
                    // The timeout is posted before connecting. If connect() returns without
                    // starting a connection, the timeout is the only outcome the callback sees.
                    handler.sendEmptyMessageDelayed(0, 3000);
                    initialize(context);
                    connect(context, mac);
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(1, (BluetoothGatt) null);
                    return;
                }
            } else {
                if (HandleStateInfoUtil.isBleDevice()) {
                    // The same 3-second timeout guards the disconnect; onConnectionStateChange
                    // removes it when the disconnected state arrives.
                    handler.sendEmptyMessageDelayed(0, 3000);
                    disconnect();
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(2, (BluetoothGatt) null);
                    return;
                }
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "ConnectOrNotDevice error:" + e);
            if (callback != null) {
                callback.onFail(-1, e.toString());
            }
        }
    }

    // Records the handle-data, status and firmware-revision characteristics. When a status
    // characteristic exists, it starts the callback chain: enable status notifications, write
    // PAYLOAD_A, read the status characteristic, then enable key notifications. Otherwise it only
    // reads the firmware revision.
    private void displayDefaultGattServices(BluetoothGatt gatt, List<BluetoothGattService> gattServices) {
        for (BluetoothGattService gattService : gattServices) {
            String uuid = gattService.getUuid().toString();
            LogUtil.v(TAG, "displayDefaultGattServices serviceUUID :" + uuid);
            if (GattUuids.SERVICE_GAMEPAD.equals(uuid)) {
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    String characteristicUuid = gattCharacteristic.getUuid().toString();
                    LogUtil.v(TAG, "displayDefaultGattServices characteristicUuid :" + characteristicUuid);
                    if (characteristicUuid.equals(GattUuids.CHAR_HANDLE_DATA)) {
                        keyCharacteristic = gattCharacteristic;
                    } else if (characteristicUuid.equals(GattUuids.CHAR_865F)) {
                        LogUtil.d(TAG, gattCharacteristic.getUuid().toString());
                        notifyCharacteristic = gattCharacteristic;
                    }
                }
            } else if (GattUuids.SERVICE_DEVICE_INFO.equals(uuid)) {
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    LogUtil.v(TAG, "displayDefaultGattServices characteristicUuid :" + gattCharacteristic.getUuid().toString());
                    if (gattCharacteristic.getUuid().toString().equals(GattUuids.CHAR_FIRMWARE_REV)) {
                        firmwareCharacteristic = gattCharacteristic;
                    }
                }
            }
        }

        if (notifyCharacteristic != null) {
            setCharacteristicNotification(notifyCharacteristic, FLAG_ON, this::writeGameSirAfterInit);
        } else if (firmwareCharacteristic != null) {
            readCharacteristic(firmwareCharacteristic);
        }
    }

    // Runs when the status-notification descriptor write completes and writes PAYLOAD_A; the write
    // completion starts readAfterNotify.
    private void writeGameSirAfterInit(BluetoothGattCharacteristic gattCharacteristic, boolean result) {
        LogUtil.i(TAG, "onDescriptorWrite writeDataForGameSir");
        writeNotifyWithCallback(PAYLOAD_A, this::readAfterNotify);
    }

    // Reads the status characteristic after PAYLOAD_A; the read result enables key notifications.
    private void readAfterNotify(BluetoothGattCharacteristic gattCharacteristic, boolean result) {
        readNotifyCharacteristic(this::enableKeyNotifyRetry);
    }
}
