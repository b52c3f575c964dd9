/*
 * Parcelable name and description pair with public fields, getters and setters. writeToParcel
 * writes name then description, and the Parcel constructor, reached through CREATOR, reads them
 * back in that order.
 */
package cn.dradaria.neostore.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AppBriefInfoBean implements Parcelable {
    public static final Parcelable.Creator<AppBriefInfoBean> CREATOR = new Parcelable.Creator<AppBriefInfoBean>() {
        @Override
        public AppBriefInfoBean createFromParcel(Parcel source) {
            return new AppBriefInfoBean(source);
        }

        @Override
        public AppBriefInfoBean[] newArray(int size) {
            return new AppBriefInfoBean[size];
        }
    };

    /**
     * 应用名字
     */
    public String name;
    /**
     * 应用简介
     */
    public String description;

    public AppBriefInfoBean() {

    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.description);
    }

    /**
     * Convenience constructor that sets both fields at once; either may be null, which writeString
     * carries through.
     */
    public AppBriefInfoBean(String name, String description) {
        this.name = name;
        this.description = description;
    }

    protected AppBriefInfoBean(Parcel in) {
        this.name = in.readString();
        this.description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
