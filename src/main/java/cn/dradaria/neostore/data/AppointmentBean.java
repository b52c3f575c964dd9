/*
 * Holds one app appointment entry with its texts, icon, screenshots, counts and video list, and
 * carries it between Android components as a Parcelable. setVideos copies the given list into the
 * bean's own list and derives the media type from the first entry, which isVideo then reads. Only
 * the fields written in writeToParcel survive a round trip. type, videos and checked come back as
 * 0, an empty list and false, so isVideo is false on a parcelled copy.
 */
package cn.dradaria.neostore.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.dradaria.neostore.model.VideoVo;

import java.util.ArrayList;
import java.util.List;

public class AppointmentBean implements Parcelable {
    private String appName;
    private String title;
    private String summary;
    private int count;
    private String packageName;
    private int star;
    private String iconUrl;
    private int fileSize;
    private String[] screenshots;
    private int versionCode;
    private String appointmentTime;
    private String coverUrl;
    private String hint;
    private String note;
    private String category;
    private String icon;
    private String tag;
    private String permission;
    private int status;
    /**
     * 0 means no media kind has been set, either by setType or by setVideos from a first video.
     */
    private int type = 0;//1: preview image, 2: video
    /**
     * This one list instance is never replaced; setVideos refills it, so a list taken earlier from
     * getVideos sees the new contents.
     */
    private List<VideoVo> videos = new ArrayList<VideoVo>();
    private String extra;

    /**
     * UI check state, not parcelled.
     */
    private boolean checked = false;

    public void setCount(int count) {
        this.count = count;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setChecked(boolean check) {
        this.checked = check;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setScreenshots(String[] screenshots) {
        this.screenshots = screenshots;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideos(List<VideoVo> videos) {
        // Earlier videos are dropped first. A null argument makes ArrayList.addAll throw a
        // NullPointerException after the list has already been cleared.
        this.videos.clear();
        this.videos.addAll(videos);
        // Only the first video decides the type. Video URL set gives 2, even if a preview exists;
        // only a preview URL set gives 1. An empty list, a null first element or both URLs empty
        // leave type at its previous value.
        if (this.videos != null && this.videos.size() > 0) {
            VideoVo vo = this.videos.get(0);
            if (vo != null) {
                if (!TextUtils.isEmpty(vo.getVideoUrl())) {
                    setType(2);
                } else if (!TextUtils.isEmpty(vo.getPreviewUrl())) {
                    setType(1);
                }
            }
        }

    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public  String getNote() {
        // Null comes back as "", so callers can show it directly; the other getters return null as
        // stored.
        return note==null?"":note;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getSummary() {
        return summary;
    }

    public String getHint() {
        return hint;
    }

    public String getPermission() {
        return permission;
    }

    public String getIcon() {
        return icon;
    }

    public String getCategory() {
        return category;
    }

    public int getStar() {
        return star;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String[] getScreenshots() {
        return screenshots;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getType() {
        return type;
    }

    public List<VideoVo> getVideos() {
        return videos;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isVideo() {
        // True only for type 2, which setVideos picks when the first video has a video URL.
        return type == 2;
    }

    public AppointmentBean() {
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order field for field; type,
        // videos and checked are not written.
        dest.writeString(this.appName);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeInt(this.count);
        dest.writeString(this.packageName);
        dest.writeInt(this.star);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.fileSize);
        // writeStringArray keeps a null array as null, and createStringArray in the constructor
        // reads it back the same way.
        dest.writeStringArray(this.screenshots);
        dest.writeInt(this.versionCode);
        dest.writeString(this.appointmentTime);
        dest.writeString(this.coverUrl);
        dest.writeString(this.hint);
        dest.writeString(this.note);
        dest.writeString(this.category);
        dest.writeString(this.icon);
        dest.writeString(this.tag);
        dest.writeString(this.permission);
        dest.writeInt(this.status);
        dest.writeString(this.extra);
    }

    /**
     * Reads in writeToParcel's order; the skipped fields keep their initialisers, so videos is an
     * empty list, never null.
     */
    protected AppointmentBean(Parcel in) {
        this.appName = in.readString();
        this.title = in.readString();
        this.summary = in.readString();
        this.count = in.readInt();
        this.packageName = in.readString();
        this.star = in.readInt();
        this.iconUrl = in.readString();
        this.fileSize = in.readInt();
        this.screenshots = in.createStringArray();
        this.versionCode = in.readInt();
        this.appointmentTime = in.readString();
        this.coverUrl = in.readString();
        this.hint = in.readString();
        this.note = in.readString();
        this.category = in.readString();
        this.icon = in.readString();
        this.tag = in.readString();
        this.permission = in.readString();
        this.status = in.readInt();
        this.extra = in.readString();
    }

    public static final Parcelable.Creator<AppointmentBean> CREATOR = new Parcelable.Creator<AppointmentBean>() {
        @Override
        public AppointmentBean createFromParcel(Parcel source) {
            return new AppointmentBean(source);
        }

        @Override
        public AppointmentBean[] newArray(int size) {
            return new AppointmentBean[size];
        }
    };

}
