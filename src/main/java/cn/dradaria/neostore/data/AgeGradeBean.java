/*
 * Parcelable pair of strings, type and detail, with getters and setters; writeToParcel and the
 * Parcel constructor move them in the order type then detail, and CREATOR rebuilds instances from
 * a Parcel.
 */
package cn.dradaria.neostore.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AgeGradeBean implements Parcelable {

    public static final Creator<AgeGradeBean> CREATOR = new Creator<AgeGradeBean>() {
        @Override
        public AgeGradeBean createFromParcel(Parcel source) {
            return new AgeGradeBean(source);
        }

        @Override
        public AgeGradeBean[] newArray(int size) {
            return new AgeGradeBean[size];
        }
    };

    /**
     * Package-private, so classes in this package can set it without the setter.
     */
    String type;

    String detail;

    public AgeGradeBean() {

    }


    public String getDetail() {
        return detail;
    }

    public String getType() {
        return type;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Logged labels are ageGradeType and ageGradeDetail, not the field names.
        return "AgeGradeBean{" +
                "ageGradeType=" + type +
                ", ageGradeDetail=" + detail +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.detail);
    }

    protected AgeGradeBean(Parcel in) {
        this.type = in.readString();
        this.detail = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
