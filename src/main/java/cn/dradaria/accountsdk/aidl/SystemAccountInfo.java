/*
 * A Parcelable account record passed through IGetAccountInfoListener.onComplete. It holds nine
 * string fields, such as token id, user name, nickname and contact details, plus a Bundle of extra
 * key-value entries. Constructors start every string at "" and then copy in what they are given.
 * The Parcel path reads the Bundle first and the nine strings after it, mirroring writeToParcel.
 * The head image is not parcelled as a field of its own; getHeadImage pulls it from the Bundle on
 * first use and caches it.
 */
package cn.dradaria.accountsdk.aidl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SystemAccountInfo implements Parcelable {

    public final static String KEY_MY_CLOUD_SPACE = "key_my_cloud_space";
    private static final String KEY_HEAD_IMG = "key_nubia_account_head_image";

    /**
     * Final, so a Parcel read fills this same instance through Bundle.readFromParcel instead of
     * replacing it.
     */
    private final Bundle mKeyValueBundle = new Bundle();
    private String mTokenId = "";
    private String mUserName = "";
    private String mTokenKey = "";
    private String mNickName = "";
    private String mMobile = "";
    private String mEmail = "";
    private String mVipStatus = "";
    private String mRealName = "";
    private String mIDCard = "";
    /**
     * Cache for the Bundle entry under KEY_HEAD_IMG. It is filled lazily and never written by
     * writeToParcel.
     */
    private Bitmap mHeadImage;

    /**
     * Every string field ends up as "", so the getters return an empty string rather than null.
     */
    public SystemAccountInfo() {
        this.mTokenId = "";
        this.mUserName = "";
        this.mTokenKey = "";
        this.mNickName = "";
        this.mMobile = "";
        this.mEmail = "";
        this.mVipStatus = "";
        this.mRealName = "";
        this.mIDCard = "";
    }

    /**
     * Only the token id is taken, and it is null if null is passed; the other strings stay "".
     */
    public SystemAccountInfo(String tokenId) {
        this.mTokenId = "";
        this.mUserName = "";
        this.mTokenKey = "";
        this.mNickName = "";
        this.mMobile = "";
        this.mEmail = "";
        this.mVipStatus = "";
        this.mRealName = "";
        this.mIDCard = "";
        this.mTokenId = tokenId;
    }


    /**
     * Arguments are stored as given, so a null argument leaves that field null despite the ""
     * defaults.
     */
    public SystemAccountInfo(String tokenId, String username, String tokenKey, String nickName, String mobile, String email, String vipStatus, String realName, String IDCard) {
        this.mTokenId = "";
        this.mUserName = "";
        this.mTokenKey = "";
        this.mNickName = "";
        this.mMobile = "";
        this.mEmail = "";
        this.mVipStatus = "";
        this.mRealName = "";
        this.mIDCard = "";
        this.mTokenId = tokenId;
        this.mUserName = username;
        this.mTokenKey = tokenKey;
        this.mNickName = nickName;
        this.mMobile = mobile;
        this.mEmail = email;
        this.mVipStatus = vipStatus;
        this.mRealName = realName;
        this.mIDCard = IDCard;
    }

    /**
     * Reached only through CREATOR.
     */
    private SystemAccountInfo(Parcel in) {
        this.mTokenId = "";
        this.mUserName = "";
        this.mTokenKey = "";
        this.mNickName = "";
        this.mMobile = "";
        this.mEmail = "";
        this.mVipStatus = "";
        this.mRealName = "";
        this.mIDCard = "";
        readFromParcel(in);
    }

    /**
     * The order must match writeToParcel exactly: Bundle, then token id, user name, token key,
     * nickname, mobile, email, VIP status, real name, ID card. A string written as null reads back
     * as null and overrides the "" default.
     */
    private void readFromParcel(Parcel in) {
        this.mKeyValueBundle.readFromParcel(in);
        this.mTokenId = in.readString();
        this.mUserName = in.readString();
        this.mTokenKey = in.readString();
        this.mNickName = in.readString();
        this.mMobile = in.readString();
        this.mEmail = in.readString();
        this.mVipStatus = in.readString();
        this.mRealName = in.readString();
        this.mIDCard = in.readString();
    }

    /**
     * Values stored here travel inside the Bundle and survive parcelling. A new field added to the
     * class needs matching lines in writeToParcel and readFromParcel to do the same.
     */
    public void put(String key, String value) {
        this.mKeyValueBundle.putString(key, value);
    }

    public void putParcelable(String key, Parcelable parcelable) {
        this.mKeyValueBundle.putParcelable(key, parcelable);
    }

    public String getString(String key) {
        return this.mKeyValueBundle.getString(key);
    }

    public String getTokenId() {
        return this.mTokenId;
    }

    public String getUsername() {
        return this.mUserName;
    }

    public String getTokenKey() {
        return this.mTokenKey;
    }

    public String getNickname() {
        return this.mNickName;
    }

    public String getMobile() {
        return this.mMobile;
    }

    public String getEmail() {
        return this.mEmail;
    }

    public String getVipStatus() {
        return this.mVipStatus;
    }

    public String getRealName() {
        return this.mRealName;
    }

    public String getIDCard() {
        return this.mIDCard;
    }

    public void setRealName(String realName) {
        this.mRealName = realName;
    }

    public void setIDCard(String IDCard) {
        this.mIDCard = IDCard;
    }

    /**
     * Reads the Bitmap from the Bundle once and caches it. If the key is absent, it returns null
     * and repeats the lookup on the next call.
     */
    public Bitmap getHeadImage() {
        if (mHeadImage == null && mKeyValueBundle.containsKey(KEY_HEAD_IMG)) {
            mHeadImage = mKeyValueBundle.getParcelable(KEY_HEAD_IMG);
        }
        return mHeadImage;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags are passed on to the Bundle, so nested Parcelables are written with the same
     * flags.
     */
    public void writeToParcel(Parcel dest, int flags) {
        this.mKeyValueBundle.writeToParcel(dest, flags);
        dest.writeString(this.mTokenId);
        dest.writeString(this.mUserName);
        dest.writeString(this.mTokenKey);
        dest.writeString(this.mNickName);
        dest.writeString(this.mMobile);
        dest.writeString(this.mEmail);
        dest.writeString(this.mVipStatus);
        dest.writeString(this.mRealName);
        dest.writeString(this.mIDCard);
    }

    public String toString() {
        return "SystemAccountInfo [mKeyValueBundle=" + this.mKeyValueBundle + ", mTokenId=" + this.mTokenId + ", mUserName=" + this.mUserName + ", mTokenKey=" + this.mTokenKey + ", mNickName=" + this.mNickName + ", mMobile=" + this.mMobile + ", mEmail=" + this.mEmail + ", mVipStatus=" + this.mVipStatus + ", mRealName=" + this.mRealName + ", mIDCard=" + this.mIDCard + ", mHeadImage=" + this.mHeadImage + "]";
    }

    public static final Creator<SystemAccountInfo>
            CREATOR = new Creator<SystemAccountInfo>() {

        @Override
        public SystemAccountInfo createFromParcel(Parcel in) {
            return new SystemAccountInfo(in);
        }

        @Override
        public SystemAccountInfo[] newArray(int size) {
            return new SystemAccountInfo[size];
        }
    };
}
