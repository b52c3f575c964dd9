/*
 * Carries one app advertisement entry, bound to JSON by fastjson and passed between Android
 * components as a Parcelable. Each field's @JSONField gives the JSON key fastjson maps to it; for
 * example, "AppName" maps to mAppName. writeToParcel writes fourteen values and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order. Thirteen of those
 * values are strings and only the file size is a long. Unset fields stay null, or 0 for the size.
 */
package cn.dradaria.neostore.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 应用广告实体类
 */
public class AppAdItem implements Parcelable {
    /**
     * Android reads this static field to recreate AppAdItem objects; createFromParcel delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<AppAdItem> CREATOR = new Creator<AppAdItem>() {
        @Override
        public AppAdItem createFromParcel(Parcel source) {
            return new AppAdItem(source);
        }

        @Override
        public AppAdItem[] newArray(int size) {
            return new AppAdItem[size];
        }
    };

    /**
     * 字符串 应用名称
     */
    @JSONField(name = "AppName")
    private String mAppName;

    /**
     * 字符串 应用ID
     */
    @JSONField(name = "AppId")
    private String mAppId;

    /**
     * 字符串 应用包名
     */
    @JSONField(name = "PackageName")
    private String mPackageName;

    /**
     * 字符串 Apk校验码
     */
    @JSONField(name = "ApkMD5")
    private String mApkMD5;

    /**
     * 字符串 下载链接
     */
    @JSONField(name = "ApkUrl")
    private String mApkUrl;

    /**
     * 字符串 安装包ID
     */
    @JSONField(name = "ApkId")
    private String mApkId;

    /**
     * Bound to JSON key FileSize; being a long, it stays 0 when never set and is parceled with
     * writeLong.
     */
    @JSONField(name = "FileSize")
    private long mFileSize;

    /**
     * 版本代码
     */
    @JSONField(name = "VersionCode")
    private String mVersionCode;

    /**
     * 广告位ID
     */
    @JSONField(name = "ChannelId")
    private String mChannelId;

    /**
     * 推荐位ID
     */
    @JSONField(name = "RecommendId")
    private String mRecommendId;

    /**
     * 安装来源
     */
    @JSONField(name = "Source")
    private String mSource;

    /**
     * Bound to JSON key LastInterFaceName, and written to the parcel right after mSource.
     */
    @JSONField(name = "LastInterFaceName")
    private String mLastInterFaceName;

    /**
     * Bound to JSON key InterFaceName; the capital F carries into the getter and setter names as
     * well.
     */
    @JSONField(name = "InterFaceName")
    private String mInterFaceName;

    /**
     * Bound to JSON key DataAnalysisId; it is the last value in the parcel layout.
     */
    @JSONField(name = "DataAnalysisId")
    private String mDataAnalysisId;

    /**
     * Leaves all strings null and the size 0 until setters or the JSON binding fill them.
     */
    public AppAdItem() {
    }

    public String getApkId() {
        return mApkId;
    }

    public String getApkMD5() {
        return mApkMD5;
    }

    public String getApkUrl() {
        return mApkUrl;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getDataAnalysisId() {
        return mDataAnalysisId;
    }

    /**
     * Returns the size exactly as parsed or set; no unit conversion happens here.
     */
    public long getFileSize() {
        return mFileSize;
    }

    public String getInterFaceName() {
        return mInterFaceName;
    }

    public String getLastInterFaceName() {
        return mLastInterFaceName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getRecommendId() {
        return mRecommendId;
    }

    public String getSource() {
        return mSource;
    }

    public String getVersionCode() {
        return mVersionCode;
    }

    /**
     * Setter parameters reuse the m-prefixed field names, so this. is required to reach the field.
     */
    public void setApkId(String mApkId) {
        this.mApkId = mApkId;
    }

    public void setApkMD5(String mApkMD5) {
        this.mApkMD5 = mApkMD5;
    }

    public void setApkUrl(String mApkUrl) {
        this.mApkUrl = mApkUrl;
    }

    public void setAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public void setAppName(String mAppName) {
        this.mAppName = mAppName;
    }

    public void setChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    public void setDataAnalysisId(String mDataAnalysisId) {
        this.mDataAnalysisId = mDataAnalysisId;
    }

    public void setFileSize(long mFileSize) {
        this.mFileSize = mFileSize;
    }

    public void setInterFaceName(String mInterFaceName) {
        this.mInterFaceName = mInterFaceName;
    }

    public void setLastInterFaceName(String mLastInterFaceName) {
        this.mLastInterFaceName = mLastInterFaceName;
    }

    public void setPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public void setRecommendId(String mRecommendId) {
        this.mRecommendId = mRecommendId;
    }

    public void setSource(String mSource) {
        this.mSource = mSource;
    }

    public void setVersionCode(String mVersionCode) {
        this.mVersionCode = mVersionCode;
    }

    @Override
    public String toString() {
        // Labels match the m-prefixed field names, and the file size is shown in quotes like the
        // strings.
        return "AppAdItem{" +
                "mAppName='" + mAppName + '\'' +
                ", mAppId='" + mAppId + '\'' +
                ", mPackageName='" + mPackageName + '\'' +
                ", mApkMD5='" + mApkMD5 + '\'' +
                ", mApkUrl='" + mApkUrl + '\'' +
                ", mApkId='" + mApkId + '\'' +
                ", mFileSize='" + mFileSize + '\'' +
                ", mVersionCode='" + mVersionCode + '\'' +
                ", mChannelId='" + mChannelId + '\'' +
                ", mRecommendId='" + mRecommendId + '\'' +
                ", mSource='" + mSource + '\'' +
                ", mLastInterFaceName='" + mLastInterFaceName +
                ", mInterFaceName='" + mInterFaceName +
                ", mDataAnalysisId='" + mDataAnalysisId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the layout shared with the Parcel constructor; change both together.
        dest.writeString(this.mAppName);
        dest.writeString(this.mAppId);
        dest.writeString(this.mPackageName);
        dest.writeString(this.mApkMD5);
        dest.writeString(this.mApkUrl);
        dest.writeString(this.mApkId);
        // The only non-string value, so it must be read with readLong at the same position.
        dest.writeLong(this.mFileSize);
        dest.writeString(this.mVersionCode);
        dest.writeString(this.mChannelId);
        dest.writeString(this.mRecommendId);
        dest.writeString(this.mSource);
        dest.writeString(this.mLastInterFaceName);
        dest.writeString(this.mInterFaceName);
        dest.writeString(this.mDataAnalysisId);
    }

    protected AppAdItem(Parcel in) {
        this.mAppName = in.readString();
        this.mAppId = in.readString();
        this.mPackageName = in.readString();
        this.mApkMD5 = in.readString();
        this.mApkUrl = in.readString();
        this.mApkId = in.readString();
        // Seventh read, matching the writeLong in writeToParcel; reading it as a string would
        // misalign every later field.
        this.mFileSize = in.readLong();
        this.mVersionCode = in.readString();
        this.mChannelId = in.readString();
        this.mRecommendId = in.readString();
        this.mSource = in.readString();
        this.mLastInterFaceName = in.readString();
        this.mInterFaceName = in.readString();
        this.mDataAnalysisId = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
