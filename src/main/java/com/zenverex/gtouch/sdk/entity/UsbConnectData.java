/*
 * Pairs a USB device with the name kept by ConnectData and carries both through a Parcel. Writing
 * and reading follow the same order: the parent's fields first, then the device.
 */
package com.zenverex.gtouch.sdk.entity;

import android.hardware.usb.UsbDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class UsbConnectData extends ConnectData {

    private UsbDevice usbDevice;

    public UsbConnectData(String name) {
        super(name);
    }

    protected UsbConnectData(Parcel in) {
        super(in);
        // Must run after super(in) because writeToParcel writes the device after the parent's
        // fields; reading in any other order would misread the stream.
        usbDevice = in.readParcelable(UsbDevice.class.getClassLoader());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof UsbConnectData))
            return false;
        UsbConnectData that = (UsbConnectData) o;
        // Only the device is compared, so two objects with different names but the same device are
        // equal, and so are two with null devices.
        return Objects.equals(getUsbDevice(), that.getUsbDevice());
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getUsbDevice());
    }

    public void setUsbDevice(UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
    }

    @Override
    public String toString() {
        // Leaves out the device; only the inherited name is printed.
        String sb = "UsbConnectData{" +
                "name='" + name + '\'' +
                '}';
        return sb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(usbDevice, 1);
    }

    public static final Parcelable.Creator<UsbConnectData> CREATOR = new Parcelable.Creator<UsbConnectData>() {
        @Override
        public UsbConnectData createFromParcel(Parcel in) {
            return new UsbConnectData(in);
        }

        @Override
        public UsbConnectData[] newArray(int size) {
            return new UsbConnectData[size];
        }
    };
}
