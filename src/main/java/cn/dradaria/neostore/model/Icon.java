/*
 * Carries the urls of one icon in seven sizes, from 24 to 256 px, plus an animated 78 px url, and
 * passes the sized urls between components as a Parcelable. Two setter families write the same
 * fields, and getUrl and setUrl reach the 78 px field under another name. The parcel constructor
 * reads the seven sized strings in exactly the order writeToParcel writes them (24, 36, 48, 68,
 * 78, 100, 256), so the two must change together.
 */
package cn.dradaria.neostore.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Icon implements Parcelable {

    /**
     * Rebuilds icons through the parcel constructor; newArray returns a sized array of nulls.
     */
    public static final Creator<Icon> CREATOR = new Creator<Icon>() {
        @Override
        public Icon createFromParcel(Parcel in) {
            return new Icon(in);
        }

        @Override
        public Icon[] newArray(int size) {
            return new Icon[size];
        }
    };
    private String mIcon_Px100;
    private String mIcon_Px24;
    private String mIcon_Px256;
    private String mIcon_Px36;
    private String mIcon_Px48;
    private String mIcon_Px68;
    private String mIcon_Px78;
    private String mDynamicPx78;

    public Icon() {
    }

    /**
     * Fields are read in writeToParcel's order. Swapping two reads would put one size's url into
     * another size's field.
     */
    protected Icon(Parcel in) {
        mIcon_Px24 = in.readString();
        mIcon_Px36 = in.readString();
        mIcon_Px48 = in.readString();
        mIcon_Px68 = in.readString();
        mIcon_Px78 = in.readString();
        mIcon_Px100 = in.readString();
        mIcon_Px256 = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    public String getIcon_Px100() {
        return mIcon_Px100;
    }

    public String getIcon_Px24() {
        return mIcon_Px24;
    }

    public String getIcon_Px256() {
        return mIcon_Px256;
    }

    public String getIcon_Px36() {
        return mIcon_Px36;
    }

    public String getIcon_Px48() {
        return mIcon_Px48;
    }

    public String getIcon_Px68() {
        return mIcon_Px68;
    }

    public String getIcon_Px78() {
        return mIcon_Px78;
    }

    public void setIcon_Px100(String url) {
        this.mIcon_Px100 = url;
    }

    public void setIcon_Px24(String url) {
        this.mIcon_Px24 = url;
    }

    public void setIcon_Px256(String url) {
        this.mIcon_Px256 = url;
    }

    public void setIcon_Px36(String url) {
        this.mIcon_Px36 = url;
    }

    public void setIcon_Px48(String url) {
        this.mIcon_Px48 = url;
    }

    public void setIcon_Px68(String url) {
        this.mIcon_Px68 = url;
    }

    public void setIcon_Px78(String icon) {
        this.mIcon_Px78 = icon;
    }

    // The download library's names: one setter a size, and the icon's url, which is its 78 px size.
    public void setPx24(String url) {
        setIcon_Px24(url);
    }

    public void setPx36(String url) {
        setIcon_Px36(url);
    }

    public void setPx48(String url) {
        setIcon_Px48(url);
    }

    public void setPx68(String url) {
        setIcon_Px68(url);
    }

    public void setPx78(String url) {
        setIcon_Px78(url);
    }

    public void setPx100(String url) {
        setIcon_Px100(url);
    }

    public void setPx256(String url) {
        setIcon_Px256(url);
    }

    /** The animated 78 px icon, when the store sends one; it is not parcelled. */
    public void setDynamicPx78(String url) {
        mDynamicPx78 = url;
    }

    public String getDynamicPx78() {
        return mDynamicPx78;
    }

    /**
     * This is the same field as getIcon_Px78, so setting either name changes both getters.
     */
    public String getUrl() {
        return mIcon_Px78;
    }

    public void setUrl(String url) {
        mIcon_Px78 = url;
    }

    /**
     * The write order must match the reads in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mIcon_Px24);
        dest.writeString(mIcon_Px36);
        dest.writeString(mIcon_Px48);
        dest.writeString(mIcon_Px68);
        dest.writeString(mIcon_Px78);
        dest.writeString(mIcon_Px100);
        dest.writeString(mIcon_Px256);
    }
}
