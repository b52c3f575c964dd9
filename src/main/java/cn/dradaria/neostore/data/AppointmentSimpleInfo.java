/*
 * Holds a name, an int type and a count, and carries them between Android components as a
 * Parcelable. writeToParcel writes name, then count, then type, which is not the field declaration
 * order, and the Parcel constructor must read them in that same order.
 */
package cn.dradaria.neostore.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AppointmentSimpleInfo implements Parcelable {

    private int type;
    private int count;
    private String name;

    public AppointmentSimpleInfo() {
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.count);
        dest.writeInt(this.type);
    }

    /**
     * count and type are both ints, so reading them in swapped order would still run and quietly
     * exchange the two values.
     */
    protected AppointmentSimpleInfo(Parcel in) {
        this.name = in.readString();
        this.count = in.readInt();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<AppointmentSimpleInfo> CREATOR = new Parcelable.Creator<AppointmentSimpleInfo>() {
        @Override
        public AppointmentSimpleInfo createFromParcel(Parcel source) {
            return new AppointmentSimpleInfo(source);
        }

        @Override
        public AppointmentSimpleInfo[] newArray(int size) {
            return new AppointmentSimpleInfo[size];
        }
    };
}
