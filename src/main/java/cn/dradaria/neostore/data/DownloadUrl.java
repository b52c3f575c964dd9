/*
 * Parcelable description of a downloadable file: its URLs, size, MD5, diff flag, checksum and
 * signature. Callers fill it through setters and read the address to fetch through getDownloadUrl.
 */
package cn.dradaria.neostore.data;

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
     * Prefers the full-file URL and falls back to fileUrl when the full one is null or empty. For
     * example, full "" and file "x" returns "x".
     */
    public String getDownloadUrl() {
        return TextUtils.isEmpty(fullFileUrl) ? fileUrl : fullFileUrl;
    }

    /**
     * Kept as the raw int it was set to; no method here interprets it.
     */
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, since Parcel reads
        // positionally. Reordering or adding a field on only one side would shift every value read
        // after that point.
        dest.writeString(this.fullFileUrl);
        dest.writeString(this.fileUrl);
        dest.writeLong(this.fileSize);
        dest.writeString(this.fileMd5);
        dest.writeInt(this.isDiff);
        dest.writeString(this.checkSum);
        dest.writeString(this.signature);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    protected DownloadUrl(Parcel in) {
        this.fullFileUrl = in.readString();
        this.fileUrl = in.readString();
        this.fileSize = in.readLong();
        this.fileMd5 = in.readString();
        this.isDiff = in.readInt();
        this.checkSum = in.readString();
        this.signature = in.readString();
    }

    public static final Parcelable.Creator<DownloadUrl> CREATOR = new Parcelable.Creator<DownloadUrl>() {
        @Override
        public DownloadUrl createFromParcel(Parcel source) {
            return new DownloadUrl(source);
        }

        @Override
        public DownloadUrl[] newArray(int size) {
            return new DownloadUrl[size];
        }
    };
}
