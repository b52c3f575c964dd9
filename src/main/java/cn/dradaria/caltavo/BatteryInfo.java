/*
 * Carries battery readings for a device, with its address and an integer type, across process
 * boundaries as a Parcelable. Values are copied into fixed three-slot arrays at construction.
 * writeToParcel and CREATOR must use the same field order: address, type, state array, level
 * array.
 */
package cn.dradaria.caltavo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

public class BatteryInfo implements Parcelable {

    /**
     * Each array always has exactly three slots, indexed by battery; final fixes the array
     * reference, not its contents.
     */
    public final int[] batteryState = new int[3];
    public final int[] batteryLevel = new int[3];
    private static final int MAX_BATTERY_NUM = 3;

    public final String address;

    public final int type;

    public BatteryInfo(String address, int type, int[] batteryState, int[] batteryLevel) {
        this.address = address;
        this.type = type;
        // Copies exactly three entries from each argument. Shorter arrays make arraycopy throw
        // IndexOutOfBoundsException, null throws NullPointerException, and any entries past the
        // third are dropped.
        System.arraycopy(batteryState, 0, this.batteryState, 0, MAX_BATTERY_NUM);
        System.arraycopy(batteryLevel, 0, this.batteryLevel, 0, MAX_BATTERY_NUM);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BatteryInfo)) {
            return false;
        }
        BatteryInfo that = (BatteryInfo) o;
        // Compares array contents rather than references, so instances built from separate arrays
        // holding equal values are equal.
        return type == that.type &&
                Objects.equals(address, that.address) &&
                Arrays.equals(batteryState, that.batteryState) &&
                Arrays.equals(batteryLevel, that.batteryLevel);
    }

    @Override
    public int hashCode() {
        // Hashes the array contents the same way equals compares them, so equal instances share a
        // hash code.
        int result = Objects.hash(address, type);
        result = 31 * result + Arrays.hashCode(batteryState);
        result = 31 * result + Arrays.hashCode(batteryLevel);
        return result;
    }

    @Override
    public String toString() {
        return "BatteryInfo{" +
                "address='" + address + '\'' +
                ", type=" + type +
                ", batteryState=" + Arrays.toString(batteryState) +
                ", batteryLevel=" + Arrays.toString(batteryLevel) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeInt(this.type);
        dest.writeIntArray(batteryState);
        dest.writeIntArray(batteryLevel);
    }

    public static final Creator<BatteryInfo> CREATOR = new Creator<BatteryInfo>() {
        @Override
        public BatteryInfo createFromParcel(Parcel source) {
            String address = source.readString();
            int type = source.readInt();
            // Sized to three to match what writeToParcel wrote; readIntArray fills an existing
            // array, so both lengths must agree.
            final int[] batteryState = new int[MAX_BATTERY_NUM];
            source.readIntArray(batteryState);
            final int[] batteryLevel = new int[MAX_BATTERY_NUM];
            source.readIntArray(batteryLevel);
            return new BatteryInfo(address, type, batteryState, batteryLevel);
        }

        @Override
        public BatteryInfo[] newArray(int size) {
            return new BatteryInfo[size];
        }
    };
}
