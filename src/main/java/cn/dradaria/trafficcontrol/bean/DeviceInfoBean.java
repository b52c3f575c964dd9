/*
 * Parcelable carrying one nullable device id string across processes; writeToParcel and the Parcel
 * constructor must stay in step, and CREATOR is what Android uses to rebuild instances.
 */
package cn.dradaria.trafficcontrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfoBean implements Parcelable {
	private String deviceId = null;
	
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(deviceId);
	}
	
	public static final Parcelable.Creator<DeviceInfoBean> CREATOR = new Parcelable.Creator<DeviceInfoBean>() {

        @Override
        public DeviceInfoBean createFromParcel(Parcel source) {
		    return new DeviceInfoBean(source);
        }

        @Override
        public DeviceInfoBean[] newArray(int size) {
		    return new DeviceInfoBean[size];
        }

	};
	
	public DeviceInfoBean() {
	}

	/**
	 * Reads back the single string written by writeToParcel; a null id round-trips as null.
	 */
	public DeviceInfoBean(Parcel source) {
		this.deviceId = source.readString();
	}
}
