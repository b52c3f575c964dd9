/*
 * Holds one user's login data: nickname, two avatar strings, numeric user id, token string, a
 * logged-in flag and a head bitmap. Most fields are written through plain setters and read back
 * through getters. The head bitmap and the name passed to setPPTVName are stored only when
 * CommonUtils3.isPptvDevice() returns true; otherwise those calls change nothing.
 */
package cn.dradaria.my.account.net;

import android.graphics.Bitmap;

import cn.dradaria.neostore.utils.CommonUtils3;

public class LoginInfo {
	private String mNickname = null;
	private String mAvatar = null;
    private String mOriginalAvatar = null;
    /**
     * Stays -1 until setUserId is called, so -1 means no id was supplied.
     */
    private int mUserId = -1;
    private String mTokenId = null;
    private boolean mLoginStatus = false;
    private Bitmap mPPTVHeadBitmap = null;
	public String getAvatar() {
		return mAvatar;
	}

	public boolean getLoginStatus() {
		return mLoginStatus;
	}

	public String getNickName() {
		return mNickname;
	}

	public String getOriginalAvatar() {
		return mOriginalAvatar;
	}

	public Bitmap getPPTVHeadBitmap() {
		return mPPTVHeadBitmap;
	}

	public String getTokenId() {
		return mTokenId;
	}

	public int getUserId() {
		return mUserId;
	}

    public boolean isPPTV() {
        return CommonUtils3.isPptvDevice();
    }

	public void setAvatar(String avatar) {
		mAvatar = avatar;
	}

	public void setLoginStatus(boolean status) {
		mLoginStatus = status;
	}

	public void setNickName(String nick) {
		mNickname = nick;
	}

	public void setOriginalAvatar(String avatar) {
		mOriginalAvatar = avatar;
	}

	/**
	 * On any other device the call is ignored and the bitmap keeps its earlier value, null by
	 * default.
	 */
	public void setPPTVHeadBitmap(Bitmap headBitmap) {
        if (isPPTV()) {
            mPPTVHeadBitmap = headBitmap;
        }
    }

    /**
     * Goes through setNickName, so on a matching device this replaces the same nickname that
     * getNickName returns.
     */
    public void setPPTVName(String name) {
        if (isPPTV()) {
            setNickName(name);
        }
    }

	public void setTokenId(String token) {
		mTokenId = token;
	}

	public void setUserId(int userId) {
		mUserId = userId;
	}

    @Override
    public String toString() {
        // The head bitmap is left out of this text.
        return "LoginInfo{" +
                "mNickname='" + mNickname + '\'' +
                ", mAvatar='" + mAvatar + '\'' +
                ", mOriginalAvatar='" + mOriginalAvatar + '\'' +
                ", mUserId=" + mUserId +
                ", mTokenId='" + mTokenId + '\'' +
                ", mLoginStatus=" + mLoginStatus +
                '}';
    }
}
