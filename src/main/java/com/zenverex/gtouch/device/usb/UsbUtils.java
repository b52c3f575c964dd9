/*
 * Manages a USB HID link through a bound USBService held by a process-wide singleton. The
 * singleton stores the target device and a pending connect callback, binds the service on first
 * connect, and hands both over in onServiceConnected. A background ReadThread polls 64-byte
 * reports while the reading flag is set. Reports whose first byte is 0x43 or 0x44 go to
 * GamepadStateParser; other reports go to a one-shot ReadCallback. Plain writes stop that loop and
 * wait for it, so the caller can read the reply itself. writeUsbConfig streams a byte array as
 * checksummed 32-byte frames with a read-back after each; static listeners get readyUsbHidDevice
 * on registration and on resetAsync.
 */
package com.zenverex.gtouch.device.usb;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.ConditionVariable;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.util.BleUtil;
import com.zenverex.gtouch.sdk.GamesirUtil;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.thread.PQueueRunnable;
import com.zenverex.gwlibrary.thread.ThreadQueueManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class UsbUtils {
    public static final String TAG = UsbUtils.class.getSimpleName();
    /**
     * 空闲
     */
    public static final int STATE_IDLE = 0;
    /**
     * 设备扫描中
     */
    public static final int STATE_SCANNING = STATE_IDLE + 1;
    /**
     * 设备连接中
     */
    public static final int STATE_CONNECTING = STATE_SCANNING + 1;
    /**
     * 设备已就绪
     */
    public static final int STATE_CONNECTED = STATE_CONNECTING + 1;
    /**
     * 设备初始化出错
     */
    public static final int STATE_ERROR = STATE_CONNECTED + 1;

    /**
     * Iteration and the remove-then-add in registerListener lock this list explicitly, because the
     * synchronized wrapper only guards single calls; listeners compare by identifier, so one
     * identifier keeps one entry.
     */
    private static final List<UsbHidDeviceListener> listeners = Collections.synchronizedList(new LinkedList<>());
    /**
     * One worker thread runs resetAsync notifications in order, off the caller's thread.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Set in onServiceConnected and cleared on service disconnect or unbind; nearly every
     * operation checks it and fails or does nothing while it is null.
     */
    private USBService mUsbService;
    /**
     * Last device passed to connectDevice; if binding is still pending, onServiceConnected
     * connects to it then.
     */
    private UsbHidDevice device;
    /**
     * Saved only when connectDevice must bind first, and handed to connectToUsb once the service
     * arrives.
     */
    private com.zenverex.gtouch.device.usb.UsbHidDeviceListener connectCallback;
    /**
     * One-shot: the read thread clears it before invoking it, so only the first non-keyboard
     * report after writeWithCallback reaches it.
     */
    private ReadCallback readCallback;
    /**
     * The read loop runs while this is true; stopRead only clears it, so the thread exits after
     * its current read returns, which can take up to the 1000 ms read timeout.
     */
    private boolean reading = false;
    /**
     * Non-null while a read loop runs, which keeps startRead from launching a second thread.
     */
    private ReadThread readThread;
    /**
     * Static device value delivered to every listener, including null when nothing is ready.
     */
    private static UsbHidDevice readyUsbHidDevice;
    /**
     * Set for the length of writeUsbConfig so an overlapping call is refused with code 2.
     */
    private boolean configWriting;

    private static UsbUtils instance;

    /**
     * Package-private accessor that logs whether the ready device is null before returning it.
     */
    static UsbHidDevice getReadyUsbHidDevice() {
        LogUtil.i(TAG, "getReadyConnectUsbHidDevice,device" + " is null? " + (readyUsbHidDevice == null));
        return readyUsbHidDevice;
    }

    /**
     * Creates the instance lazily under the class lock; later calls just return the same object.
     */
    public static UsbUtils getInstance() {
        synchronized (UsbUtils.class) {
            if (instance == null) {
                LogUtil.i(TAG, "new USBUtils ");
                instance = new UsbUtils();
            }
        }
        return instance;
    }

    /**
     * Binding completes asynchronously here; a binder of any other type is rejected and leaves
     * mUsbService unchanged.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.i(TAG, "bindService onServiceConnected");
            if (!(service instanceof USBService.LocalBinder)) {
                LogUtil.e(TAG, "bindService onServiceConnected type not match");
                return;
            }
            mUsbService = ((USBService.LocalBinder) service).getService();
            // Completes a connect that connectDevice deferred because the service was not yet
            // bound.
            if (device != null) {
                mUsbService.connectToUsb(device, connectCallback);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.i(TAG, "bindService onServiceDisconnected");
            // With the reference cleared, isConnected returns false and writes fail until the
            // service is bound again.
            mUsbService = null;
        }
    };
    private final ConditionVariable bindCondition = new ConditionVariable();

    /**
     * Registers a named task queue whose runnable blocks on take until a task arrives, then runs
     * it; an interrupt while waiting is printed and swallowed.
     */
    private UsbUtils() {
        ThreadQueueManager.get().createThreadQueue("USBGTouchEventQueue", new PQueueRunnable(new LinkedBlockingQueue<>()) {
            Runnable runnable;

            @Override
            public void run() {
                try {
                    runnable = (Runnable) queue.take();
                    if (runnable != null) {
                        runnable.run();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 与usb设备建立连接
     *
     * @param context     上下文
     * @param usbDevice   usb设备
     * @param connectHook 连接事件回调
     * @return 连接是否已开始
     */
    public boolean connectUsb(Context context, UsbDevice usbDevice, com.zenverex.gtouch.device.usb.UsbHidDeviceListener connectHook) {
        UsbHidDevice usbHidDevice = null;
        // Both a thrown exception and a null result are reported as false, and no service or
        // device state changes.
        try {
            usbHidDevice = UsbHidDevice.toUsbHidDevice(context, usbDevice);
        } catch (Exception e) {
            LogUtil.e(TAG, "connectToUSB: toUsbHidDevice error", e);
        }
        if (usbHidDevice == null) {
            // 设备不可用
            LogUtil.w(TAG, "connectToUSB failure,usbHidDevice is null");
            return false;
        }
        return connectDevice(context, usbHidDevice, connectHook);
    }

    /**
     * Asks the service to drop the device but keeps the binding itself.
     */
    public void disconnect() {
        LogUtil.d(TAG, "disConnectUSB: service=null=" + (mUsbService == null));
        if (mUsbService != null) {
            mUsbService.disconnect();
        }
    }

    public boolean isConnected() {
        if (mUsbService == null) {
            return false;
        } else {
            return mUsbService.isDeviceConnected();
        }
    }

    /**
     * Binding is asynchronous, so right after bindUsbService the service is usually still null and
     * updateDeviceInfo is skipped. The 500 ms pause gives the loop time to see the cleared flag;
     * it does not wait for the thread to end.
     */
    public void resetUsb(Context mContext) {
        if (mUsbService == null) {
            bindUsbService(mContext);
        }
        if (reading) {
            stopRead();
            SystemClock.sleep(500);
        }
        if (mUsbService != null) {
            mUsbService.updateDeviceInfo();
        }
    }

    /**
     * Notifies listeners on the executor thread, so the caller does not block on listener code.
     */
    public void resetAsync() {
        executor.execute(UsbUtils::notifyListeners);
    }

    public boolean startRead() {
        // Without a bound service this sets reading to false, which also stops a loop that is
        // already running.
        reading = mUsbService != null;
        // If an old thread is still finishing, reading is set back to true and that thread keeps
        // looping instead of a new one starting.
        if (reading && readThread == null) {
            readThread = new ReadThread();
            readThread.start();
        }
        LogUtil.d(TAG, "startRead() isRunning = " + reading);
        return reading;
    }

    class ReadThread extends Thread {
        @Override
        public void run() {
            LogUtil.i(TAG, "run startRead isRunning:" + reading);
            // The loop ends when stopRead clears the flag or the service reports the device as
            // disconnected.
            while (reading && isConnected()) {
                byte[] bytes = readData(64, 1000);
                if (!BleUtil.isEmptyData(bytes)) {
                    // Masking to an unsigned value makes the comparison with 0x43 and 0x44
                    // independent of byte sign.
                    int firstByte = bytes[0] & 0xff;
                    boolean keyboardData = firstByte == 0x43 || firstByte == 0x44;
                    LogUtil.e(TAG, "read_GCM_key:" + BleUtil.toHexString(bytes) + ",keyboardData:" + keyboardData);
                    // Keyboard reports go only to the parser and never consume the pending
                    // callback.
                    if (keyboardData) {
                        GamepadStateParser.analyseGcmData(bytes);
                        continue;
                    }
                    // Copying to a local and clearing the field before the call makes the callback
                    // fire at most once per writeWithCallback.
                    ReadCallback callback = readCallback;
                    if (callback != null) {
                        readCallback = null;
                        callback.onData(bytes);
                    }
                } else {
                    LogUtil.i(TAG, "usbRead: 数组为空");
                    try {
                        // A short pause keeps the loop from spinning while reads come back empty.
                        Thread.sleep(8);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            // Clearing readThread lets a later startRead start a new thread.
            reading = false;
            readThread = null;
            LogUtil.d(TAG, "stopRead()");
        }

    }

    /**
     * Only clears the flag; the thread notices it on its next loop check.
     */
    public void stopRead() {
        reading = false;
    }


    /**
     * Like resetUsb but never binds; it does nothing unless the service is already bound.
     */
    public void resetIfConnected() {
        if (mUsbService != null) {
            if (reading) {
                stopRead();
                SystemClock.sleep(500);
            }
            // Checked again because the service can disconnect during the 500 ms sleep.
            if (mUsbService != null) {
                mUsbService.updateDeviceInfo();
            }
        }
    }

    /**
     * The app's main process is named after the package by default; an unresolved name gives
     * false.
     */
    public boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        return processName != null && processName.equalsIgnoreCase(context.getPackageName());
    }

    /**
     * Android throws IllegalArgumentException when this connection is not currently bound.
     */
    public void unbindUsbService(Context mContext) {
        if (mContext != null) {
            mContext.unbindService(serviceConnection);
            mUsbService = null;
        }
    }

    /**
     * Each attached UsbDevice can contribute zero or more HID entries; a missing USB system
     * service throws.
     */
    public static List<UsbHidDevice> listUsbHidDevices(Context context) throws Exception {
        UsbManager usbManager = (UsbManager) context.getApplicationContext().getSystemService(Context.USB_SERVICE);
        if (usbManager == null) {
            throw new Exception("no usb service");
        }
        Map<String, UsbDevice> deviceList = usbManager.getDeviceList();
        List<UsbHidDevice> usbDevices = new ArrayList<>();
        for (UsbDevice device1 : deviceList.values()) {
            List<UsbHidDevice> usbHidDeviceList;
            usbHidDeviceList = UsbHidDevice.getUsbHidDeviceListFromUsbDevice(usbManager, device1);
            usbDevices.addAll(usbHidDeviceList);
        }
        return usbDevices;
    }

    /**
     * 用设备连接
     *
     * @param context       上下文
     * @param usbHidDevice  usb设备
     * @param connectHook   连接事件回调
     * @return 连接是否已开始
     */
    public boolean connectDevice(Context context, UsbHidDevice usbHidDevice, com.zenverex.gtouch.device.usb.UsbHidDeviceListener connectHook) {
        // When binding is needed, the result is whether bindService started, not whether the
        // device connected.
        device = usbHidDevice;
        com.zenverex.gtouch.device.usb.UsbHidDeviceListener connectHook2 = connectHook;
        if (mUsbService == null) {
            this.connectCallback = connectHook2;
            return bindUsbService(context);
        } else {
            return mUsbService.connectToUsb(usbHidDevice, connectHook2);
        }
    }

    /**
     * Returns true without rebinding when the service is already held.
     */
    private boolean bindUsbService(Context mContext) {
        if (mUsbService == null) {
            LogUtil.i(TAG, "bindService start");
            return mContext.bindService(new Intent(mContext, USBService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
        return true;
    }

    /**
     * Both branches pass the current readyUsbHidDevice. Callbacks run while the list lock is held,
     * so registerListener on another thread waits until they finish.
     */
    private static void notifyListeners() {
        synchronized (listeners) {
            for (UsbHidDeviceListener listener : listeners) {
                if (readyUsbHidDevice == null) {
                    listener.onDeviceChanged(null);
                } else {
                    listener.onDeviceChanged(readyUsbHidDevice);
                }
            }
        }
    }

    /**
     * Runs synchronously; listing errors propagate to the caller, and a null result discards the
     * list.
     */
    public static void queryDevices(Context context, UsbDeviceListListener result) throws Exception {
        List<UsbHidDevice> list = listUsbHidDevices(context);
        if (result != null) {
            result.onDeviceListChanged(list);
        }
    }

    /**
     * Removing first means re-registering an identifier replaces the old entry and moves it to the
     * end. The new listener is told the current device at once, under the same lock.
     */
    public void registerListener(UsbHidDeviceListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            listeners.add(listener);
            if (readyUsbHidDevice == null) {
                listener.onDeviceChanged(null);
            } else {
                listener.onDeviceChanged(readyUsbHidDevice);
            }
        }
    }

    public boolean connectByProductName(Context context, String productName, com.zenverex.gtouch.device.usb.UsbHidDeviceListener connectHook) {
        // Connects only when GamesirUtil accepts the factory device's product name and that name
        // equals productName; Objects.equals tolerates nulls.
        UsbHidDevice usbHidDevice = UsbHidDevice.factory(context, 0, 0);
        if (!isSupportedDevice(usbHidDevice)) {
            return false;
        }
        if (Objects.equals(productName, usbHidDevice.getUsbDevice().getProductName())) {
            return connectDevice(context, usbHidDevice, connectHook);
        }
        return false;
    }

    public boolean connectByVendorProduct(Context context, int vendor, int product, com.zenverex.gtouch.device.usb.UsbHidDeviceListener connectHook) {
        // Unlike connectByProductName, no support check runs before connecting.
        UsbHidDevice usbHidDevice = UsbHidDevice.factory(context, vendor, product);
        return connectDevice(context, usbHidDevice, connectHook);
    }

    /**
     * Equality uses only the identifier, so two listeners with the same identifier count as one
     * even if their classes differ.
     */
    public abstract static class UsbHidDeviceListener {
        private final String identifier;

        public UsbHidDeviceListener(String identifier) {
            this.identifier = identifier;
        }

        public abstract void onDeviceChanged(UsbHidDevice device);

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null) return false;

            UsbHidDeviceListener listener = (UsbHidDeviceListener) o;
            return Objects.equals(identifier, listener.identifier);
        }


        @Override
        public int hashCode() {
            return identifier != null ? identifier.hashCode() : 0;
        }
    }

    /**
     * Calls closeDevice on the service only when it is bound, and keeps the binding.
     */
    public void close() {
        LogUtil.d(TAG, "disConnectUSB: service=null=" + (mUsbService == null));
        if (mUsbService != null) {
            mUsbService.closeDevice();
        }
    }

    /**
     * 带超时的读取
     *
     * @param i          长度
     * @param timeOutMil 超时
     * @return 读取到的数据
     */
    public byte[] readData(int i, int timeOutMil) {
        // When unbound, callers still get an array of the requested length, all zeros; for
        // example, readData(64, 1000) returns 64 zero bytes.
        if (mUsbService == null) {
            LogUtil.w(TAG, "Read data fail mUsbService is null");
            return new byte[i];
        }
        return mUsbService.readDataTimeout(i, timeOutMil);
    }

    /**
     * Makes a single attempt with no reply read, and stops the read loop first because sendData
     * passes stop as true.
     */
    public boolean writeData(byte[] data) {
        return sendData(data, 1, null);
    }

    public boolean sendData(byte[] data, int trytime, ReadCallback callback) {
        return writeWithRetry(data, trytime, callback, true);
    }

    /**
     * The loop is stopped so ReadThread cannot take the reply that this method, or its caller, is
     * about to read. The join is skipped on the read thread itself, where a ReadCallback calling
     * back in would otherwise wait for its own thread. An interrupt during the join is restored.
     */
    public boolean writeWithRetry(byte[] data, int trytime, ReadCallback callback, boolean stop) {
        if (mUsbService == null) {
            return false;
        }
        if (stop && reading) {
            ReadThread thread = readThread;
            stopRead();
            SystemClock.sleep(500);
            if (thread != null && thread != Thread.currentThread()) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        boolean success = false;
        // Retries until a write succeeds; a trytime of 0 or less returns false without writing.
        for (int i = 0; i < trytime; i++) {
            if (mUsbService == null) {
                break;
            }
            success = mUsbService.writeData(data);
            if (success) {
                if (callback != null) {
                    // A reply is read only after a successful write, and only when a callback is
                    // present, with a 500 ms timeout.
                    byte[] response = readData(64, 500);
                    callback.onData(response);
                }
                break;
            }
        }
        return success;
    }

    /**
     * Takes the opposite approach from writeWithRetry: the read loop keeps running and delivers
     * the reply through readCallback. Binding is asynchronous, so a first call made while unbound
     * usually finds the service still null and returns false.
     */
    public boolean writeWithCallback(Context context, byte[] data, int tryCount, ReadCallback callback) {
        if (mUsbService == null) {
            bindUsbService(context);
        }
        if (!reading) {
            startRead();
            SystemClock.sleep(500);
        }
        // Set before writing so a fast reply is not missed by the read thread.
        readCallback = callback;
        boolean sendSuccess = false;
        for (int i = 0; i < tryCount; i++) {
            if (mUsbService == null) {
                break;
            }
            sendSuccess = mUsbService.writeData(data);
            if (sendSuccess) {
                break;
            }
        }
        return sendSuccess;
    }

    public interface ReadCallback {
        void onData(byte[] data);
    }

    /**
     * 获取当前设备所在进程名
     *
     * @param context 上下文
     * @return 进程名
     */
    public String getProcessName(@NonNull Context context) {
        // Scans running processes for this pid; returns null when none matches.
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningApps =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            try {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "getProcessName error:" + e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * 是否GamesirUtil支持的usb设备
     *
     * @param usbHidDevice usb hid设备
     * @return 是否usb hid设备
     */
    private boolean isSupportedDevice(final UsbHidDevice usbHidDevice) {
        // A null device or a null USB device counts as unsupported before the name check runs.
        if (usbHidDevice == null || usbHidDevice.getUsbDevice() == null) {
            return false;
        }
        return GamesirUtil.checkDeviceName(usbHidDevice.getUsbDevice().getProductName());
    }

    /**
     * Codes follow WriteConfigCallback; the no-service case reports code 4 with the same message
     * as a null input. Each frame is 0x0f, 0x00, the offset as two bytes low byte first, up to 32
     * payload bytes, then a checksum byte.
     */
    public boolean writeUsbConfig(byte[] upData, WriteConfigCallback callback) {
        if (configWriting) {
            if (callback != null)
                callback.onWriteResult(2, null, "正在写配置，请稍后再试");
            return false;
        }
        if (upData == null) {
            if (callback != null)
                callback.onWriteResult(1, null, "send data is null");
            return false;
        }
        if (mUsbService == null) {
            if (callback != null)
                callback.onWriteResult(4, null, "send data is null");
            return false;
        }
        configWriting = true;
        LogUtil.d(UsbUtils.TAG, "write config");
        StringBuilder stringBulider = new StringBuilder();
        for (int i = 0, len = upData.length; i < len; i++) {
            stringBulider.append(String.format("%02x ", upData[i]));
        }
        String statusTag = stringBulider.toString();
        LogUtil.d(UsbUtils.TAG, "length=" + upData.length + "byte-data:" + stringBulider);
        int p = 0;
        // A do-while means an empty array still sends one frame: d is 0, giving a 5-byte frame at
        // offset 0.
        do {
            // For 70 bytes, the chunks are 32, 32 and 6 at offsets 0, 32 and 64, giving frames of
            // 37, 37 and 11 bytes.
            int d = Math.min(upData.length - p, 32);
            byte[] data = new byte[5 + d];
            data[0] = (byte) 0x0f;
            data[1] = 0x00;
            data[2] = (byte) (p & 0xff);
            data[3] = (byte) ((p >> 8) & 0xff);
            try {
                System.arraycopy(upData, p, data, 4, d);
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
            }
            int sum = 0;
            // The checksum covers the header as well as the payload; summing signed bytes leaves
            // the same low 8 bits as summing unsigned ones.
            for (int i = 0; i < d + 4; i++) {
                sum += data[i];
            }
            data[4 + d] = (byte) (sum & 0xff);
            try {
                StringBuilder builder = new StringBuilder();
                for (byte b : data) {
                    builder.append(String.format("%02x ", b));
                }
                LogUtil.i("writeUsbConfig ", "write usb config ----》write data: " + builder);
                // writeData halts the read loop first, so the readData below receives the device's
                // reply directly.
                writeData(data);
                LogUtil.i("writeUsbConfig ", "write usb config ----》read data");
                byte[] result = readData(64, 5000);
                StringBuilder builder1 = new StringBuilder();
                for (byte b1 : result) {
                    builder1.append(String.format("%02x ", b1));
                }
                LogUtil.i("writeUsbConfig ", "write usb config ----》read data: " + builder1);
                // A zero at reply index 2 aborts the whole transfer with code 3.
                if (result[2] == 0) {
                    if (callback != null)
                        callback.onWriteResult(3, statusTag, "写入错误，中止!");
                    LogUtil.e(TAG, "写入错误，中止");
                    configWriting = false;
                    return false;
                }
            } catch (Exception e) {
                // With a callback, an exception aborts with code 4; without one, it is only logged
                // and the next chunk is still sent.
                if (callback != null) {
                    callback.onWriteResult(4, statusTag, e.toString());
                    configWriting = false;
                    return false;
                }
                LogUtil.e(TAG, e.toString());
            }
            p += d;
        } while (p < upData.length);
        // The end frame uses 0xffff as its offset, and its last byte follows the checksum rule:
        // 0x0f + 0xff + 0xff = 0x20d, low byte 0x0d.
        byte[] data = new byte[]{0x0f, 0x00, (byte) 0xff, (byte) 0xff, 0x0d};
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : data) {
                builder.append(String.format("%02x ", b));
            }
            LogUtil.i("writeUsbConfig ", "write usb config ----》write data: " + builder);
            writeData(data);
            LogUtil.i("writeUsbConfig ", "write usb config ----》read data");
            byte[] result = readData(64, 1000);
            StringBuilder builder1 = new StringBuilder();
            for (byte b1 : result) {
                builder1.append(String.format("%02x ", b1));
            }
            LogUtil.i("writeUsbConfig ", "write usb config ----》read data: " + builder1);
            // The reply to the end frame is logged but not checked. The 2 s wait happens only when
            // a callback exists, before code 0 is reported.
            if (callback != null) {
                try {
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onWriteResult(0, statusTag, "写入结束");
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onWriteResult(4, statusTag, e.toString());
            }
            LogUtil.e(TAG, "写入配置 error:" + e);
        }

        // Reached even when the end-frame exchange threw, so the method still returns true.
        configWriting = false;
        return true;
    }
    /**
     * msg carries the hex dump of the whole input for codes 0, 3 and 4 once writing has begun, and
     * is null for the early refusals.
     */
    public interface WriteConfigCallback {
        /**
         * 写入配置结果
         *
         * @param code 0成功，1 写入数据为null，2正在写配置，3读取应答返回0，中止写入，4 服务为空或异常
         * @param msg  写入数据的十六进制文本
         * @param i    结果说明
         */
        void onWriteResult(int code, String msg, String i);
    }

}
