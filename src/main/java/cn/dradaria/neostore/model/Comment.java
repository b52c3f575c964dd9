/*
 * User review of an app, holding content, star rating, author, version and origin data in plain
 * fields. Instances come only from the two factory methods, which differ only in the
 * local-creation flag. Neither factory fills in any other field, so callers set each value
 * afterwards.
 */
package cn.dradaria.neostore.model;

import org.json.JSONObject;

public class Comment extends BaseModel {

    private int mCommentId;     //评论的id
    private String mContent;   //评论的内容
    /**
     * setStar accepts any int without a range check.
     */
    private int mStar;         //打星的星星数目

    private String mClientIp;  //客户端的ip

    private int mAppId;  //app的id

    private int mSoftItemId;  //版本号

    /**
     * Stored as an int; the unit is not defined here.
     */
    private int mCreateTime;  //评论创建时间

    private String mVersionName;  //app的version name

    /**
     * Starts at 0, the same as an unset int.
     */
    private int mVersionCode = 0; //version code

    private int mUid;  //用户id

    private String mTokenId;  //用户token id

    private String mNickName;  //用户nickname

    private String mUserIcon;   //用户的icon url

    /**
     * Changed only by createLocalComment or setLocalCreate.
     */
    private boolean mLocalCreate = false;  //是否本地创建

    //是否官方评论
    private int mIsOffical;

    //是否获取的当前版本评论
    private int mIsCurrentVersion;

    /**
     * Private, so callers must go through a factory.
     */
    private Comment() {
    }

    public static Comment createCommentFromJson() {
        // Returns an empty comment with the local flag false; it does not read any JSON itself.
        return new Comment();
    }

    public static Comment createLocalComment() {
        Comment comment = new Comment();
        // Sets the flag that distinguishes this instance from ones made by createCommentFromJson.
        comment.setLocalCreate(true);
        return comment;
    }

    public int getCommentId() {
        return mCommentId;
    }

    public void setCommentId(int id) {
        this.mCommentId = id;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public int getStar() {
        return mStar;
    }

    public void setStar(int star) {
        this.mStar = star;
    }

    public String getClientIp() {
        return mClientIp;
    }

    public void setClientIp(String clientIp) {
        this.mClientIp = clientIp;
    }

    public int getAppId() {
        return mAppId;
    }

    public void setAppId(int appId) {
        this.mAppId = appId;
    }

    public int getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(int createTime) {
        this.mCreateTime = createTime;
    }

    public int getSoftItemId() {
        return mSoftItemId;
    }

    public void setSoftItemId(int softItemId) {
        this.mSoftItemId = softItemId;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public void setVersionName(String versionName) {
        this.mVersionName = versionName;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public void setVersionCode(int versionCode) {
        this.mVersionCode = versionCode;
    }

    public int getUid() {
        return mUid;
    }

    public void setUid(int uid) {
        this.mUid = uid;
    }

    public String getTokenId() {
        return mTokenId;
    }

    public void setTokenId(String tokenId) {
        this.mTokenId = tokenId;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }

    public String getUserIcon() {
        return mUserIcon;
    }


    @Override
    protected JSONObject generatePropertyInner() {
        // Returning null leaves the cached property null, so generateProperty calls this again on
        // every call.
        return null;
    }

    public void setUserIcon(String mUserIcon) {
        this.mUserIcon = mUserIcon;
    }

    public boolean isLocalCreate() {
        return mLocalCreate;
    }

    public void setLocalCreate(boolean localCreate) {
        mLocalCreate = localCreate;
    }

    public int getIsOffical() {
        return mIsOffical;
    }

    /**
     * An int rather than a boolean, and any value is stored as given.
     */
    public void setIsOffical(int isOffical) {
        mIsOffical = isOffical;
    }

    /**
     * The stored value has no getter and is visible only through toString.
     */
    public void setIsCurrentVersion(int isCurrentVersion) {
        mIsCurrentVersion = isCurrentVersion;
    }

    @Override
    public String toString() {
        // Includes every field in declaration order, the token id and client IP among them.
        return "Comment{" +
                "mCommentId=" + mCommentId +
                ", mContent='" + mContent + '\'' +
                ", mStar=" + mStar +
                ", mClientIp='" + mClientIp + '\'' +
                ", mAppId=" + mAppId +
                ", mSoftItemId=" + mSoftItemId +
                ", mCreateTime=" + mCreateTime +
                ", mVersionName='" + mVersionName + '\'' +
                ", mVersionCode=" + mVersionCode +
                ", mUid=" + mUid +
                ", mTokenId='" + mTokenId + '\'' +
                ", mNickName='" + mNickName + '\'' +
                ", mUserIcon='" + mUserIcon + '\'' +
                ", mLocalCreate=" + mLocalCreate +
                ", mIsOffical=" + mIsOffical +
                ", mIsCurrentVersion=" + mIsCurrentVersion +
                '}';
    }
}
