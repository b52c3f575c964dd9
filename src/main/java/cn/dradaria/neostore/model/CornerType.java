/*
 * Parcelable pair of a corner icon string and a flag type, so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must write and read the fields in the same
 * order.
 */
package cn.dradaria.neostore.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CornerType implements Parcelable {

    public static final int TYPE_DEFAULT = -1;
    public static final int TYPE_GIFT = 0;
    public static final int TYPE_CAMPAIGN = 1;
    public static final int TYPE_NEW = 2;
    public static final int TYPE_STAR = 3;
    public static final int TYPE_TENCENT_NEW = 4;

    private String mCornerIcon;
    /**
     * Any int is accepted; the constants above are only the known values.
     */
    private int mCornerFlagType;// TYPE_DEFAULT, TYPE_GIFT, TYPE_CAMPAIGN, TYPE_NEW, TYPE_TENCENT_NEW

    public CornerType(String cornerIcon, int cornerFlagType) {
        mCornerIcon = cornerIcon;
        mCornerFlagType = cornerFlagType;
    }

    public int getCornerFlagType() {
        return mCornerFlagType;
    }

    public String getCornerIcon() {
        return mCornerIcon;
    }

    public void setCornerFlagType(int cornerFlagType) {
        mCornerFlagType = cornerFlagType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string is written first and then the int. The Parcel constructor reads them in this
        // order, so changing only one side mixes up the fields.
        dest.writeString(mCornerIcon);
        dest.writeInt(mCornerFlagType);
    }

    protected CornerType(Parcel in) {
        mCornerIcon = in.readString();
        mCornerFlagType = in.readInt();
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel.
     */
    public static final Creator<CornerType> CREATOR = new Creator<CornerType>() {
        @Override
        public CornerType createFromParcel(Parcel source) {
            return new CornerType(source);
        }

        @Override
        public CornerType[] newArray(int size) {
            return new CornerType[size];
        }
    };
}
