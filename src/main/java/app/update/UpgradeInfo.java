/*
 * Gson-mapped upgrade description holding a change type, an extension string and a nested
 * DownloadFile with the file's MD5, URL and byte size. getFileUrl reaches through the nested
 * object, so callers don't need to null-check it first.
 */
package app.update;

import com.google.gson.annotations.SerializedName;

public class UpgradeInfo {

    @SerializedName("ChangeType")
    private int changeType;
    /**
     * Although the key is named DownloadUrl, its JSON value is an object, parsed into DownloadFile
     * rather than a string.
     */
    @SerializedName("DownloadUrl")
    private DownloadFile downloadUrl;
    @SerializedName("Extend")
    private String extend;
    public int getChangeType() {
        return changeType;
    }

    public DownloadFile getDownloadUrl() {
        return downloadUrl;
    }

    public String getExtend() {
        return extend;
    }

    /**
     * Returns null instead of throwing NullPointerException when the JSON had no DownloadUrl
     * object.
     */
    public String getFileUrl() {
        if (downloadUrl != null) {
            return downloadUrl.getFileUrl();
        }
        return null;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setDownloadUrl(DownloadFile downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public static class DownloadFile {
        @SerializedName("FileMd5")
        private String fileMd5;
        @SerializedName("FileUrl")
        private String fileUrl;
        /**
         * Held as a long, so sizes above 2,147,483,647 bytes (about 2 GB) still fit.
         */
        @SerializedName("FileSize")
        private long fileSize;

        public String getFileMd5() {
            return fileMd5;
        }

        public long getFileSize() {
            return fileSize;
        }

        public String getFileUrl() {
            return fileUrl;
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
    }

}
