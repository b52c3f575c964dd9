/*
 * Carries one coupon: face value, code, remaining uses, validity days, usage scene, a state code,
 * a use threshold and a nested progress record. It moves between components as a Parcelable.
 * writeToParcel and the Parcel constructor share one field order, and the progress record is
 * written inside it as a nested GiftStatusBean.
 */
package cn.dradaria.neostore.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftCouponBean implements Parcelable {

    private int faceValue;// 面额
    private String couponCode;// 优惠券号码
    private int remaining;// 还可使用次数
    private int validDays;// 有效天数
    private int useScene;// 优惠券适用场景
    private int stateCode;// 状态
    /**
     * The starting value is -1, not 0, so a bean whose threshold was never set returns -1.
     */
    private int useLimit = -1;// 使用门槛
    private GiftStatusBean status;

    public int getFaceValue() {
        return faceValue;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public int getRemaining() {
        return remaining;
    }

    public int getUseLimit() {
        return useLimit;
    }

    public GiftStatusBean getStatus() {
        // Never returns null. With no status set it returns a new default GiftStatusBean whose
        // begin, end and current are -1; that object is not stored, so changes made to it are
        // lost.
        return status == null ? new GiftStatusBean() : status;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setFaceValue(int faceValue) {
        this.faceValue = faceValue;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public void setUseLimit(int useLimit) {
        this.useLimit = useLimit;
    }

    public void setStatus(GiftStatusBean status) {
        this.status = status;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public static final Creator<GiftCouponBean> CREATOR = new Creator<GiftCouponBean>() {
        public GiftCouponBean createFromParcel(Parcel source) {
            return new GiftCouponBean(source);
        }

        public GiftCouponBean[] newArray(int size) {
            return new GiftCouponBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these in the same order. Note that remaining is written
        // before couponCode here, not in declaration order.
        dest.writeInt(this.faceValue);
        dest.writeInt(this.remaining);
        dest.writeString(this.couponCode);
        dest.writeInt(this.validDays);
        dest.writeInt(this.useScene);
        dest.writeInt(this.stateCode);
        dest.writeInt(this.useLimit);
        // A null status is written as a null marker and reads back as null, which getStatus then
        // replaces with a default.
        dest.writeParcelable(this.status, 0);
    }

    public GiftCouponBean() {
    }

    protected GiftCouponBean(Parcel in) {
        this.faceValue = in.readInt();
        this.remaining = in.readInt();
        this.couponCode = in.readString();
        this.validDays = in.readInt();
        this.useScene = in.readInt();
        this.stateCode = in.readInt();
        this.useLimit = in.readInt();
        // The class loader of GiftStatusBean is passed so its CREATOR can be found.
        this.status = in.readParcelable(GiftStatusBean.class.getClassLoader());
    }
}
