/*
 * A bound foreground service that holds at most one open UsbHidDevice and moves through IDLE,
 * CONNECTING and CONNECTED. connectToUsb opens the device with a listener. On attach, that
 * listener sends the mode-switch report, runs the device initiator and flags the connection in
 * USBDeviceManager. On detach, it clears the flag and closes the device if it is still current.
 * Reads and writes go straight to the held device and fail soft when it is missing or not
 * connected.
 */
package com.zenverex.gtouch.device.usb;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.zenverex.gtouch.device.usb.initiator.DeviceInitiator;
import com.zenverex.gtouch.device.usb.initiator.DeviceInitiatorFactory;
import com.zenverex.gwlibrary.log.LogUtil;

public class USBService extends Service {

    private static final String TAG = "USBService";

    /**
     * Returned from every onBind, so all clients get the same in-process service object.
     */
    private final IBinder binder = new LocalBinder();

    public static final int EVENT_143 = 0x8f;
    public static final int EVENT_144 = 0x90;
    public static final int EVENT_146 = 0x92;
    public static final int EVENT_147 = 0x93;
    public static final int EVENT_158 = 0x9e;
    public static final int EVENT_159 = 0x9f;

    private static final int STATE_IDLE = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    /**
     * Set to CONNECTING by connectToUsb, to CONNECTED on attach, and back to IDLE by disconnect;
     * closeDevice alone leaves it unchanged.
     */
    private int connectionState = STATE_IDLE;

    private UsbHidDevice hidDevice;

    /**
     * Disconnects the connected or connecting HID device.
     */
    public void disconnect() {
        // Closing before the reset means a later connectToUsb finds IDLE with no device held.
        closeDevice();
        connectionState = STATE_IDLE;

    }

    /**
     * 设置设备信息
     */
    protected void updateDeviceInfo() {
        if (hidDevice == null) {
            LogUtil.e(TAG, "updateDeviceInfo error:mUsbHidDevice == null");
            return;
        }
        UsbDevice usbDevice = hidDevice.getUsbDevice();
        if (null == usbDevice) {
            LogUtil.e(TAG, "updateDeviceInfo error:usbDevice == null");
            return;
        }
        // Devices matching this single-interface vendor and product check skip the initiator;
        // switchHidMode applies the same check.
        if (usbDevice.getInterfaceCount() == 1 && usbDevice.getVendorId() == 0x54C && usbDevice.getProductId() == 0xCE6) {
            LogUtil.i(TAG, "updateDeviceInfo abort isDS5Mode");
            return;
        }
        // The factory picks an initiator for this device; null means there is nothing to update.
        DeviceInitiator initiator = DeviceInitiatorFactory.createInitiator(this, usbDevice);
        if (initiator != null) {
            initiator.updateDeviceInfo();
        }
    }

    /**
     * Check whether a HID Device is connected or not
     *
     * @return flag
     */
    public boolean isDeviceConnected() {
        // Needs both a held device and the device's own connected flag; connectionState is not
        // consulted.
        return hidDevice != null && hidDevice.isConnected();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Notification notify = createForegroundNotification();
        // Promotes the service to the foreground as soon as it is created, with a fixed
        // notification id of 1.
        startForeground(1, notify);
    }

    @Override
    public void onDestroy() {
        closeDevice();
        super.onDestroy();
        // closeDevice runs first so the device is released, while connectionState keeps its last
        // value.
        stopForeground(true);
    }

    private Notification createForegroundNotification() {
        String channelId = "Gamesir-USB-Service";
        // Notification channels exist only from Android O; before that, NotificationCompat ignores
        // the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Gamesir USB Service", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setOngoing(true);
        builder.setSmallIcon(android.R.mipmap.sym_def_app_icon)
                .setCategory(NotificationCompat.CATEGORY_SERVICE);
        return builder.build();
    }

    /**
     * Connects to USB HID device.
     *
     * @return flag
     */
    public boolean connectToUsb(UsbHidDevice usbHidDevice, UsbHidDeviceListener hid) {
        if (usbHidDevice == null) {
            LogUtil.w(TAG, "connectToUSB error:device is null");
            return false;
        }
        int vid = usbHidDevice.getUsbDevice().getVendorId();
        int pid = usbHidDevice.getUsbDevice().getProductId();
        LogUtil.i(TAG, "connectToUSB device vid:" + vid + ",pid:" + pid + ",mConnectionState:" + connectionState);
        // Only CONNECTED is refused. A call made while CONNECTING closes the previous device and
        // replaces hidDevice with the new device.
        if (connectionState == STATE_CONNECTED) {
            LogUtil.i(TAG, "connectToUSB false mConnectionState:" + connectionState);
            return false;
        }
        // State becomes CONNECTING before opening, so the callbacks below can move it on.
        connectionState = STATE_CONNECTING;
        // Passing the object already held skips the close; any other device first closes the held
        // one.
        if (hidDevice != usbHidDevice) {
            closeDevice();
        }
        hidDevice = usbHidDevice;
        // The result arrives later through this listener; returning true only means an open was
        // started.
        usbHidDevice.open(this, new UsbHidDeviceListener() {
            @Override
            public void onDeviceAttached(UsbHidDevice device) {
                LogUtil.i(TAG, "onUsbHidDeviceConnected");
                connectionState = STATE_CONNECTED;
                // The mode switch and initiator update run before USBDeviceManager and the
                // caller's listener are notified.
                switchHidMode();
                updateDeviceInfo();
                USBDeviceManager.setUsbConnected(device, true);
                if (null != hid) {
                    hid.onDeviceAttached(device);
                }
                LogUtil.i(TAG, "USB Connect success!");
            }

            @Override
            public void onDeviceDetached(UsbHidDevice device) {
                LogUtil.w(TAG, "onUsbHidDeviceConnectFailed");
                // The manager flag is cleared and the caller's listener is told before the device
                // is closed.
                USBDeviceManager.setUsbConnected(device, false);
                if (null != hid) {
                    hid.onDeviceDetached(device);
                }
                // This runs after both notifications. If this is still the current device, it
                // closes the device and returns to IDLE.
                if (hidDevice == usbHidDevice) {
                    disconnect();
                }
                LogUtil.i(TAG, "USB Connect Failed!");
            }
        });
        return true;
    }

    /**
     * @param usbHidDevice 设备对象
     * @return flag
     */
    public boolean connect(UsbHidDevice usbHidDevice) {
        // With no caller listener, attach and detach only update this service and
        // USBDeviceManager.
        return connectToUsb(usbHidDevice, null);
    }

    /**
     * 关闭设备
     */
    public void closeDevice() {
        if (null != hidDevice) {
            // The reference is nulled after closing, so later reads and writes take the
            // device-missing branch.
            hidDevice.close();
            hidDevice = null;
        }
    }

    //从Usb设备读数据
    public byte[] readData(int dataLength) {
        // With no usable device, a zero-filled array of the requested length is returned rather
        // than null.
        if (hidDevice == null) {
            LogUtil.w(TAG, "Read data fail mUsbHidDevice is null");
            return new byte[dataLength];
        }
        if (!isDeviceConnected()) {
            LogUtil.w(TAG, "Read data fail is not connected");
            return new byte[dataLength];
        }
        return hidDevice.read(dataLength);
    }

    /**
     * Same fallbacks as readData; only the timed device read differs.
     */
    public byte[] readDataTimeout(int dataLength, int timeOut) {
        if (hidDevice == null) {
            LogUtil.w(TAG, "Read data fail mUsbHidDevice is null");
            return new byte[dataLength];
        }
        if (!isDeviceConnected()) {
            LogUtil.w(TAG, "Read data fail is not connected");
            return new byte[dataLength];
        }
        return hidDevice.read(dataLength, timeOut);
    }

    /**
     * Returns false without writing when no device is held or it is not connected; otherwise
     * returns the device's own result.
     */
    public boolean writeData(byte[] data) {
        if (hidDevice == null) {
            LogUtil.w(TAG, "Write data fail mUsbHidDevice is null");
            return false;
        }
        if (!isDeviceConnected()) {
            LogUtil.w(TAG, "Write data fail is not connected");
            return false;
        }
        return hidDevice.write(data);
    }

    /**
     * Sends a fixed report only to devices that pass the single-interface vendor and product check
     * and whose product name matches one of the listed names; all other devices are left
     * unchanged.
     */
    private void switchHidMode() {
        if (hidDevice == null) {
            LogUtil.e(TAG, "switchHIDMode error:mUsbHidDevice is null");
            return;
        }
        UsbDevice usbDevice = hidDevice.getUsbDevice();
        if (null == usbDevice) {
            LogUtil.e(TAG, "switchHIDMode error:usbDevice is null");
            return;
        }
        String prodName = usbDevice.getProductName();
        if (null == prodName) {
            LogUtil.e(TAG, "switchHIDMode error:prodName is null");
            return;
        }
        // DS5模式
        if (usbDevice.getInterfaceCount() == 1 && usbDevice.getVendorId() == 0x54C && usbDevice.getProductId() == 0xCE6) {
            String lowercaseProdName = prodName.toLowerCase();
            // The first name is matched as a substring after lowercasing; the other two must equal
            // the whole name, ignoring case.
            if (lowercaseProdName.contains("Peldetra Shadow Blade Gamepad 2".toLowerCase()) || lowercaseProdName.equalsIgnoreCase("Nubia Gamepad") ||
                    lowercaseProdName.equalsIgnoreCase("nubia Gamepad 2")) {
                try {
                    byte[] data = new byte[]{2, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1, -1, -1};
                    // The write goes through writeData, so it is skipped with a false result when
                    // the device is not connected; any exception is logged, not rethrown.
                    boolean success = writeData(data);
                    LogUtil.i(TAG, "switchHIDMode: " + success);
                } catch (Exception e) {
                    LogUtil.e(TAG, "switchHIDMode error:" + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Handed out by onBind; getService gives bound clients in the same process this running
     * service instance.
     */
    public class LocalBinder extends Binder {

        public USBService getService() {
            return USBService.this;
        }

    }

}
