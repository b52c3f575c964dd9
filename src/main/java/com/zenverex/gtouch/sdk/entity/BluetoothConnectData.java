package com.zenverex.gtouch.sdk.entity;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Connect data of a pad reached over Bluetooth: the device, and its address for the GATT client.
 */
public class BluetoothConnectData extends ConnectData {

    private BluetoothDevice bluetoothDevice;

    public BluetoothConnectData(String name) {
        super(name);
    }

    protected BluetoothConnectData(Parcel in) {
        super(in);
        bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    /** The device's MAC address, or null without a device. */
    public String getAddress() {
        return bluetoothDevice == null ? null : bluetoothDevice.getAddress();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof BluetoothConnectData))
            return false;
        BluetoothConnectData that = (BluetoothConnectData) o;
        return Objects.equals(getBluetoothDevice(), that.getBluetoothDevice());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getBluetoothDevice());
    }

    @Override
    public String toString() {
        return "BluetoothConnectData{" +
                "name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(bluetoothDevice, flags);
    }

    public static final Parcelable.Creator<BluetoothConnectData> CREATOR = new Parcelable.Creator<BluetoothConnectData>() {
        @Override
        public BluetoothConnectData createFromParcel(Parcel in) {
            return new BluetoothConnectData(in);
        }

        @Override
        public BluetoothConnectData[] newArray(int size) {
            return new BluetoothConnectData[size];
        }
    };
}
