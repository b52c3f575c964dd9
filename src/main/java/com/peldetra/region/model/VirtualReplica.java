/*
 * Parcelable record of three strings: a comma-separated business-code list plus a reference type
 * and value. RegionData.isBizCodeSupport counts its codes only when refValue is non-empty.
 */
package com.peldetra.region.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 虚拟替身业务实体类
 */
@Keep
public class VirtualReplica implements Parcelable {
    /**
     * 业务码列表，以逗号分隔
     */
    private String bizCodes;

    /**
     * 引用类型
     */
    private String refType;

    /**
     * 引用值
     */
    private String refValue;

    /**
     * Leaves all three fields null; RegionData.isBizCodeSupport skips such a replica.
     */
    public VirtualReplica() {

    }

    /**
     * The strings are stored as given; splitting and trimming happen only when
     * RegionData.isBizCodeSupport reads bizCodes.
     */
    public VirtualReplica(String bizCodes, String refType, String refValue) {
        this.bizCodes = bizCodes;
        this.refType = refType;
        this.refValue = refValue;
    }

    /**
     * Reads bizCodes, refType and refValue in the order writeToParcel writes them; the two must
     * change together.
     */
    protected VirtualReplica(Parcel in) {
        bizCodes = in.readString();
        refType = in.readString();
        refValue = in.readString();
    }

    public String getBizCodes() {
        return bizCodes;
    }

    public String getRefType() {
        return refType;
    }

    public String getRefValue() {
        return refValue;
    }

    public void setBizCodes(String bizCodes) {
        this.bizCodes = bizCodes;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public void setRefValue(String refValue) {
        this.refValue = refValue;
    }

    @Override
    public String toString() {
        return "VirtualReplica{" +
                "bizCodes='" + bizCodes + '\'' +
                ", refType='" + refType + '\'' +
                ", refValue='" + refValue + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bizCodes);
        dest.writeString(refType);
        dest.writeString(refValue);
    }

    /**
     * RegionData's Parcel constructor also uses this through createTypedArrayList to rebuild each
     * list entry.
     */
    public static final Creator<VirtualReplica> CREATOR = new Creator<VirtualReplica>() {
        @Override
        public VirtualReplica createFromParcel(Parcel in) {
            return new VirtualReplica(in);
        }

        @Override
        public VirtualReplica[] newArray(int size) {
            return new VirtualReplica[size];
        }
    };
}
