/*
 * A Parcelable carrier for account display fields: login state, nickname, avatar, whether to show
 * a red point and its count. It also holds a Bundle for extra string or Parcelable values.
 * writeToParcel and the Parcel constructor have to keep the same field order, or values land in
 * the wrong fields after a Binder trip.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SettingAccountInfo implements Parcelable {
    public static final Creator<SettingAccountInfo>
            CREATOR = new Creator<SettingAccountInfo>() {
        @Override
        public SettingAccountInfo createFromParcel(Parcel in) {
            return new SettingAccountInfo(in);
        }

        @Override
        public SettingAccountInfo[] newArray(int size) {
            return new SettingAccountInfo[size];
        }
    };
    /**
     * Extra key-value storage. It starts empty for objects built with the public constructor and
     * is replaced by the parcelled Bundle when the object is read back.
     */
    private Bundle mBundle = new Bundle();
    private boolean mIsLogin;
    private boolean mIsShowRedPoint;
    private String mNickName;
    private String mAvatar;
    private int mRedPointCount;

    public SettingAccountInfo(boolean isLogin, String mNickName, String mAvatar,
                              boolean isShowRedPoint, int mRedPointCount) {
        this.mIsLogin = isLogin;
        this.mNickName = mNickName;
        this.mAvatar = mAvatar;
        this.mIsShowRedPoint = isShowRedPoint;
        this.mRedPointCount = mRedPointCount;
    }

    /**
     * Reads in exactly the order writeToParcel writes: byte, two strings, byte, int, Bundle.
     * Booleans travel as bytes, and any nonzero byte reads as true. The class's own loader lets
     * Parcelable values inside the Bundle be rebuilt.
     */
    protected SettingAccountInfo(Parcel in) {
        mIsLogin = in.readByte() != 0;
        mNickName = in.readString();
        mAvatar = in.readString();
        mIsShowRedPoint = in.readByte() != 0;
        mRedPointCount = in.readInt();
        mBundle = in.readBundle(SettingAccountInfo.class.getClassLoader());
    }

    public boolean isLogin() {
        return mIsLogin;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public boolean isShowRedPoint() {
        return mIsShowRedPoint;
    }

    public int getRedPointCount() {
        return mRedPointCount;
    }


    /**
     * Extras live only in the Bundle, so they cross a Parcel together with the named fields.
     */
    public Parcelable getParcelable(String key) {
        return mBundle.getParcelable(key);
    }

    public String getString(String key) {
        return mBundle.getString(key);
    }

    public void putParcelable(String key, Parcelable value) {
        mBundle.putParcelable(key, value);
    }

    public void putString(String key, String value) {
        mBundle.putString(key, value);
    }


    @Override
    public String toString() {
        return "SettingAccountInfo{" +
                "mIsLogin=" + mIsLogin +
                ", mNickName='" + mNickName + '\'' +
                ", mAvatar='" + mAvatar + '\'' +
                ", mIsShowRedPoint=" + mIsShowRedPoint +
                ", mRedPointCount=" + mRedPointCount +
                ", mBundle=" + mBundle +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mIsLogin ? 1 : 0));
        dest.writeString(mNickName);
        dest.writeString(mAvatar);
        dest.writeByte((byte) (mIsShowRedPoint ? 1 : 0));
        dest.writeInt(mRedPointCount);
        dest.writeBundle(mBundle);
    }
}
