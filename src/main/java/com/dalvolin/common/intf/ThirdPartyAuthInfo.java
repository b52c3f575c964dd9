/*
 * Holds the outcome of a third-party authorization: a required openId, optional access and refresh
 * tokens, and an expiry value, parcelled in that fixed order.
 */
package com.dalvolin.common.intf;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** 第三方授权结果信息 */
public class ThirdPartyAuthInfo implements Parcelable {

    @NonNull
    private final String openId;
    /**
     * The access and refresh tokens may be null; Parcel.writeString and readString carry null
     * strings, so they round-trip as null.
     */
    @Nullable
    private final String accessToken;
    @Nullable
    private final String refreshToken;
    /**
     * Stored as given; the code applies no unit or range to it.
     */
    private final long expireTime;

    public ThirdPartyAuthInfo(
            @NonNull String openId,
            @Nullable String accessToken,
            @Nullable String refreshToken,
            long expireTime) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expireTime = expireTime;
    }

    @NonNull
    public String getOpenId() {
        return openId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    @Nullable
    public String getRefreshToken() {
        return refreshToken;
    }

    @Nullable
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order openId, accessToken, refreshToken, expireTime must match the Parcel
        // constructor exactly; a mismatch would shift every later field.
        dest.writeString(this.openId);
        dest.writeString(this.accessToken);
        dest.writeString(this.refreshToken);
        dest.writeLong(this.expireTime);
    }

    /**
     * Reads the fields back in write order; expireTime is read with readLong to match writeLong.
     */
    protected ThirdPartyAuthInfo(Parcel in) {
        this.openId = in.readString();
        this.accessToken = in.readString();
        this.refreshToken = in.readString();
        this.expireTime = in.readLong();
    }

    public static final Parcelable.Creator<ThirdPartyAuthInfo> CREATOR = new Parcelable.Creator<ThirdPartyAuthInfo>() {
        @Override
        public ThirdPartyAuthInfo createFromParcel(Parcel source) {
            return new ThirdPartyAuthInfo(source);
        }

        @Override
        public ThirdPartyAuthInfo[] newArray(int size) {
            return new ThirdPartyAuthInfo[size];
        }
    };
}
