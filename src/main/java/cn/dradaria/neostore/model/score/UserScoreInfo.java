/*
 * Holds a user's uid and name plus three score figures, mNiuBi, mGrowth and mRank.
 */
package cn.dradaria.neostore.model.score;

public class UserScoreInfo {

    private String mUid;

    private String mUserName;

    /**
     * Kept as a String, like the other figures, so a caller has to parse it before doing
     * arithmetic.
     */
    private String mNiuBi;

    private String mGrowth;

    private String mRank;

    public String getGrowth() {
        return mGrowth;
    }

    public String getNiuBi() {
        return mNiuBi;
    }

    public String getRank() {
        return mRank;
    }

    public String getUid() {
        return mUid;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setGrowth(String mGrowth) {
        this.mGrowth = mGrowth;
    }

    public void setNiuBi(String mNiuBi) {
        this.mNiuBi = mNiuBi;
    }

    public void setRank(String mRank) {
        this.mRank = mRank;
    }

    public void setUid(String mUid) {
        this.mUid = mUid;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }
}
