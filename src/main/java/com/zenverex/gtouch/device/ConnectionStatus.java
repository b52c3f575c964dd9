package com.zenverex.gtouch.device;

/**
 * Connection state of the pad on one transport (BLE or USB), as the drivers report it to their
 * DeviceStateListener watchers. A new status is the disconnected one.
 */
public class ConnectionStatus {

    public static final int DISCONNECTED = 0;
    public static final int CONNECTED = 2;

    private int state = DISCONNECTED;
    private int type = -1;
    private String name = "";
    private boolean connected;
    private boolean gcmConnected;
    private Object device;
    private boolean matched;

    public static int connectedState() {
        return CONNECTED;
    }

    public static int disconnectedState() {
        return DISCONNECTED;
    }

    public int state() {
        return state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The link the pad is on: the driver's type id (USB 0, BLE 1). */
    public int getMode() {
        return type;
    }

    /** Set once the pad was matched to an entry of the device white list. */
    public boolean isMatched() {
        return matched;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }

    public void setDeviceType(int type) {
        setType(type);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getDeviceName() {
        return name;
    }

    public void setDeviceName(String name) {
        setName(name);
    }

    /** Connected when a driver said so or set the connected state. */
    public boolean isConnected() {
        return connected || state == CONNECTED;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /** The pad answers the GCM configuration protocol on this link. */
    public boolean isAvailable() {
        return gcmConnected;
    }

    public void setGcmConnected(boolean gcmConnected) {
        this.gcmConnected = gcmConnected;
    }

    /** Connected and named, so commands can be sent. */
    public boolean isReady() {
        return isConnected() && !name.isEmpty();
    }

    /** The BluetoothDevice or UsbDevice of the link. */
    public Object getDevice() {
        return device;
    }

    public void setDevice(Object device) {
        this.device = device;
    }

    @Override
    public String toString() {
        return "ConnectionStatus{state=" + state + ", type=" + type + ", name='" + name + "', connected="
                + isConnected() + ", gcmConnected=" + gcmConnected + "}";
    }
}
