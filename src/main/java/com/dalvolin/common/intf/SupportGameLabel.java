/*
 * Pairs a label name with an enabled flag and parcels them as a string followed by one byte.
 * Instances are built directly or through CREATOR from a Parcel.
 */
package com.dalvolin.common.intf;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/** 游戏特征标签 */
public class SupportGameLabel implements Parcelable {

    private final String name ;
    private final boolean enabled;

    public SupportGameLabel(@NonNull String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // The boolean goes out as byte 1 or 0; reading treats any nonzero byte as true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    }

    protected SupportGameLabel(Parcel in) {
        // Read order mirrors writeToParcel: name first, then the flag byte.
        this.name = in.readString();
        this.enabled = in.readByte() != 0;
    }

    public static final Creator<SupportGameLabel> CREATOR = new Creator<SupportGameLabel>() {
        @Override
        public SupportGameLabel createFromParcel(Parcel source) {
            return new SupportGameLabel(source);
        }

        @Override
        public SupportGameLabel[] newArray(int size) {
            return new SupportGameLabel[size];
        }
    };
}
