package com.zenverex.gtouch.device.bluetooth.entity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

/**
 * A classic (SPP/HID) pad found among the bonded devices: its name and device, and once connected
 * the L2CAP control and interrupt sockets.
 */
public class FoundDevice {
    public final String NAME;
    public final BluetoothDevice DEVICE;
    private BluetoothSocket controlSocket;
    private BluetoothSocket interruptSocket;

    public FoundDevice(String name, BluetoothDevice device) {
        this.NAME = name;
        this.DEVICE = device;
    }

    public BluetoothSocket getControlSocket() {
        return controlSocket;
    }

    public void setControlSocket(BluetoothSocket controlSocket) {
        this.controlSocket = controlSocket;
    }

    public BluetoothSocket getInterruptSocket() {
        return interruptSocket;
    }

    public void setInterruptSocket(BluetoothSocket interruptSocket) {
        this.interruptSocket = interruptSocket;
    }
}
