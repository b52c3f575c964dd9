/*
 * Describes one advertised app: its identity, version, download file, icon, screenshots, texts,
 * rating and download count, plus an ad key. Objects are filled from server JSON by fastjson,
 * whose JSONField annotations map the server's key names onto fields that often have different
 * local names. The beans are then handed between components as Parcelables. The Parcel side writes
 * and reads twenty fields in one fixed order shared by both methods, and the JSON names play no
 * part there.
 */
package cn.dradaria.neostore.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * @FileName cn.dradaria.neostore.data.SoftAdItem.java
 * @Desc 广告实体
 * 
 */
public class SoftAdItem implements Parcelable {
    /**
     * JSON key SoftId fills softItemId; if the key is absent, the field keeps its Java default of
     * 0.
     */
    @JSONField(name = "SoftId")
    private int softItemId;
    @JSONField(name = "ItemSrc")
    private int itemSrc;
    @JSONField(name = "PackageName")
    private String packageName;
    @JSONField(name = "AppType")
    private int appType;
    /**
     * The server's SoftName lands in itemName, which getItemName returns.
     */
    @JSONField(name = "SoftName")
    private String itemName;
    @JSONField(name = "VersionName")
    private String versionName;
    @JSONField(name = "VersionCode")
    private int versionCode;
    @JSONField(name = "FileUrl")
    private String fileUrl;
    @JSONField(name = "IconUrl")
    private String iconUrl;
    @JSONField(name = "Summary")
    private String summary;
    @JSONField(name = "FileMd5")
    private String fileMd5;
    /**
     * Held as a long, so sizes above Integer.MAX_VALUE still fit.
     */
    @JSONField(name = "FileSize")
    private long fileSize;
    /**
     * Filled from a JSON array of strings; it stays null when the key is absent.
     */
    @JSONField(name = "Screenshots")
    private String[] screenShots;
    @JSONField(name = "Description")
    private String description;
    @JSONField(name = "Permission")
    private String permission;
    /**
     * The server's UpdateTime is stored as pushTime and returned by getPushTime.
     */
    @JSONField(name = "UpdateTime")
    private long pushTime;
    @JSONField(name = "Extra")
    private String extra;
    @JSONField(name = "DownloadNumber")
    private long downloadNumber;
    /**
     * SoftAdId is a string, unlike the int SoftId, and ends up in adKey.
     */
    @JSONField(name = "SoftAdId")
    private String adKey;
    /**
     * SysStars becomes the float star.
     */
    @JSONField(name = "SysStars")
    private float star;

    public SoftAdItem() {
    }

    public String getAdKey() {
        return adKey;
    }

    public int getAppType() {
        return appType;
    }

    public String getDescription() {
        return description;
    }

    public long getDownloadNumber() {
        return downloadNumber;
    }

    public String getExtra() {
        return extra;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemSrc() {
        return itemSrc;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPermission() {
        return permission;
    }

    public long getPushTime() {
        return pushTime;
    }

    public String[] getScreenShots() {
        return screenShots;
    }

    public int getSoftItemId() {
        return softItemId;
    }

    public float getStar() {
        return star;
    }

    public String getSummary() {
        return summary;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadNumber(long downloadNumber) {
        this.downloadNumber = downloadNumber;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemSrc(int itemSrc) {
        this.itemSrc = itemSrc;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public void setScreenShots(String[] screenShots) {
        this.screenShots = screenShots;
    }

    public void setSoftItemId(int softItemId) {
        this.softItemId = softItemId;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public static final Creator<SoftAdItem> CREATOR = new Creator<SoftAdItem>() {
        public SoftAdItem createFromParcel(Parcel source) {
            return new SoftAdItem(source);
        }

        public SoftAdItem[] newArray(int size) {
            return new SoftAdItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these in this same order. Note that appType follows
        // versionCode here, although it is declared right after packageName.
        dest.writeInt(this.softItemId);
        dest.writeInt(this.itemSrc);
        dest.writeString(this.packageName);
        dest.writeString(this.itemName);
        dest.writeString(this.versionName);
        dest.writeInt(this.versionCode);
        dest.writeInt(this.appType);
        dest.writeString(this.fileUrl);
        dest.writeString(this.iconUrl);
        dest.writeString(this.summary);
        dest.writeString(this.fileMd5);
        dest.writeLong(this.fileSize);
        // writeStringArray also accepts a null array, and createStringArray gives back null for
        // it, so screenShots may still be null after a round trip.
        dest.writeStringArray(this.screenShots);
        dest.writeString(this.description);
        dest.writeString(this.permission);
        dest.writeLong(this.pushTime);
        dest.writeString(this.extra);
        dest.writeLong(this.downloadNumber);
        dest.writeString(this.adKey);
        // star is written last as a float, so readFloat must stay last on the read side as well.
        dest.writeFloat(this.star);
    }

    protected SoftAdItem(Parcel in) {
        this.softItemId = in.readInt();
        this.itemSrc = in.readInt();
        this.packageName = in.readString();
        this.itemName = in.readString();
        this.versionName = in.readString();
        this.versionCode = in.readInt();
        this.appType = in.readInt();
        this.fileUrl = in.readString();
        this.iconUrl = in.readString();
        this.summary = in.readString();
        this.fileMd5 = in.readString();
        this.fileSize = in.readLong();
        // createStringArray builds a new array of the written length rather than reusing one.
        this.screenShots = in.createStringArray();
        this.description = in.readString();
        this.permission = in.readString();
        this.pushTime = in.readLong();
        this.extra = in.readString();
        this.downloadNumber = in.readLong();
        this.adKey = in.readString();
        this.star = in.readFloat();
    }
}
