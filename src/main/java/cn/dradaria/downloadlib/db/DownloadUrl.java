/*
 * Parcelable holder for one downloadable file's URLs, size, MD5, diff flag, checksum and
 * signature. getEffectiveUrl picks the full-file URL when one is set and falls back to the plain
 * file URL. writeToParcel and the Parcel constructor must keep the same field order, because
 * CREATOR rebuilds an object by reading the values back in exactly that sequence.
 */
package cn.dradaria.downloadlib.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class DownloadUrl implements Parcelable {

    private String fullFileUrl;
    private String fileUrl;
    private long fileSize;
    private String fileMd5;
    private int isDiff;
    private String checkSum;
    private String signature;

    public DownloadUrl() {
    }

    public String getCheckSum() {
        return checkSum;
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

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one falls back to fileUrl.
     */
    public String getEffectiveUrl() {
        if (TextUtils.isEmpty(fullFileUrl)) {
            return fileUrl;
        } else {
            return fullFileUrl;
        }
    }

    public int getIsDiff() {
        return isDiff;
    }

    public String getSignature() {
        return signature;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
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

    public void setFullFileUrl(String fullFileUrl) {
        this.fullFileUrl = fullFileUrl;
    }

    public void setIsDiff(int isDiff) {
        this.isDiff = isDiff;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        return "DownloadUrl{" +
				"mFullFileUrl='" + fullFileUrl + '\'' +
				"mFileUrl='" + fileUrl + '\'' +
                ", mFileSize=" + fileSize +
                ", mFileMd5='" + fileMd5 + '\'' +
                ", mIsDiff=" + isDiff +
                ", mCheckSum='" + checkSum + '\'' +
                ", mSignature='" + signature + '\'' +
                '}';
    }

    /**
     * The framework reads this static field by name to rebuild instances; it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<DownloadUrl> CREATOR = new Creator<DownloadUrl>() {
        @Override
        public DownloadUrl createFromParcel(Parcel in) {
            return new DownloadUrl(in);
        }

        @Override
        public DownloadUrl[] newArray(int size) {
            return new DownloadUrl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format. Adding, removing or reordering a write requires the
     * same change in the constructor below, or every later field is read into the wrong member.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fullFileUrl);
        dest.writeString(fileUrl);
        dest.writeLong(fileSize);
        dest.writeString(fileMd5);
        dest.writeInt(isDiff);
        dest.writeString(checkSum);
        dest.writeString(signature);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. Strings may come back null when
     * they were written as null.
     */
    protected DownloadUrl(Parcel in) {
        fullFileUrl = in.readString();
        fileUrl = in.readString();
        fileSize = in.readLong();
        fileMd5 = in.readString();
        isDiff = in.readInt();
        checkSum = in.readString();
        signature = in.readString();
    }
}
