/*
 * Carries a device name and can travel in a Parcel, for example inside an Intent or Bundle. The
 * factory returns its Bluetooth and USB subtypes through this type.
 */
package com.zenverex.gtouch.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 连接参数
 *
 */
public class ConnectData implements Parcelable {


    /**
     * 设备名称
     */
    protected String name;


    public ConnectData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ConnectData{" +
                "name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. Only the name is written, so a
     * subtype's own fields do not round-trip unless that subtype writes and reads them itself.
     */
    protected ConnectData(Parcel in) {
        this.name = in.readString();
    }

    public static final Parcelable.Creator<ConnectData> CREATOR = new Parcelable.Creator<ConnectData>() {
        @Override
        public ConnectData createFromParcel(Parcel source) {
            return new ConnectData(source);
        }

        @Override
        public ConnectData[] newArray(int size) {
            return new ConnectData[size];
        }
    };
}
