/*
 * Keeps one process-wide USB connection snapshot, currentInfo, and broadcasts its changes to
 * registered listeners. connectDevice and setConnectedDevice replace the snapshot when the device,
 * connection type or product name differs. setUsbConnected creates the snapshot or sets its flag,
 * and updateStatus swaps in new status info. Notifications run on one shared single-thread
 * executor, so listeners are called off the caller's thread in queue order, each pass holding the
 * list lock. Listeners are identified by their key string, so registering a second listener with
 * the same key replaces the first.
 */
package com.zenverex.gtouch.device.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.ota.DeviceNameResolver;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class USBDeviceManager {

    private static final String LOG_TAG = "USBDeviceManager";
    /**
     * Iteration over a synchronized list must hold its lock, which is why every loop and
     * remove-then-add pair below synchronizes on it.
     */
    private static final List<Listener> listeners;
    /**
     * A single worker thread delivers state and status notifications one at a time, in the order
     * they were queued.
     */
    private static final Executor executor;

    public static boolean enabled;

    public USBDeviceManager(Context context) {
        this.context = context;
    }

    static {
        listeners = Collections.synchronizedList(new LinkedList<>());
        executor = Executors.newSingleThreadExecutor();
        enabled = true;
    }

    /**
     * Starts as a NOT-type snapshot with no device; this class only ever replaces it with a newly
     * built, non-null snapshot.
     */
    static ConnectionState2 currentInfo = new ConnectionState2();

    /**
     * Returns the live object, so later setUsbConnected or updateStatus calls change what the
     * caller holds until setConnectedDevice replaces it.
     */
    public static ConnectionState2 getConnectionInfo() {
        return currentInfo;
    }

    private final Context context;

    ///////////////////////
    // 通知连接状态改变  //
    ///////////////////////
    private static void notifyListeners() {
        // currentInfo is read when the task runs, not when it was queued, so several quick changes
        // can each deliver the newest snapshot.
        synchronized (listeners) {
            for (Listener listener : listeners) {
                listener.onStateChanged(currentInfo);
            }
        }
    }

    public static void notifyStateAsync() {
        // Queues a state broadcast and returns at once.
        executor.execute(USBDeviceManager::notifyListeners);
    }

    /**
     * Wraps the raw device with UsbHidDevice.toUsbHidDevice and records it as a USB connection; a
     * null device or a null wrapper is only logged, and any exception is caught and logged so the
     * caller never sees it.
     */
    public static void connectDevice(Context context, UsbDevice usbDevice) {
        try {
            if (null == usbDevice) {
                LogUtil.w(LOG_TAG, "setConnectDevice error:device is null");
                return;
            }
            UsbHidDevice usbHidDevice = UsbHidDevice.toUsbHidDevice(context, usbDevice);
            if (null != usbHidDevice) {
                setConnectedDevice(usbHidDevice, ConnectType.USB);
            } else {
                LogUtil.w(LOG_TAG, "setConnectDevice error:usbHidDevice is null");
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "setConnectDevice error:" + e.getMessage(), e);
        }
    }

    ///////////////////////
    // 状态监听器增删及通知  //
    ///////////////////////
    public static void addListener(Listener func) {
        // Removing first means a listener whose key is already registered is replaced and moved to
        // the end. The current snapshot is then delivered synchronously on the caller's thread,
        // under the list lock, so a new listener starts with the present state.
        synchronized (listeners) {
            listeners.remove(func);
            listeners.add(func);
            func.onStateChanged(currentInfo);
        }
    }

    public static void removeListener(Listener func) {
        synchronized (listeners) {
            // Removal matches by key equality, so a different instance with the same key is
            // removed too.
            listeners.remove(func);
        }
    }

    ///////////////////////////
    // USB设备连接信息改变，重新设置连接信息  //
    ///////////////////////////
    public static void setConnectedDevice(UsbHidDevice usbHidDevice, USBDeviceManager.ConnectType connectType) {
        // productId and vendorId come from the device, or -1 when there is none.
        ConnectionState2 wrap = new ConnectionState2(usbHidDevice, connectType);
        // productName is filled in before this comparison, so a USB wrap carries the device's name.
        if (wrap.connectType == USBDeviceManager.ConnectType.USB) {
            wrap.productName = usbHidDevice.getUsbDevice().getProductName();
        }
        // Same device, same type and same product name means nothing changed, so no broadcast is
        // queued.
        boolean b1 = currentInfo.equals(wrap);
        if (b1) return;
        // A change between two NOT snapshots is dropped, for example a NOT report with a different
        // device while already NOT; any case with a USB side goes on to replace currentInfo.
        if (currentInfo.connectType != ConnectType.NOT || wrap.connectType != ConnectType.NOT) {
            if (wrap.connectType == USBDeviceManager.ConnectType.USB) {
                wrap.productName = usbHidDevice.getUsbDevice().getProductName();
            }
        } else {
            return;
        }
        // The replacement starts with fresh DeviceStatusInfo and gcmConnected false, so the
        // earlier status and flag are not carried over.
        currentInfo = wrap;
        notifyStateAsync();
    }

    public static void updateStatus(DeviceStatusInfo statusInfo) {
        // Mutates the current snapshot in place and broadcasts only the status through
        // onStatusChanged; no state broadcast is queued.
        currentInfo.setStatusInfo(statusInfo);
        notifyStatusAsync(statusInfo);
    }

    public static void notifyStatusAsync(DeviceStatusInfo statusInfo) {
        executor.execute(() -> notifyStatusListeners(statusInfo));
    }

    /**
     * An existing USB snapshot is kept even if usbHidDevice is a different device. With connected
     * false and a non-USB snapshot, only the flag is cleared and the type stays. A state broadcast
     * is queued on every call, even when nothing changed.
     */
    public static void setUsbConnected(UsbHidDevice usbHidDevice, boolean connected) {
        //连接时若当前不是USB连接状态，则新建USB连接信息
        if (currentInfo == null || currentInfo.connectType != ConnectType.USB) {
            if (connected) {
                currentInfo = new ConnectionState2(usbHidDevice, ConnectType.USB);
            }
        }
        if (currentInfo != null) {
            currentInfo.setGcmConnected(connected);
        }
        notifyStateAsync();
    }

    public static void attachListener(Listener func) {
        // Same as addListener but without the initial onStateChanged call.
        synchronized (listeners) {
            listeners.remove(func);
            listeners.add(func);
        }
    }

    public static void removeListenerByName(String name) {
        synchronized (listeners) {
            // The PlaceholderListener carries only the key; since Listener.equals compares keys,
            // this removes the registered listener with that name.
            listeners.remove(new PlaceholderListener(name));
        }
    }

    private static void notifyStatusListeners(DeviceStatusInfo statusInfo) {
        // Delivers the status captured when the task was queued, unlike the state broadcast, which
        // reads currentInfo at run time.
        synchronized (listeners) {
            for (Listener listener : listeners) {
                listener.onStatusChanged(statusInfo);
            }
        }
    }

    /**
     * Equality uses device, type and product name; hashCode uses only device and type, so equal
     * snapshots still share a hash.
     */
    public static class ConnectionState2 {
        public USBDeviceManager.ConnectType connectType = USBDeviceManager.ConnectType.NOT;
        public DeviceStatusInfo statusInfo = new DeviceStatusInfo();
        private boolean gcmConnected = false;
        public int productId = -1;
        public int vendorId = -1;
        public UsbHidDevice usbHidDevice;
        String productName = "";

        public ConnectionState2() {

        }

        public void setGcmConnected(boolean gcmConnected) {
            this.gcmConnected = gcmConnected;
        }

        public void setVendorId(int vid) {
            vendorId = vid;
        }

        public ConnectionState2(UsbHidDevice usbHidDevice, USBDeviceManager.ConnectType connectType) {
            // Both ids fall back to -1 when there is no wrapper or no underlying device, matching
            // the field defaults.
            this.productId = usbHidDevice == null || usbHidDevice.getUsbDevice() == null ? -1 : usbHidDevice.getUsbDevice().getProductId();
            this.vendorId = usbHidDevice == null || usbHidDevice.getUsbDevice() == null ? -1 : usbHidDevice.getUsbDevice().getVendorId();
            this.usbHidDevice = usbHidDevice;
            this.connectType = connectType;
        }

        public String getProductName() {
            String ret = this.productName;
            // An empty stored name falls back to the device's own product name; a null result
            // becomes an empty string, so callers never get null.
            if (usbHidDevice != null && "".equals(this.productName)) {
                ret = usbHidDevice.getUsbDevice().getProductName();
            }
            return ret == null ? "" : ret;
        }

        public int getProductId() {
            return productId;
        }

        public int getVendorId() {
            return vendorId;
        }

        public boolean isUsable() {
            return true;
        }

        /** A pad is on the USB link. */
        public boolean isConnected() {
            return connectType == USBDeviceManager.ConnectType.USB;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ConnectionState2 wrap = (ConnectionState2) o;

            if (usbHidDevice != null ? !usbHidDevice.equals(wrap.usbHidDevice) : wrap.usbHidDevice != null)
                return false;
            if (connectType != wrap.connectType) return false;
            // A null productName makes the comparison false even against another null, so such a
            // snapshot only equals itself.
            return productName != null && productName.equals(wrap.productName);
        }

        public boolean isGcmConnected() {
            return gcmConnected;
        }

        @Override
        public int hashCode() {
            int result = usbHidDevice != null ? usbHidDevice.hashCode() : 0;
            result = 31 * result + (connectType != null ? connectType.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "BTDeviceWrap{" +
                    ", type=" + connectType +
                    ", gcmConnected=" + gcmConnected +
                    ",pid|vid=" + productId + "|" + vendorId +
                    '}';
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getProductNameKey() {
            // Built from getProductName, so it inherits that method's empty-string fallback.
            return DeviceNameResolver.normalizeDeviceName(getProductName());
        }

        public void setStatusInfo(DeviceStatusInfo statusInfo) {
            this.statusInfo = statusInfo;
        }

        public DeviceStatusInfo getStatusInfo() {
            return statusInfo;
        }
    }

    public enum ConnectType {
        USB,
        NOT,
    }

    /**
     * Equality and hash use only the key and ignore the subclass, which is what lets
     * removeListenerByName match a registered listener with a key-only instance.
     */
    public abstract static class Listener {
        public Listener(String keycase) {
            key = keycase;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null) return false;
            Listener listener = (Listener) o;
            return Objects.equals(key, listener.key);
        }

        @Override
        public int hashCode() {
            return key != null ? key.hashCode() : 0;
        }

        public abstract void onStateChanged(USBDeviceManager.ConnectionState2 eventInfo);

        public abstract void onStatusChanged(DeviceStatusInfo statusInfo);

        private String key;
    }

    /**
     * Key-only listener used for removal by name; its callbacks do nothing.
     */
    private static class PlaceholderListener extends Listener {

        public PlaceholderListener(String key) {
            super(key);
        }

        @Override
        public void onStateChanged(USBDeviceManager.ConnectionState2 eventInfo) {

        }

        @Override
        public void onStatusChanged(DeviceStatusInfo statusInfo) {

        }
    }
}
