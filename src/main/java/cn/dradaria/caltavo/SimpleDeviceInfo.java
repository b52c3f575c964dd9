/*
 * A Parcelable pair of a device address and an integer type. It overrides neither equals nor
 * hashCode, so two instances compare by identity even when their fields match.
 */
package cn.dradaria.caltavo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @noinspection unused
 */
public class SimpleDeviceInfo implements Parcelable {

    public final String address;
    public final int type;

    public SimpleDeviceInfo(String address, int type) {
        this.address = address;
        this.type = type;
    }

    @Override
    public String toString() {
        return "SimpleDeviceInfo{" +
                "address='" + address + '\'' +
                ", type=" + type +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes address and then type; createFromParcel reads them back in the same order, and
        // changing one side alone would misread the parcel.
        parcel.writeString(this.address);
        parcel.writeInt(this.type);
    }

    public static final Creator<SimpleDeviceInfo> CREATOR = new Parcelable.Creator<SimpleDeviceInfo>() {
        public SimpleDeviceInfo createFromParcel(Parcel parcel) {
            String address = parcel.readString();
            int type = parcel.readInt();
            return new SimpleDeviceInfo(address, type);
        }

        public SimpleDeviceInfo[] newArray(int size) {
            return new SimpleDeviceInfo[size];
        }
    };
}
