/*
 * Plain holder for two identity codes, real and mobile; each is an int that stays 0 until set.
 */
package cn.dradaria.neostore.model;

/**
 * 用户身份信息
 */
public class IdentityVO {
    //用户真实身份
    private int mRealIdentity;
    //手机身份
    private int mMobileIdentity;

    public int getMobileIdentity() {
        return mMobileIdentity;
    }

    public int getRealIdentity() {
        return mRealIdentity;
    }

    public void setMobileIdentity(int mobileIdentity) {
        this.mMobileIdentity = mobileIdentity;
    }

    public void setRealIdentity(int realIdentity) {
        this.mRealIdentity = realIdentity;
    }
}
