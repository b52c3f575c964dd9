package cn.dradaria.upgrade.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Upgrade description returned by a version check: whether an update exists, version name and
 * codes, download URL, checksums, size, force flag and upgrade id. It implements Parcelable so it
 * can cross process or component boundaries. writeToParcel writes the fields in a fixed sequence
 * and the Parcel constructor reads them back in that same sequence.
 */
public class VersionData implements Parcelable {

	
	private boolean mUpdate;
	private @Deprecated String mUpgradeTime;
	private String mVersion;
	private String mUpgradeContent;
	private String mApkUrl;
	private String mCheckSumNew;
	/**
	 * From and to version codes are kept as strings, not ints.
	 */
	private String mFromVersionCode;
	private String mToVersionCode;
	private boolean mIsForce;
	private String mCheckSumPatch;
	private @Deprecated int silentFlag;
	/**
	 * Not written to or read from the parcel, so a copy rebuilt by CREATOR has mPackageName null.
	 */
	private String mPackageName;
	/**
	 * Size of the APK in bytes, as labelled in toString; 0 until set.
	 */
	private long mFileSize = 0;
	private long mUpgradeId;
	
	public boolean isUpdate() {
		return mUpdate;
	}
	public void setUpdate(boolean hasNewVersion) {
		mUpdate = hasNewVersion;
	}
	public String getUpgradeTime() {
		return mUpgradeTime;
	}
	public void setUpgradeTime(String releaseTime) {
		mUpgradeTime = releaseTime;
	}
	public String getVersion() {
		return mVersion;
	}
	public void setVersion(String versionName) {
		mVersion = versionName;
	}
	public String getUpgradeContent() {
		return mUpgradeContent;
	}
	public void setUpgradeContent(String description) {
		this.mUpgradeContent = description;
	}
	public String getApkUrl() {
		return mApkUrl;
	}
	public void setApkUrl(String apkUrl) {
		this.mApkUrl = apkUrl;
	}
	public String getCheckSumNew() {
		return mCheckSumNew;
	}
	public void setCheckSumNew(String checkSumNew) {
		this.mCheckSumNew = checkSumNew;
	}
	public String getFromVersionCode() {
		return mFromVersionCode;
	}
	public void setFromVersionCode(String fromVersionCode) {
		this.mFromVersionCode = fromVersionCode;
	}
	public String getToVersionCode() {
		return mToVersionCode;
	}
	public void setToVersionCode(String versionCode) {
		this.mToVersionCode = versionCode;
	}
	public boolean isForce() {
		return mIsForce;
	}
	public void setIsForce(boolean isForce) {
		this.mIsForce = isForce;
	}
	public String getCheckSumPatch() {
		return mCheckSumPatch;
	}
	public void setCheckSumPatch(String patchCheckSum) {
		this.mCheckSumPatch = patchCheckSum;
	}
	public int getSilentFlag() {
		return silentFlag;
	}
	public void setSilentFlag(int silentFlag) {
		this.silentFlag = silentFlag;
	}
	public String getPackageName() {
		return mPackageName;
	}
	
	public void setPackageName(String packageName) {
		this.mPackageName = packageName;
	}
	
	public long getFileSize() {
		return mFileSize;
	}
	public void setFileSize(long fileSize) {
		this.mFileSize = fileSize;
	}
	
	public long getUpgradeId() {
		return mUpgradeId;
	}

	public void setUpgradeId(long UpgradeId) {
		this.mUpgradeId = UpgradeId;
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
	 * every later value. Booleans arrive as ints, so any non-zero value means true.
	 */
	public VersionData(Parcel in){
		if(in.readInt() != 0){
			this.mUpdate = true;
		}else{
			this.mUpdate = false;
		}
		this.mUpgradeTime = in.readString();
		
		this.mVersion = in.readString();
		
		this.mUpgradeContent = in.readString();
		
		this.mApkUrl = in.readString();
		
		this.mCheckSumNew = in.readString();
		
		this.mFromVersionCode = in.readString();
		
		this.mToVersionCode = in.readString();
		
		if(in.readInt() != 0){
			this.mIsForce = true;
		}else{
			this.mIsForce = false;
		}
		
		this.mCheckSumPatch = in.readString();
		
		// The two longs must be read with readLong to match the writeLong calls; readInt here
		// would misalign silentFlag.
		this.mFileSize = in.readLong();
		
		this.mUpgradeId = in.readLong();
		
		this.silentFlag = in.readInt();
	}
	
	public VersionData(){}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	/**
	 * Write order: update flag, upgrade time, version, content, APK URL, new checksum, from and to
	 * codes, force flag, patch checksum, file size, upgrade id, silent flag.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if(this.mUpdate){
			dest.writeInt(1);
		}else{
			dest.writeInt(0);
		}
		dest.writeString(this.mUpgradeTime);
		dest.writeString(this.mVersion);
		dest.writeString(this.mUpgradeContent);
		dest.writeString(this.mApkUrl);
		dest.writeString(this.mCheckSumNew);
		dest.writeString(this.mFromVersionCode);
		dest.writeString(this.mToVersionCode);
		if(this.mIsForce){
			dest.writeInt(1);
		}else{
			dest.writeInt(0);
		}
		dest.writeString(this.mCheckSumPatch);
		dest.writeLong(this.mFileSize);
		dest.writeLong(this.mUpgradeId);
		dest.writeInt(this.silentFlag);
		
	}

	/**
	 * The Parcelable framework calls this creator to rebuild instances and arrays; it delegates to
	 * the Parcel constructor.
	 */
	public static final Parcelable.Creator<VersionData> CREATOR = new Creator<VersionData>() {

		@Override
		public VersionData createFromParcel(Parcel source) {
			return new VersionData(source);
		}

		@Override
		public VersionData[] newArray(int size) {
			return new VersionData[size];
		}
		
	};

	@Override
	public String toString() {
		// version_code shows mToVersionCode; the checksums and mFromVersionCode are left out of
		// this text.
		return "VersionData{has_new_version:" + mUpdate + ", upgradeId:" + mUpgradeId + ", package_name:" + mPackageName
				+ ", version_name:" + mVersion + ", version_code:" + mToVersionCode + ", release_time:" + mUpgradeTime
				+ ", apk_size(Byte):" + mFileSize + ", download_url:" + mApkUrl + ", is_force_upgrade:" + mIsForce
				+ ", silent_flag:" + silentFlag + ", decription_content:" + mUpgradeContent + "}";


	}
	
	
}
