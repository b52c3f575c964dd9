/*
 * Parcelable holder of an int type and a String image. writeToParcel writes type then image, and
 * the Parcel constructor reads them back in that same order, so the two must change together;
 * CREATOR is the static factory Android uses to rebuild single instances and arrays.
 */
package cn.dradaria.neostore.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VerificationCodeVo implements Parcelable {
    /**type - 验证码类型*/
    private int type;
    /**image - 验证码图片数据*/
    private String image;

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "VerificationCodeVo{" +
                "type=" + type +
                ", image='" + image + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        // Parcel.writeString accepts null, so a null image comes back as null.
        dest.writeString(this.image);
    }

    /**
     * Lets instances be built empty and then filled through the setters, alongside the Parcel
     * constructor.
     */
    public VerificationCodeVo() {
    }

    protected VerificationCodeVo(Parcel in) {
        this.type = in.readInt();
        this.image = in.readString();
    }

    public static final Creator<VerificationCodeVo> CREATOR = new Creator<VerificationCodeVo>() {
        @Override
        public VerificationCodeVo createFromParcel(Parcel source) {
            return new VerificationCodeVo(source);
        }

        @Override
        public VerificationCodeVo[] newArray(int size) {
            return new VerificationCodeVo[size];
        }
    };
}
