/*
 * Parcelable pair of a device address and an integer type.
 */
package com.talletia.caltavo;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleDeviceInfo implements Parcelable {
    public static final Creator<SimpleDeviceInfo> CREATOR = new Creator<SimpleDeviceInfo>() {
        public SimpleDeviceInfo createFromParcel(Parcel source) {
            // Reads must mirror writeToParcel, string first and int second; changing the order on
            // only one side breaks the round trip.
            String address = source.readString();
            int type = source.readInt();
            return new SimpleDeviceInfo(address, type);
        }

        public SimpleDeviceInfo[] newArray(int size) {
            return new SimpleDeviceInfo[size];
        }
    };
    public final String address;
    public final int type;

    /**
     * The constructor is protected, so code outside this package and its subclasses gets instances
     * only through CREATOR; address may be null because Parcel writes and reads null strings.
     */
    protected SimpleDeviceInfo(String address, int type) {
        this.address = address;
        this.type = type;
    }

    public String toString() {
        return "SimpleDeviceInfo{address='" + this.address + '\'' + ", type=" + this.type + '}';
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeInt(this.type);
    }
}
