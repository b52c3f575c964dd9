/*
 * Parcelable record holding two id strings, a string value with its size, two long time stamps and
 * several int counters, all set through plain setters and sent between processes. writeToParcel
 * writes the ten fields in one fixed order and the Parcel constructor reads them back in that same
 * order, so CREATOR can rebuild an equal object. toString renders most fields on one line.
 */
package cn.dradaria.trafficcontrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportInfoBean implements Parcelable {
    /**
     * Numeric fields start at 0 and string fields at null, which is also what a fresh
     * default-constructed bean parcels as.
     */
    private long eventTime = 0;
    private String appId   = null;
    private long startTime = 0;
    private String value = null;
    private String bigDataId;
    private int slice =0;
    private int slicePos =0;
    private int seqNumber =0;
    private int sendStatus =0;
    private int valueSize =0;

	public String getAppId() {
		return appId;
	}

    public String getBigDataId() {
		return bigDataId;
	}

    public long getEventTime() {
		return eventTime;
	}

	public int getSendStatus() {
		return sendStatus;
	}

	public int getSeqNumber() {
		return seqNumber;
	}

	public int getSlice() {
		return slice;
	}

	public int getSlicePos() {
		return slicePos;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getValue() {
		return value;
	}

	public int getValueSize() {
		return valueSize;
	}

	public void setAppId(String mAppId) {
		this.appId = mAppId;
	}

    public void setBigDataId(String mBigDataId){
        this.bigDataId = mBigDataId;
    }
    public void setEventTime(long mEventTime){
        this.eventTime = mEventTime;
    }

	public void setSendStatus(int status) {
		this.sendStatus = status;
	}

	public void setSeqNumber(int number){
        this.seqNumber = number;
    }


	public void setSlice(int mSlice) {
		this.slice = mSlice;
	}
	public void setSlicePos(int mSlicePos) {
		this.slicePos = mSlicePos;
	}

	public void setStartTime(long mStartTime) {
		this.startTime = mStartTime;
	}

	public void setValue(String mValue) {
		this.value = mValue;
	}

	public void setValueSize(int size){
        this.valueSize = size;
    }

    /**
     * Uses the field values as they are, so null strings print as null; eventTime is not part of
     * the output.
     */
    public String toString() {
        return new StringBuffer("ReportInfo(AppId=").append(appId)
                .append(",mStartTime=").append(startTime)
                .append(",mBigDataId=").append(bigDataId)
                .append(",mValue=").append(value)
                .append(",mSlice=").append(slice)
                .append(",mSlicePos=").append(slicePos)
                .append(",mSeqNumber=").append(seqNumber)
                .append(",mSendStatus=").append(sendStatus)
                .append(",mValueSize=").append(valueSize)
                .append("   )")
                .toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Order here is the wire format: longs and strings interleave, then five ints; adding a field
     * means adding it at the same position in the Parcel constructor, or every later read shifts.
     */
    public void writeToParcel(Parcel out, int flags) {
		out.writeLong(eventTime);
		out.writeString(appId);
        out.writeLong(startTime);
        out.writeString(bigDataId);
        out.writeString(value);
        out.writeInt(slice);
        out.writeInt(slicePos);
        out.writeInt(seqNumber);
        out.writeInt(sendStatus);
        out.writeInt(valueSize);

    }

    public static final Parcelable.Creator<ReportInfoBean> CREATOR

            = new Parcelable.Creator<ReportInfoBean>() {

        public ReportInfoBean createFromParcel(Parcel in) {

		    return new ReportInfoBean(in);

        }

        public ReportInfoBean[] newArray(int size) {

		    return new ReportInfoBean[size];

        }

    };

    public ReportInfoBean() {

    }

    /**
     * Must mirror writeToParcel exactly, read for read, since a Parcel holds no field names.
     */
    public ReportInfoBean(Parcel in) {
		eventTime = in.readLong();
        this.appId   = in.readString();
        startTime = in.readLong();
        bigDataId = in.readString();
        value  = in.readString();
        slice = in.readInt();
        slicePos = in.readInt();
        seqNumber = in.readInt();
        sendStatus = in.readInt();
        valueSize = in.readInt();
    }
}
