/*
 * Holds one store app entry for listing, display and download, and carries it between Android
 * components as a Parcelable. Version data lives in a VersionBean that getNewestVersion creates
 * lazily, so getDownloadUrl, getVersionName and getFormattedSize always have a version object to
 * read. applySoftAdItem merges an ad record into the entry: when no version exists yet it builds
 * one, plus name, type, summary and downloads, from the ad, and then in every non-null case tags
 * the version with the ad's source data. writeToParcel and the Parcel constructor share one field
 * order. Fields they skip, such as selection, sort order, color bean, short description, warnings
 * and corner list, come back as defaults after a round trip.
 */
package cn.dradaria.neostore.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.dradaria.neostore.model.Icon;
import cn.dradaria.downloadlib.data.VersionBean;
import cn.dradaria.downloadlib.db.DownloadUrl;
import cn.dradaria.neostore.model.CornerType;
import cn.dradaria.neostore.utils.CommonUtils3;
import cn.dradaria.neostore.utils.TextFormatter;

import java.util.List;

public class AppInfoBean implements Parcelable {
    private int mAppId;
    private String mName;
    private String mSummary;
    private String mDesc;
    private String mPackageName;
    private int mStar;
    /**
     * Stays -1 until setRealStar runs; applySoftAdItem fills it from the ad's star only when it
     * builds the version itself.
     */
    private float mRealStar = -1;
    private long mDownloads;
    private String mRecommendedDesc;
    // Exposure report data of the item, as the store list answer gives it; not parcelled.
    private String mReportData;
    private VersionBean mNewestVersion;
    /**
     * Stays -1 until setOfficial runs; it is parcelled, so the -1 default survives a round trip.
     */
    private int mOfficial = -1;
    /**
     * Created on demand by getBundle; if nobody asks for it, it stays null and is parcelled as
     * null.
     */
    private Bundle mBundle;
    private int mGiftCount;
    private CornerType mCornerType;
    private String mCornerUrl;
    /**
     * Stays -1 until setAppType runs; applySoftAdItem sets it from the ad only when it builds the
     * version.
     */
    private int mAppType = -1;
    /**
     * Read through isAwardFlag, which treats only the value 1 as set.
     */
    private int mAwardFlag;
    private String mProperty;
    private SoftAdItem mSoftAdItem;
    /**
     * True by default and set to false only by applySoftAdItem, and only when the version had to
     * be built from the ad.
     */
    private boolean mHasVersion = true;
    private String mColorUrl;
    private String mColorStr;
    private SoftColorBean mColorBean;
    private String mShortDesc;
    private String mWarning;
    private String mWarningIconUrl;
    private String mLatestGiftContent;
    private TencentGameBean mTencentGame;
    private boolean enabled;

    /**
     * The single award flag value that isAwardFlag treats as on.
     */
    private static final int DEFAULT_VALUE = 1;
    private List<CornerType> mCornerTypes;
    private int mAdFlag;
    public String getShortDesc() {
        // Null and empty both come back as "", so callers can show the result without a null
        // check.
        return TextUtils.isEmpty(mShortDesc)?"":mShortDesc;
    }
    public void setShortDesc(String shortDesc) {
        mShortDesc = shortDesc;
    }
    public int getStar() {
        return mStar;
    }
    public void setStar(int star) {
        mStar = star;
    }
    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String summary) {
        // Stores the TextFormatter output, so getSummary returns the formatted text, not the raw
        // input; applySoftAdItem goes through here as well.
        mSummary = TextFormatter.format(summary);
    }

    public TencentGameBean getTencentGame() {
        return mTencentGame;
    }

    public String getWarning() {
        return mWarning;
    }

    public void setWarning(final String warning) {
        mWarning = warning;
    }

    public String getWarningIconUrl() {
        return mWarningIconUrl;
    }

    public void setWarningIconUrl(final String warningIconUrl) {
        mWarningIconUrl = warningIconUrl;
    }


    public boolean isAwardFlag() {
        // Only exactly 1 gives true: the default 0 gives false, and so does 2.
        return mAwardFlag == DEFAULT_VALUE;
    }

    public boolean isHasVersion() {
        return mHasVersion;
    }

    public int getOfficial() {
        return mOfficial;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AppInfoBean() {
    }

    /**
     * These list-state fields, from selected through sortOrder, are not written to the parcel;
     * only appAdItem of this group is.
     */
    private boolean selected;
    private int sourceType;
    private String adTag;
    private int sortOrder;
    private AppAdItem appAdItem;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public void setAppAdItem(AppAdItem appAdItem) {
        this.appAdItem = appAdItem;
    }

    public void setAppId(int appId) {
        mAppId = appId;

    }

    public void setAppType(int appType) {
        mAppType = appType;
    }
    public void setAwardFlag(int awardFlag) {
        this.mAwardFlag = awardFlag;
    }

    public void setColorStr(String colorStr) {
        this.mColorStr = colorStr;
    }

    public void setColorUrl(String colorUrl) {
        this.mColorUrl = colorUrl;
    }
    public void setCornerType(CornerType cornerType) {
        mCornerType = cornerType;
    }

    public void setCornerTypes(List<CornerType> cornerTypes) {
        mCornerTypes = cornerTypes;
    }

    public void setCornerUrl(String cornerUrl) {
        mCornerUrl = cornerUrl;
    }

    public void setDescription(String description) {
        mDesc = description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDownloads(long downloads) {
        mDownloads = downloads;
    }

    public int getSourceType() {
        return sourceType;
    }
    public void setGiftCount(int giftCount) {
        mGiftCount = giftCount;
    }

    public String getAdTag() {
        return adTag;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public AppAdItem getAppAdItem() {
        return appAdItem;
    }

    public void setOfficial(int official) {
        mOfficial = official;
    }

    public String getDownloadUrl() {
        // Goes through getNewestVersion, so with no version set this reads the download data of a
        // freshly created empty VersionBean.
        return getNewestVersion().getDownloadUrl().getEffectiveUrl();
    }

    public void setLatestGiftContent(String latestGiftContent) {
        mLatestGiftContent=latestGiftContent;
    }

    public int getAppId() {
        return mAppId;
    }

    public void setName(String name) {
        mName = name;
    }

    public Bundle getBundle() {
        // Created once and kept, so a caller can fill the returned bundle in place and the
        // contents are parcelled with the entry.
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        return mBundle;
    }

    public void setNewestVersion(VersionBean newestVersion) {
        mNewestVersion = newestVersion;
    }

    public String getVersionName() {
        // The label is the shown version name; applySoftAdItem puts the ad's version name into the
        // label.
        return getNewestVersion().getLabel();
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public int getAppType() {
        return mAppType;
    }

    public void setProperty(String property) {
        mProperty = property;
    }

    public void setRealStar(float realStar) {
        mRealStar = realStar;
    }

    public String getColorStr() {
        return mColorStr;
    }

    public String getColorUrl() {
        return mColorUrl;
    }

    public void setRecommendedDesc(String recommendedDesc) {
        mRecommendedDesc = recommendedDesc;
    }

    public CornerType getCornerType() {
        // When no corner type was set, one is built from the current mCornerUrl with -1 and
        // cached. A later setCornerUrl does not change that cached object, so the URL must be set
        // before the first call.
        if (mCornerType == null) {
            mCornerType = new CornerType(mCornerUrl, -1);
        }
        return mCornerType;
    }

    public void setAdFlag(int adFlag) {
        this.mAdFlag = adFlag;
    }
    public int getAdFlag() {
        return mAdFlag;
    }
    public List<CornerType> getCornerTypes() {
        return mCornerTypes;
    }
    public SoftAdItem getSoftAdItem() {
        return mSoftAdItem;
    }
    public void applySoftAdItem(SoftAdItem adItem) {
        // A null ad leaves the entry unchanged, including any earlier mSoftAdItem.
        if (adItem == null) {
            return;
        }
        mSoftAdItem = adItem;
        // Only an entry with no version takes its version, name, type, package, summary,
        // description and download count from the ad. An entry that already has a version keeps
        // all of these and only gets the ad tags below. Calling getNewestVersion first creates an
        // empty version, so this branch is then skipped.
        if (mNewestVersion == null) {
            mHasVersion = false;
            setRealStar(adItem.getStar());
            VersionBean bean = new VersionBeanEX();
            Icon icon = new Icon();
            icon.setUrl(adItem.getIconUrl());
            bean.setIcon(icon);
            // The download target is built from the ad's file URL, size and MD5 and is also used
            // for the version size.
            DownloadUrl downloadUrl = new DownloadUrl();
            downloadUrl.setFileUrl(adItem.getFileUrl());
            downloadUrl.setFileSize(adItem.getFileSize());
            downloadUrl.setFileMd5(adItem.getFileMd5());
            bean.setDownloadUrl(downloadUrl);
            bean.setSize(adItem.getFileSize());
            bean.setPackageName(adItem.getPackageName());
            bean.setKind(adItem.getSoftItemId());
            bean.setName(adItem.getItemName());
            bean.setVersionCode(adItem.getVersionCode());
            bean.setLabel(adItem.getVersionName());
            bean.setVersionName(adItem.getPermission());
            bean.setTime(adItem.getPushTime());
            bean.setBackupUrls(adItem.getScreenShots());
            bean.setPatchUrls(adItem.getScreenShots());
            setNewestVersion(bean);
            // Setters are used instead of fields so the summary passes through TextFormatter like
            // any other summary.
            setName(adItem.getItemName());
            setAppType(adItem.getAppType());
            setPackageName(adItem.getPackageName());
            setSummary(adItem.getSummary());
            setDescription(adItem.getDescription());
            setDownloads(adItem.getDownloadNumber());

        }
        // mNewestVersion is non-null here in both paths: it either existed or was just set above,
        // so these tags apply to every non-null ad.
        mNewestVersion.setFileUrl(adItem.getFileUrl());
        mNewestVersion.setSource("ad_source");
        mNewestVersion.setExtraJson(adItem.getExtra());
        mNewestVersion.setItemSource(adItem.getItemSrc());
        mNewestVersion.setAdId(adItem.getAdKey());
        String adKey = adItem.getAdKey();
        String adPos = "";
        if (!TextUtils.isEmpty(adKey)) {
            adPos = adKey.substring(0, adKey.indexOf("_"));
        }
    }

    public String getDescription() {
        return mDesc;
    }

    public SoftColorBean getColorBean() {
        return mColorBean;
    }

    public void setColorBean(SoftColorBean colorBean) {
        this.mColorBean = colorBean;
    }
    public String getFormattedDownloads() {
        // Formatting of the raw count is left to CommonUtils3; the raw value stays available
        // through getDownloads.
        return CommonUtils3.formatCountShort(mDownloads);
    }

    public long getDownloads() {
        return mDownloads;
    }

    public String getFormattedSize() {
        // The size comes from the newest version, which is created empty if none is set yet.
        return CommonUtils3.formatSizeCompact(getNewestVersion().getSize());
    }

    public int getGiftCount() {
        return mGiftCount;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setTencentGame(TencentGameBean tencentGame) {
        mTencentGame = tencentGame;
    }

    public String getLatestGiftContent() {
        return mLatestGiftContent;
    }

    public String getName() {
        return mName;
    }

    public VersionBean getNewestVersion() {
        // Creates and keeps an empty version on first use, so callers never get null. Once this
        // has run, applySoftAdItem no longer builds the version from the ad.
        if (mNewestVersion == null) {
            mNewestVersion = new VersionBean();
        }
        return mNewestVersion;
    }

    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public String toString() {
        return "AppInfoBean{" +
            "mAppId=" + mAppId +
            ", mName='" + mName + '\'' +
            ", mSummary='" + mSummary + '\'' +
            ", mDesc='" + mDesc + '\'' +
            ", mPackageName='" + mPackageName + '\'' +
            ", mStar=" + mStar +
            ", mRealStar=" + mRealStar +
            ", mDownloads=" + mDownloads +
            ", mRecommendedDesc='" + mRecommendedDesc + '\'' +
            ", mNewestVersion=" + mNewestVersion +
            ", mIsOfficial=" + mOfficial +
            ", mBundle=" + mBundle +
            ", mGiftCount=" + mGiftCount +
            ", mCornerType=" + mCornerType +
            ", mCornerUrl='" + mCornerUrl + '\'' +
            ", mAppType=" + mAppType +
            ", mAwardFlag=" + mAwardFlag +
            ", mProperty='" + mProperty + '\'' +
            ", mSoftAdItem=" + mSoftAdItem +
            ", mHasVersion=" + mHasVersion +
            ", mColorUrl='" + mColorUrl + '\'' +
            ", mColorStr='" + mColorStr + '\'' +
            ", mWarning='" + mWarning + '\'' +
            ", mWarningIconUrl='" + mWarningIconUrl + '\'' +
            ", mAppAdItem='" + appAdItem + '\'' +
            ", mLatestGiftContent='" + mLatestGiftContent + '\'' +
            '}';
    }

    public String getProperty() {
        return mProperty;
    }

    public float getRealStar() {
        return mRealStar;
    }

    public String getRecommendedDesc() {
        return mRecommendedDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly,
        // because a Parcel holds values by position and not by name.
        dest.writeInt(this.mAppId);
        dest.writeString(this.mName);
        dest.writeString(this.mSummary);
        dest.writeString(this.mDesc);
        dest.writeString(this.mPackageName);
        dest.writeInt(this.mStar);
        dest.writeFloat(this.mRealStar);
        dest.writeLong(this.mDownloads);
        dest.writeString(this.mRecommendedDesc);
        dest.writeString(this.mColorStr);
        dest.writeString(this.mColorUrl);
        // Nested Parcelables are written with flags 0; a null value is written as null and read
        // back as null.
        dest.writeParcelable(this.mNewestVersion, 0);
        dest.writeInt(this.mOfficial);
        dest.writeBundle(this.mBundle);
        dest.writeInt(this.mGiftCount);
        dest.writeParcelable(this.mCornerType, 0);
        dest.writeString(this.mCornerUrl);
        dest.writeInt(this.mAppType);
        dest.writeInt(this.mAwardFlag);
        dest.writeString(this.mProperty);
        dest.writeParcelable(this.mSoftAdItem, 0);
        dest.writeParcelable(this.appAdItem, 0);
        // Booleans travel as one byte, 1 or 0, and are read back as true for any non-zero byte.
        dest.writeByte(this.mHasVersion ? (byte) 1 : (byte) 0);
        dest.writeString(this.mLatestGiftContent);
        dest.writeParcelable(this.mTencentGame, 0);
        dest.writeByte( enabled ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order writeToParcel writes. Inserting or moving a field on only one side
     * shifts every later value and mixes up their types.
     */
    protected AppInfoBean(Parcel in) {
        this.mAppId = in.readInt();
        this.mName = in.readString();
        this.mSummary = in.readString();
        this.mDesc = in.readString();
        this.mPackageName = in.readString();
        this.mStar = in.readInt();
        this.mRealStar = in.readFloat();
        this.mDownloads = in.readLong();
        this.mRecommendedDesc = in.readString();
        this.mColorStr = in.readString();
        this.mColorUrl = in.readString();
        // Each nested read passes the class loader of its declared type so the Parcel can find
        // that type's CREATOR.
        this.mNewestVersion = in.readParcelable(VersionBean.class.getClassLoader());
        this.mOfficial = in.readInt();
        this.mBundle = in.readBundle();
        this.mGiftCount = in.readInt();
        this.mCornerType = in.readParcelable(CornerType.class.getClassLoader());
        this.mCornerUrl = in.readString();
        this.mAppType = in.readInt();
        this.mAwardFlag = in.readInt();
        this.mProperty = in.readString();
        this.mSoftAdItem = in.readParcelable(SoftAdItem.class.getClassLoader());
        this.appAdItem = in.readParcelable(AppAdItem.class.getClassLoader());
        this.mHasVersion = in.readByte() != 0;
        this.mLatestGiftContent = in.readString();
        this.mTencentGame = in.readParcelable(TencentGameBean.class.getClassLoader());
        this.enabled = in.readByte() != 0;
    }

    public static final Creator<AppInfoBean> CREATOR = new Creator<AppInfoBean>() {
        @Override
        public AppInfoBean createFromParcel(Parcel source) {
            return new AppInfoBean(source);
        }

        @Override
        public AppInfoBean[] newArray(int size) {
            return new AppInfoBean[size];
        }
    };

    public String getReportData() {
        return mReportData;
    }

    public void setReportData(String reportData) {
        this.mReportData = reportData;
    }
}
