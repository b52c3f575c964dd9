/*
 * Parcelable snapshot of a device's address, its type and three battery slots, each with a state
 * value and a level value. writeToParcel writes the address, the type, the state array and the
 * level array in that order. CREATOR reads them back in the same order into three-entry arrays, so
 * both sides must change together.
 */
package com.talletia.caltavo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class BatteryInfo implements Parcelable {
    private static final int MAX_BATTERY_NUM = 3;
    public static final Creator<BatteryInfo> CREATOR = new Creator<BatteryInfo>() {
        public BatteryInfo createFromParcel(Parcel source) {
            String address = source.readString();
            int type = source.readInt();
            int[] batteryState = new int[3];
            source.readIntArray(batteryState);
            int[] batteryLevel = new int[3];
            source.readIntArray(batteryLevel);
            return new BatteryInfo(address, type, batteryState, batteryLevel);
        }

        public BatteryInfo[] newArray(int size) {
            return new BatteryInfo[size];
        }
    };
    public final String address;
    public final int[] batteryLevel;
    public final int[] batteryState;
    public final int type;

    protected BatteryInfo(String address, int type, int[] batteryState, int[] batteryLevel) {
        // The fields always hold fresh three-entry arrays and only the first three values of each
        // argument are copied; an argument shorter than three makes System.arraycopy throw
        // IndexOutOfBoundsException.
        this.batteryState = new int[3];
        this.batteryLevel = new int[3];
        this.address = address;
        this.type = type;
        System.arraycopy(batteryState, 0, this.batteryState, 0, 3);
        System.arraycopy(batteryLevel, 0, this.batteryLevel, 0, 3);
    }

    public String toString() {
        return "BatteryInfo{address='" + this.address + '\'' + ", type=" + this.type + ", batteryState=" + Arrays.toString(this.batteryState) + ", batteryLevel=" + Arrays.toString(this.batteryLevel) + '}';
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeInt(this.type);
        // The arrays written here always have three entries, which matches the arrays CREATOR
        // preallocates for readIntArray.
        dest.writeIntArray(this.batteryState);
        dest.writeIntArray(this.batteryLevel);
    }
}
