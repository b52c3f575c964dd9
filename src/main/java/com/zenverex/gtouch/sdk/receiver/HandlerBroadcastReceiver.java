/*
 * Turns system Bluetooth and USB broadcasts into calls on one HidEventListener, and passes
 * bond-state changes to a static list of BondStateListener objects. onReceive picks a branch by
 * the intent action. Connect, disconnect, attach and detach events go on only when
 * GamesirUtil.checkDeviceName accepts the device name. A USB detach is reported at once; a
 * background thread then waits 100 ms, queries the attached USB HID devices again and reports the
 * first match as attached. The static listener list is guarded by locking on itself in
 * addListener, removeListener and the bond-state loop.
 */
package com.zenverex.gtouch.sdk.receiver;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.zenverex.gtouch.sdk.handler.device.HidEventListener;

import com.zenverex.gtouch.device.usb.UsbHidDevice;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gtouch.sdk.GamesirUtil;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HandlerBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = HandlerBroadcastReceiver.class.getSimpleName();
    /**
     * Shared by every receiver instance. Add and remove both hold its lock, and addListener
     * removes first, so one listener is never registered twice.
     */
    public static final List<BondStateListener> listeners = new ArrayList<>();
    /**
     * Receives every event except bond-state changes. A null here makes each matching branch throw
     * into the catch in onReceive, so the event is lost.
     */
    public HidEventListener listener;
    /**
     * Holds the device from the latest detach broadcast. The detach thread reads it and then
     * overwrites it with the device found on re-query.
     */
    public UsbDevice usbDevice;

    public HandlerBroadcastReceiver(HidEventListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i(TAG,"onReceive action:" + intent.getAction());

        try {
            String action = intent.getAction();
            // Reported only for a device that is already bonded and whose name checkDeviceName
            // accepts; an ACL link from an unbonded device is ignored.
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null && device.getBondState() == BluetoothDevice.BOND_BONDED && GamesirUtil.checkDeviceName(device.getName())) {
                    listener.onHidConnected(device);
                }
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The disconnect branch has no bond check, so a device that was unbonded before
                // the link dropped is still reported.
                if (device != null && GamesirUtil.checkDeviceName(device.getName())) {
                    listener.onHidDisConnected(device);
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Defaults to BluetoothAdapter.ERROR when the extra is missing. The
                // STATE_TURNING_ON and STATE_TURNING_OFF steps are dropped, so the listener sees
                // only the final on or off.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    listener.onBluetoothEnableChanged(state == BluetoothAdapter.STATE_ON);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // A missing device is given an empty product name, so getProductName is never
                // called on null; checkDeviceName then judges the empty name.
                String productName = device == null ? "" : device.getProductName();
                LogUtil.i(TAG,"Usb device ATTACHED:" + productName);
                if (GamesirUtil.checkDeviceName(productName)) {
                    listener.onUsbAttached(device);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // Runs off the broadcast thread because it sleeps and queries devices; onReceive
                // returns before this thread finishes.
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        if (usbDevice != null && GamesirUtil.checkDeviceName(usbDevice.getProductName())) {
                            LogUtil.i(TAG,"Usb device DETACHED:" + usbDevice.getProductName());
                            try {
                                listener.onUsbDetached(usbDevice);
                                // After a 100 ms pause it asks UsbUtils for the connected HID
                                // devices. If a matching controller is still present, for example
                                // after a brief drop, onDevicesFound reports it as attached again
                                // right after the detach just sent.
                                Thread.sleep(100);
                                LogUtil.i(TAG,"二次确认，USB手柄是否拔出");
                                UsbUtils.queryDevices(context, this::onDevicesFound);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    private void onDevicesFound(List<UsbHidDevice> devices) {
                        // A null or empty result leaves the detach in place. Only the first device
                        // in the list is checked; any others are ignored.
                        if (devices == null || devices.size() == 0) {
                            return;
                        }
                        UsbHidDevice device = devices.get(0);
                        usbDevice = device.getUsbDevice();
                        if (usbDevice != null && GamesirUtil.checkDeviceName(usbDevice.getProductName())) {
                            listener.onUsbAttached(usbDevice);
                        }
                    }
                }.start();

            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Unlike the other branches, device is not null-checked here. A missing extra
                // throws, and the outer catch absorbs it, so no listener is called.
                LogUtil.d(TAG, "设备配对状态改变 BondState:" + device.getBondState());
                // The lock is held for the whole loop, so a concurrent add or remove cannot change
                // the list mid-iteration. The loop variable shadows the HidEventListener field.
                synchronized (listeners) {
                    if (!listeners.isEmpty()) {
                        for (BondStateListener listener : listeners) {
                            listener.onBondStateChanged(device);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from a branch or a listener is printed and swallowed, so onReceive
            // itself never throws.
            e.printStackTrace();
        }
    }

    /**
     * Removing before adding moves an existing listener to the end instead of duplicating it, so
     * each listener is called once per bond change.
     */
    public static void addListener(BondStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            listeners.add(listener);
        }
    }

    public static void removeListener(BondStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Callback for ACTION_BOND_STATE_CHANGED. It is called on the broadcast thread with the device
     * taken from the intent.
     */
    public interface BondStateListener {
        void onBondStateChanged(BluetoothDevice device);
    }

}
