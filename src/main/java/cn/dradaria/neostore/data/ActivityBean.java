/*
 * Holds one activity record as plain fields with getters and setters, and lets Android pass it
 * between components as a Parcelable. writeToParcel writes six values in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Adding or
 * moving a field therefore means changing both methods together.
 */
package cn.dradaria.neostore.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 运营活动实体类
 */
public class ActivityBean implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild instances; newArray backs typed array
     * creation.
     */
    public static final Creator<ActivityBean> CREATOR = new Creator<ActivityBean>() {
        @Override
        public ActivityBean createFromParcel(Parcel source) {
            return new ActivityBean(source);
        }

        @Override
        public ActivityBean[] newArray(int size) {
            return new ActivityBean[size];
        }
    };

    /**
     * 运营活动ID
     */
    private int activityId;
    private String name;
    private String webUrl;
    private int type;
    /**
     * 运营活动状态
     */
    private int status;
    /**
     * 是否需要上报数据
     */
    private int needReport;

    public ActivityBean() {
    }

    public int getActivityId() {
        return activityId;
    }

    public String getName() {
        return name;
    }

    public int getNeedReport() {
        return needReport;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedReport(int needReport) {
        this.needReport = needReport;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public String toString() {
        // Labels carry an m prefix that the field names lack, so log text does not match the field
        // names.
        return "ActivityBean [mActivityId=" + activityId
                + ", mName=" + name
                + ", mWebUrl=" + webUrl
                + ", mType=" + type
                + ", mStatus=" + status
                + ", mNeedReport=" + needReport
                + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(activityId);
        dest.writeString(name);
        dest.writeString(webUrl);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(needReport);
    }

    protected ActivityBean(Parcel in) {
        // Read order must mirror writeToParcel exactly (one int, two strings, three ints); a
        // mismatch shifts every later value.
        activityId = in.readInt();
        name = in.readString();
        webUrl = in.readString();
        type = in.readInt();
        status = in.readInt();
        needReport = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 signals that the written values hold no file descriptors.
        return 0;
    }
}
