package cn.dradaria.upgrade.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One upgrade download: what to fetch, where to put it and how to check it. It crosses to the
 * download service as Parcel bytes; the state is the caller's own tracking and is not parcelled.
 */
public class DownloadRequest implements Parcelable {

    public enum State {
        PREPARE, RUNNING, PAUSE, COMPLETE, ERROR
    }

    public State state;

    private String url;
    private long fileSize;
    private String packageName;
    private String downloadPath;
    private String toVersionCode;
    private String fromVersionCode;
    private String checkSumNew;
    private String checkSumPatch;
    private long storageLimit;
    private boolean patchUpdate;

    public DownloadRequest() {
    }

    protected DownloadRequest(Parcel in) {
        url = in.readString();
        fileSize = in.readLong();
        packageName = in.readString();
        downloadPath = in.readString();
        toVersionCode = in.readString();
        fromVersionCode = in.readString();
        checkSumNew = in.readString();
        checkSumPatch = in.readString();
        storageLimit = in.readLong();
        patchUpdate = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeLong(fileSize);
        dest.writeString(packageName);
        dest.writeString(downloadPath);
        dest.writeString(toVersionCode);
        dest.writeString(fromVersionCode);
        dest.writeString(checkSumNew);
        dest.writeString(checkSumPatch);
        dest.writeLong(storageLimit);
        dest.writeInt(patchUpdate ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadRequest> CREATOR = new Creator<DownloadRequest>() {
        @Override
        public DownloadRequest createFromParcel(Parcel in) {
            return new DownloadRequest(in);
        }

        @Override
        public DownloadRequest[] newArray(int size) {
            return new DownloadRequest[size];
        }
    };

    public State getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getToVersionCode() {
        return toVersionCode;
    }

    public void setToVersionCode(String toVersionCode) {
        this.toVersionCode = toVersionCode;
    }

    public String getFromVersionCode() {
        return fromVersionCode;
    }

    public void setFromVersionCode(String fromVersionCode) {
        this.fromVersionCode = fromVersionCode;
    }

    public String getCheckSumNew() {
        return checkSumNew;
    }

    public void setCheckSumNew(String checkSumNew) {
        this.checkSumNew = checkSumNew;
    }

    public String getCheckSumPatch() {
        return checkSumPatch;
    }

    public void setCheckSumPatch(String checkSumPatch) {
        this.checkSumPatch = checkSumPatch;
    }

    public long getStorageLimit() {
        return storageLimit;
    }

    public void setStorageLimit(long storageLimit) {
        this.storageLimit = storageLimit;
    }

    public boolean isPatchUpdate() {
        return patchUpdate;
    }

    public void setPatchUpdate(boolean patchUpdate) {
        this.patchUpdate = patchUpdate;
    }

    // The names the downloader and the install worker call: the save path is the download path,
    // and the APK is stored under its expected checksum (as NubiaUpgradeManager.isApkExist looks
    // for it).
    public String getSavePath() {
        return downloadPath;
    }

    public void setSavePath(String savePath) {
        downloadPath = savePath;
    }

    public String getDownloadDir() {
        return downloadPath;
    }

    public String getFileName() {
        return checkSumNew;
    }

    public void setNewCheckSum(String checkSum) {
        checkSumNew = checkSum;
    }

    public String getPatchCheckSum() {
        return checkSumPatch;
    }

    public void setPatchCheckSum(String checkSum) {
        checkSumPatch = checkSum;
    }

    public boolean isPatch() {
        return patchUpdate;
    }

    public void setPatch(boolean patch) {
        patchUpdate = patch;
    }
}
