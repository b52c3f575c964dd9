/*
 * Holds one catalog entry's metadata, as loaded by setters and moved between Android components as
 * a Parcelable. Most members are plain accessors, but several getters compute values:
 * download-related getters read from the nested DownloadUrl with fallbacks when it is absent,
 * getSoftId and putExtra parse and rewrite the extraJson string, and getIcon creates its Icon
 * lazily. writeToParcel and the Parcel constructor must process fields in exactly the same order.
 * The type field is left out of the parcel, so an unparcelled copy falls back to its default.
 */
package cn.dradaria.neostore.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.dradaria.neostore.model.Icon;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionBean implements Parcelable {

	/**
	 * TYPE_* values match the type field, whose default of 2 is TYPE_GAME.
	 */
	public final static int TYPE_APP = 1;

	public final static int TYPE_GAME = 2;

	public final static int TYPE_WALLPAPER = 3;

	public final static int TYPE_RING = 4;

	/**
	 * STATUS_* values are compared against status; isFinished treats only 5 (STATUS_INSTALLED) as
	 * finished.
	 */
	public final static int STATUS_INSTALLED = 5;

	public final static int STATUS_UPDATE = 6;

	public final static int STATUS_DOWNLOADING = 7;

	public final static int STATUS_PAUSED = 9;

	/**
	 * Only 1 counts as "on" in isEnabled and isPromoted; 0 and every other value read as off.
	 */
	public final static int FLAG_OFF = 0;

	public final static int FLAG_ON = 1;

	private int categoryId;

	private String extraInfo;

	private String shortName;

	private Luck luck;

	private ActivityBean activity;

	private String shareUrl;

	private int order;

	private int updateFlag;

	/**
	 * May be null, and then each getDownload* getter returns "" or 0 instead of throwing.
	 */
	private DownloadUrl downloadUrl;

	private String subCategory;

	private int sortOrder;

	private int promoted;

	/**
	 * Raw JSON object text that getSoftId reads and putExtra rewrites.
	 */
	private String extraJson;

	private int versionCode;

	private int sdkVersion;

	private int buildCode;

	private String packageName;

	private String versionName;

	private String title; // 应用标题

	private String summary; // 一句话介绍

	private Icon icon;

	private long updateTime;

	private String description; // 应用描述

	private String subtitle; // 副标题

	private String screenshot; // 截图信息

	private int fileType;

	private String md5;

	private long startTime;

	private String[] tags;

	private String[] permissions;

	private String category; // 一级类别

	private int rating;

	private String releaseNote;

	private String author; // 作者

	private long fileSize;

	/**
	 * rank, priority and state start at -1 on a fresh instance, but the parcel constructor
	 * overwrites them with whatever was written.
	 */
	private int rank = -1;

	private int priority = -1;

	private int state = -1;

	// not written to the parcel
	private int type = 2;

	private int status;

	private String extraText;

	private int downloadCount;

	private int commentCount;

	private String vendor;

	private String channel;

	private int enabled;

	private String cardInfo;

	private String tagline;

	public VersionBean() {

	}

	public String getStateText() {
		// Uses status rather than state, so status 7 yields "7".
		return String.valueOf(status);

	}

	public void setLuck(Luck luck) {
		this.luck = luck;
	}

	public int getUpdateFlag() {
		return updateFlag;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public Luck getLuck() {
		return luck;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getShortName() {
		return shortName;
	}

	public void setEnabled(int enabled) {
		this.enabled = enabled;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setBuildCode(int buildCode) {
		this.buildCode = buildCode;
	}

	public int getPriority() {
		return priority;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public boolean isEnabled() {
		// Any value other than exactly 1 reports disabled, for example 2 or -1.
		return enabled == 1;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;

	}

	public int getBuildCode() {
		return buildCode;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getSummary() {
		return summary;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setTagline(String tagline) {
		this.tagline = tagline;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public String getTagline() {
		return tagline;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public long getStartTime() {
		// The stored value is scaled by 1000 on every read, so a stored 1700 returns 1700000;
		// setStartTime stores its argument unscaled.
		return startTime * 1000;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String[] getTags() {
		return tags;
	}

	public void setPermissions(String[] permissions) {
		this.permissions = permissions;
	}

	public String getMd5() {
		return md5;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String[] getPermissions() {
		return permissions;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * Returns -1 if extraJson is null or empty, is not valid JSON, or has no "softId" key, because
	 * JSONObject.getInt throws JSONException for a missing key and that exception is caught here.
	 */
	public int getSoftId() {
		String json = getExtraJson();
		int id = -1;
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject temp = new JSONObject(json);
				id = temp.getInt("softId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return id;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getVendor() {
		// A null or empty vendor falls back to a fixed default string, so callers never get null.
		if (TextUtils.isEmpty(vendor)) {
			return "acme";
		}
		return vendor;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSdkVersion(int sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getCategory() {
		return category;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public int getRating() {
		return rating;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getSdkVersion() {
		return sdkVersion;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * Parses extraJson, adds or replaces the key, then writes the whole object back as a string.
	 * If extraJson is null or empty, nothing is stored, so it must first be seeded (for example
	 * with "{}"). On a parse error the existing string stays unchanged.
	 */
	public void putExtra(String name, Object value) {
		String json = getExtraJson();
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject temp = new JSONObject(json);
				temp.put(name, value);
				setExtraJson(temp.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public int getVersionCode() {
		return versionCode;
	}

	public ActivityBean getActivity() {
		return activity;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getCardInfo() {

		if (cardInfo != null) {
			return cardInfo;
		}

		return null;
	}

	/**
	 * 获取作者
	 */
	public String getAuthor() {
		return author;
	}

	public String getSubCategory() {
		return subCategory;
	}

	public int getFileType() {
		return fileType;
	}

	public boolean isFinished() {
		// 5 is STATUS_INSTALLED; downloading (7), paused (9) and update (6) all return false.
		return status == 5;
	}

	public void setActivity(ActivityBean activity) {
		this.activity = activity;
	}

	public void setCardInfo(String cardInfo) {
		this.cardInfo = cardInfo;
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	/**
	 * 获取排序索引
	 */
	public int getOrder() {
		return order;
	}

	/**
	 * 设置排序索引
	 */
	public void setOrder(int order) {
		this.order = order;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getChannel() {
		return channel;

	}

	public void setChannel(String channel) {
		this.channel = channel;

	}

	/**
	 * 截图信息
	 */
	public String getScreenshot() {
		return screenshot;
	}

	/**
	 * 设置截图
	 */
	public void setScreenshot(String screenshot) {
		this.screenshot = screenshot;
	}

	/**
	 * 发布信息
	 */
	public String getReleaseNote() {
		return releaseNote;
	}

	/**
	 * 设置发布信息
	 */
	public void setReleaseNote(String releaseNote) {
		this.releaseNote = releaseNote;
	}

	/**
	 * 下载文件的校验值
	 */
	public String getDownloadLink() {
		// Each getDownload* getter takes one property of downloadUrl, or "" or 0 when it is null.
		return downloadUrl != null ? downloadUrl.getCheckSum() : "";
	}

	/**
	 * 区分是否是增量下载
	 */
	public int getDownloadType() {
		return downloadUrl != null ? downloadUrl.getIsDiff() : 0;
	}

	public String getDownloadMirror() {
		return downloadUrl != null ? downloadUrl.getFileMd5() : "";
	}

	/**
	 * 下载的文件大小
	 */
	public long getDownloadSizeBytes() {
		return downloadUrl != null ? downloadUrl.getFileSize() : 0;
	}

	public String getDownloadHash() {
		return downloadUrl != null ? downloadUrl.getFileUrl() : "";
	}

	/**
	 * 下载路径
	 */
	public String getDownloadPath() {
		return downloadUrl != null ? downloadUrl.getDownloadUrl() : "";
	}

	/**
	 * 设置文件大小
	 */
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * 设置下载地址信息
	 */
	public void setDownloadUrl(DownloadUrl downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * 获取下载地址信息
	 */
	public DownloadUrl getDownloadUrl() {
		return downloadUrl;
	}

	/**
	 * 获取文件大小
	 */
	public long getFileSize() {
		return fileSize;
	}

	/**
	 * 获取额外json信息
	 */
	public String getExtraJson() {
		return extraJson;
	}

	/**
	 * 设置额外json信息
	 */
	public void setExtraJson(String extraJson) {
		this.extraJson = extraJson;
	}

	/**
	 * 设置副标题
	 */
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * 设置应用描述信息
	 */
	public void setDescription(String description) {
		// Null or empty input is ignored, so an earlier non-empty description survives a later
		// blank update.
		if (TextUtils.isEmpty(description)) {
			return;
		}
		this.description = description;
	}

	/**
	 * 获取副标题
	 */
	public String getSubtitle() {
		return subtitle;
	}

	/**
	 * 设置文件类型
	 */
	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	/**
	 * 获取更新时间
	 */
	public long getUpdateTime() {
		return updateTime;
	}

	/**
	 * 设置应用图标
	 */
	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	/**
	 * 获取描述
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 设置排行
	 */
	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * 获取应用图标
	 */
	public Icon getIcon() {
		// Creates an Icon and stores it on first access, so this never returns null. The created
		// Icon is then also written by writeToParcel.
		if (icon == null) {
			icon = new Icon();
		}
		return icon;
	}

	/**
	 * 是否推荐
	 */
	public void setPromoted(boolean promoted) {
		// Stored as an int so it can be parcelled with writeInt; isPromoted reads it back by
		// comparing with 1.
		this.promoted = promoted ? 1 : 0;
	}

	/**
	 * 获取排行
	 */
	public int getRank() {
		return rank;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * 获取是否推荐
	 */
	public boolean isPromoted() {
		return promoted == 1;
	}

	/**
	 * 设置 状态
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public int getState() {
		return state;
	}

	public void setUpdateFlag(int updateFlag) {
		this.updateFlag = updateFlag;
	}

	/**
	 * 获取 状态
	 */
	public int getStatus() {
		return status;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;

	}

	@Override
	public int describeContents() {

		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of writes here is the wire format: the Parcel constructor must read the same
		// types in the same order. Adding, removing or reordering a field on only one side shifts
		// every later read. Nested Parcelables are written with flags 0, and null values or arrays
		// are written as null markers that come back as null.
		dest.writeString(this.extraJson);
		dest.writeInt(this.versionCode);
		dest.writeInt(this.sdkVersion);
		dest.writeInt(this.buildCode);
		dest.writeString(this.packageName);
		dest.writeString(this.versionName);
		dest.writeString(this.title);
		dest.writeString(this.summary);
		dest.writeParcelable(this.icon, 0);
		dest.writeLong(this.updateTime);
		dest.writeString(this.description);
		dest.writeString(this.subtitle);
		dest.writeString(this.screenshot);
		dest.writeInt(this.fileType);
		dest.writeString(this.md5);
		dest.writeLong(this.startTime);
		dest.writeStringArray(this.tags);
		dest.writeStringArray(this.permissions);
		dest.writeString(this.category);
		dest.writeInt(this.rating);
		dest.writeString(this.releaseNote);
		dest.writeString(this.author);
		dest.writeLong(this.fileSize);
		dest.writeInt(this.rank);
		dest.writeInt(this.state);
		dest.writeInt(this.promoted);
		dest.writeString(this.extraInfo);
		dest.writeInt(this.downloadCount);
		dest.writeInt(this.commentCount);
		dest.writeString(this.shareUrl);
		dest.writeInt(this.order);
		dest.writeInt(this.updateFlag);
		dest.writeParcelable(this.downloadUrl, 0);
		dest.writeInt(this.categoryId);
		dest.writeString(this.shortName);
		dest.writeString(this.vendor);
		dest.writeString(this.channel);
		dest.writeInt(this.enabled);
		dest.writeInt(this.status);
		dest.writeString(this.cardInfo);
		dest.writeParcelable(this.luck, 0);
		dest.writeInt(this.sortOrder);
		dest.writeString(this.tagline);
		dest.writeString(this.subCategory);
		dest.writeParcelable(this.activity, 0);
		dest.writeInt(this.priority);
	}

	/**
	 * Mirrors writeToParcel field for field. The type field is not read, so it keeps its default
	 * of 2 whatever the sender held.
	 */
	protected VersionBean(Parcel in) {
		this.extraJson = in.readString();
		this.versionCode = in.readInt();
		this.sdkVersion = in.readInt();
		this.buildCode = in.readInt();
		this.packageName = in.readString();
		this.versionName = in.readString();
		this.title = in.readString();
		this.summary = in.readString();
		// Each nested Parcelable is read with its own class's loader so its concrete type can be
		// resolved while unmarshalling.
		this.icon = in.readParcelable(Icon.class.getClassLoader());
		this.updateTime = in.readLong();
		this.description = in.readString();
		this.subtitle = in.readString();
		this.screenshot = in.readString();
		this.fileType = in.readInt();
		this.md5 = in.readString();
		this.startTime = in.readLong();
		this.tags = in.createStringArray();
		this.permissions = in.createStringArray();
		this.category = in.readString();
		this.rating = in.readInt();
		this.releaseNote = in.readString();
		this.author = in.readString();
		this.fileSize = in.readLong();
		this.rank = in.readInt();
		this.state = in.readInt();
		this.promoted = in.readInt();
		this.extraInfo = in.readString();
		this.downloadCount = in.readInt();
		this.commentCount = in.readInt();
		this.shareUrl = in.readString();
		this.order = in.readInt();
		this.updateFlag = in.readInt();
		this.downloadUrl = in.readParcelable(DownloadUrl.class.getClassLoader());
		this.categoryId = in.readInt();
		this.shortName = in.readString();
		this.vendor = in.readString();
		this.channel = in.readString();
		this.enabled = in.readInt();
		this.status = in.readInt();
		this.cardInfo = in.readString();
		this.luck = in.readParcelable(Luck.class.getClassLoader());
		this.sortOrder = in.readInt();
		this.tagline = in.readString();
		this.subCategory = in.readString();
		this.activity = in.readParcelable(ActivityBean.class.getClassLoader());
		this.priority = in.readInt();
	}

	/**
	 * Used by Parcel.readParcelable and Intent extras to rebuild instances and typed arrays.
	 */
	public static final Parcelable.Creator<VersionBean> CREATOR = new Parcelable.Creator<VersionBean>() {
		@Override
		public VersionBean createFromParcel(Parcel source) {
			return new VersionBean(source);
		}

		@Override
		public VersionBean[] newArray(int size) {
			return new VersionBean[size];
		}
	};
}
