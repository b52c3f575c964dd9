/*
 * Mutable holder for one signed-in user's profile and credentials: nickname, avatar strings, user
 * id, token id, an avatar bitmap, login status, open id, access token and app id. The defaults
 * describe a logged-out state: null strings, user id -1 and status false.
 */
package cn.dradaria.neostore.model;

import android.graphics.Bitmap;

public class LoginInfo {

    private String mNickname = null;
    private String mAvatar = null;
    private String mOriginalAvatar = null;
    /**
     * -1 until setUserId stores an id.
     */
    private int mUserId = -1;
    private String mTokenId = null;
    private Bitmap mZteAvatar = null;
    /**
     * A separate flag, not derived from the token or the user id; callers must keep it in step.
     */
    private boolean mLoginStatus = false;
    private String mOpenId;
    private String mAccessToken;
    private String mAppId;

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public boolean getLoginStatus() {
        return mLoginStatus;
    }

    public String getNickName() {
        return mNickname;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public String getOriginalAvatar() {
        return mOriginalAvatar;
    }

    public String getTokenId() {
        return mTokenId;
    }

    public int getUserId() {
        return mUserId;
    }

    public Bitmap getZteAvatar() {
        return mZteAvatar;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setLoginStatus(boolean loginStatus) {
        mLoginStatus = loginStatus;
    }

    public void setNickName(String nickName) {
        mNickname = nickName;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public void setOriginalAvatar(String originalAvatar) {
        mOriginalAvatar = originalAvatar;
    }

    public void setTokenId(String tokenId) {
        mTokenId = tokenId;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public void setZteAvatar(Bitmap zteAvatar) {
        mZteAvatar = zteAvatar;
    }

    @Override
    public String toString() {
        return "LoginInfo{" +
                "mNickname='" + mNickname + '\'' +
                ", mAvatar='" + mAvatar + '\'' +
                ", mOriginalAvatar='" + mOriginalAvatar + '\'' +
                ", mUserId=" + mUserId +
                ", mTokenId='" + mTokenId + '\'' +
                ", mLoginStatus=" + mLoginStatus +
                ", mOpenId='" + mOpenId + '\'' +
                ", mAccessToken='" + mAccessToken + '\'' +
                ", mAppId='" + mAppId + '\'' +
                '}';
    }
}
