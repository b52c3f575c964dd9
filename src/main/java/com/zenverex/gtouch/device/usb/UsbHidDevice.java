package com.zenverex.gtouch.device.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One HID interface of a USB pad: asks the user for permission, claims the interface and moves
 * reports over its interrupt IN/OUT endpoints.
 */
public class UsbHidDevice {

    private static final String ACTION_USB_PERMISSION = "com.zenverex.gtouch.device.usb.USB_PERMISSION";
    private static final int DEFAULT_TIMEOUT_MS = 1000;

    private final UsbManager usbManager;
    private final UsbDevice usbDevice;
    private final UsbInterface usbInterface;
    private UsbEndpoint inEndpoint;
    private UsbEndpoint outEndpoint;
    private UsbDeviceConnection connection;

    private UsbHidDevice(UsbManager usbManager, UsbDevice usbDevice, UsbInterface usbInterface) {
        this.usbManager = usbManager;
        this.usbDevice = usbDevice;
        this.usbInterface = usbInterface;
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_INT) {
                continue;
            }
            if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                inEndpoint = endpoint;
            } else {
                outEndpoint = endpoint;
            }
        }
    }

    /**
     * The first HID interface of the first attached device with this vendor and product id; 0 for
     * either id matches any. null when none is attached.
     */
    public static UsbHidDevice factory(Context context, int vendorId, int productId) {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (manager == null) {
            return null;
        }
        for (UsbDevice device : manager.getDeviceList().values()) {
            if ((vendorId == 0 || device.getVendorId() == vendorId)
                    && (productId == 0 || device.getProductId() == productId)) {
                List<UsbHidDevice> list = getUsbHidDeviceListFromUsbDevice(manager, device);
                if (!list.isEmpty()) {
                    return list.get(0);
                }
            }
        }
        return null;
    }

    /** The first HID interface of usbDevice, or null when it has none. */
    public static UsbHidDevice toUsbHidDevice(Context context, UsbDevice usbDevice) {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        List<UsbHidDevice> list = getUsbHidDeviceListFromUsbDevice(manager, usbDevice);
        return list.isEmpty() ? null : list.get(0);
    }

    /** One UsbHidDevice for each HID interface of usbDevice. */
    public static List<UsbHidDevice> getUsbHidDeviceListFromUsbDevice(UsbManager usbManager, UsbDevice usbDevice) {
        List<UsbHidDevice> list = new ArrayList<>();
        if (usbDevice == null) {
            return list;
        }
        for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
            UsbInterface usbInterface = usbDevice.getInterface(i);
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                list.add(new UsbHidDevice(usbManager, usbDevice, usbInterface));
            }
        }
        return list;
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    public boolean isConnected() {
        return connection != null;
    }

    /**
     * Opens the device, first asking the user for permission when the app lacks it. The listener
     * hears onDeviceAttached once the interface is claimed, onDeviceDetached when permission is
     * refused or the device cannot be opened.
     */
    public void open(Context context, UsbHidDeviceListener listener) {
        if (usbManager.hasPermission(usbDevice)) {
            openDevice(listener);
            return;
        }
        Context app = context.getApplicationContext();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (!ACTION_USB_PERMISSION.equals(intent.getAction())) {
                    return;
                }
                app.unregisterReceiver(this);
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    openDevice(listener);
                } else if (listener != null) {
                    listener.onDeviceDetached(UsbHidDevice.this);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
        Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(app.getPackageName());
        PendingIntent pending = PendingIntent.getBroadcast(app, 0, intent, PendingIntent.FLAG_MUTABLE);
        usbManager.requestPermission(usbDevice, pending);
    }

    private void openDevice(UsbHidDeviceListener listener) {
        UsbDeviceConnection opened = usbManager.openDevice(usbDevice);
        if (opened == null || !opened.claimInterface(usbInterface, true)) {
            if (opened != null) {
                opened.close();
            }
            if (listener != null) {
                listener.onDeviceDetached(this);
            }
            return;
        }
        connection = opened;
        if (listener != null) {
            listener.onDeviceAttached(this);
        }
    }

    public void close() {
        if (connection != null) {
            connection.releaseInterface(usbInterface);
            connection.close();
            connection = null;
        }
    }

    /** Sends one output report; true when every byte went out. */
    public boolean write(byte[] data) {
        if (connection == null || outEndpoint == null || data == null) {
            return false;
        }
        return connection.bulkTransfer(outEndpoint, data, data.length, DEFAULT_TIMEOUT_MS) == data.length;
    }

    public byte[] read(int length) {
        return read(length, DEFAULT_TIMEOUT_MS);
    }

    /** One input report of at most length bytes; a zero-filled array when nothing came in time. */
    public byte[] read(int length, int timeoutMs) {
        byte[] buffer = new byte[length];
        if (connection == null || inEndpoint == null) {
            return buffer;
        }
        int read = connection.bulkTransfer(inEndpoint, buffer, length, timeoutMs);
        return read <= 0 ? new byte[length] : Arrays.copyOf(buffer, read);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UsbHidDevice)) {
            return false;
        }
        UsbHidDevice other = (UsbHidDevice) o;
        return usbDevice.equals(other.usbDevice) && usbInterface.getId() == other.usbInterface.getId();
    }

    @Override
    public int hashCode() {
        return usbDevice.hashCode() * 31 + usbInterface.getId();
    }
}
