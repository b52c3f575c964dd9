package cn.dradaria.upgrade.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the upgrade SDK behaves: notification, silent download/install, download place and the
 * environment. Built once with Builder; it crosses to the download service as Parcel bytes.
 */
public class NubiaUpdateConfiguration implements Parcelable {

    private boolean showNotification;
    private int notificationUpdateOffset;
    private boolean silentDownload;
    private boolean silentInstall;
    private String downloadPath;
    private long downloadStorageLimit;
    private String appId;
    private boolean testEnv;
    private int iconId;
    private String notificationTitle;
    private String notificationContent;

    private NubiaUpdateConfiguration(Builder builder) {
        showNotification = builder.showNotification;
        notificationUpdateOffset = builder.notificationUpdateOffset;
        silentDownload = builder.silentDownload;
        silentInstall = builder.silentInstall;
        downloadPath = builder.downloadPath;
        downloadStorageLimit = builder.downloadStorageLimit;
        appId = builder.appId;
        testEnv = builder.testEnv;
        iconId = builder.iconId;
        notificationTitle = builder.notificationTitle;
        notificationContent = builder.notificationContent;
    }

    protected NubiaUpdateConfiguration(Parcel in) {
        showNotification = in.readInt() != 0;
        notificationUpdateOffset = in.readInt();
        silentDownload = in.readInt() != 0;
        silentInstall = in.readInt() != 0;
        downloadPath = in.readString();
        downloadStorageLimit = in.readLong();
        appId = in.readString();
        testEnv = in.readInt() != 0;
        iconId = in.readInt();
        notificationTitle = in.readString();
        notificationContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(showNotification ? 1 : 0);
        dest.writeInt(notificationUpdateOffset);
        dest.writeInt(silentDownload ? 1 : 0);
        dest.writeInt(silentInstall ? 1 : 0);
        dest.writeString(downloadPath);
        dest.writeLong(downloadStorageLimit);
        dest.writeString(appId);
        dest.writeInt(testEnv ? 1 : 0);
        dest.writeInt(iconId);
        dest.writeString(notificationTitle);
        dest.writeString(notificationContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NubiaUpdateConfiguration> CREATOR = new Creator<NubiaUpdateConfiguration>() {
        @Override
        public NubiaUpdateConfiguration createFromParcel(Parcel in) {
            return new NubiaUpdateConfiguration(in);
        }

        @Override
        public NubiaUpdateConfiguration[] newArray(int size) {
            return new NubiaUpdateConfiguration[size];
        }
    };

    public boolean isShowNotification() {
        return showNotification;
    }

    public int getNotificationUpdateOffset() {
        return notificationUpdateOffset;
    }

    public boolean isSilentDownload() {
        return silentDownload;
    }

    public boolean isSilentInstall() {
        return silentInstall;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public long getDownloadStorageLimit() {
        return downloadStorageLimit;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isTestEnv() {
        return testEnv;
    }

    public int getIconId() {
        return iconId;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public static class Builder {
        private boolean showNotification;
        private int notificationUpdateOffset;
        private boolean silentDownload;
        private boolean silentInstall;
        private String downloadPath;
        private long downloadStorageLimit;
        private String appId;
        private boolean testEnv;
        private int iconId;
        private String notificationTitle;
        private String notificationContent;

        public Builder setShowNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder setNotificationUpdateOffset(int notificationUpdateOffset) {
            this.notificationUpdateOffset = notificationUpdateOffset;
            return this;
        }

        public Builder setSilentDownload(boolean silentDownload) {
            this.silentDownload = silentDownload;
            return this;
        }

        public Builder setSilentInstall(boolean silentInstall) {
            this.silentInstall = silentInstall;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public Builder setDownloadStorageLimit(long downloadStorageLimit) {
            this.downloadStorageLimit = downloadStorageLimit;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setTestEnv(boolean testEnv) {
            this.testEnv = testEnv;
            return this;
        }

        public Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setNotificationTitle(String notificationTitle) {
            this.notificationTitle = notificationTitle;
            return this;
        }

        public Builder setNotificationContent(String notificationContent) {
            this.notificationContent = notificationContent;
            return this;
        }

        public NubiaUpdateConfiguration build() {
            return new NubiaUpdateConfiguration(this);
        }
    }
}
