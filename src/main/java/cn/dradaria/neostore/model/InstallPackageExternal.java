/*
 * Records one install action for a package, with a time stamp and device and network identifiers,
 * and turns it into JSON for reporting. The package-name constructor fills the time and
 * identifiers from the device when the record is created; the empty constructor leaves them unset.
 * Equality and hashing rest on the package name, so hashed collections keep one record per
 * package. toJSONObject starts from the stored external JSON string when there is one and writes
 * the device fields over it. The record also travels as a Parcelable with eleven fields in a fixed
 * order.
 */
package cn.dradaria.neostore.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.dradaria.neostore.utils.AppStatusChecker;
import cn.dradaria.neostore.utils.DeviceUtils;

import java.util.Random;

import org.json.JSONObject;

public class InstallPackageExternal implements Parcelable {

    public static final Creator<InstallPackageExternal> CREATOR = new Creator<InstallPackageExternal>() {
        @Override
        public InstallPackageExternal createFromParcel(Parcel in) {
            return new InstallPackageExternal(in);
        }

        @Override
        public InstallPackageExternal[] newArray(int size) {
            return new InstallPackageExternal[size];
        }
    };
    private String mPackageName;
    private String mExternal;
    private int operateTime;// 操作时间
    private String imei;
    private String imsi;
    private String macAddr;
    private String wifiSsid;
    private String wifiBssid;
    private String routeId;
    private int clickType;
    private int versionCode;

    public InstallPackageExternal() {
    }

    public InstallPackageExternal(String packageName) {

        mPackageName = packageName;
        // Seconds since the epoch, cut to int. For example, 1700000000500 ms becomes 1700000000.
        operateTime = (int) (System.currentTimeMillis() / 1000L);
        imei = DeviceUtils.getImei();
        imsi = DeviceUtils.getImsi();
        macAddr = DeviceUtils.getMacAddress();
        wifiSsid = DeviceUtils.getWifiSsid();
        wifiBssid = DeviceUtils.getWifiBssid();
        versionCode = AppStatusChecker.getVersionCode();

    }

    /**
     * Reads the fields in the order writeToParcel writes them, so the two must change together.
     */
    protected InstallPackageExternal(Parcel in) {
        mPackageName = in.readString();
        mExternal = in.readString();
        operateTime = in.readInt();
        imei = in.readString();
        imsi = in.readString();
        macAddr = in.readString();
        wifiSsid = in.readString();
        wifiBssid = in.readString();
        routeId = in.readString();
        clickType = in.readInt();
        versionCode = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o == null) {
            result = false;
        } else {
            if (o instanceof InstallPackageExternal) {
                InstallPackageExternal pkg = ((InstallPackageExternal) o);
                // Two records with the same non-null package name are equal. When either name is
                // null or the names differ, identity decides.
                if (pkg.getPackageName() != null && pkg.getPackageName().equals(this.getPackageName())) {

                    result = true;
                } else {
                    result = super.equals(o);
                }
            } else {
                result = super.equals(o);
            }
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getExternal() {
        return mExternal;
    }

    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public int hashCode() {
        // Matches equals: records that are equal by package name share the name's hash.
        return mPackageName != null ? mPackageName.hashCode() : super.hashCode();
    }

    public void increaseTime() {
        Random rand = new Random();
        // Moves the time forward by 30 to 79 seconds, since nextInt(50) gives 0 to 49. For
        // example, a draw of 10 adds 40.
        operateTime += (rand.nextInt(50) + 30);
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setExternal(String external) {
        this.mExternal = external;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public JSONObject toJSONObject() {
        JSONObject json = null;
        try {
            // An empty or null external string starts a new object. Otherwise the string is parsed
            // and its keys kept, and the fields below overwrite any keys of the same name.
            if (TextUtils.isEmpty(mExternal)) {
                json = new JSONObject();
            } else {
                json = new JSONObject(mExternal);
            }
            json.put("operateTime", operateTime);
            json.put("imei", imei);
            json.put("imsi", imsi);
            json.put("macAddr", macAddr);
            json.put("wifiSsid", wifiSsid);
            json.put("wifiBssid", wifiBssid);
            json.put("hostVersionCode", versionCode);
            // clickType is sent only when it is set to something other than 0.
            if (clickType != 0) {
                json.put("clickType", clickType);
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor's reads field for field.
        dest.writeString(mPackageName);
        dest.writeString(mExternal);
        dest.writeInt(operateTime);
        dest.writeString(imei);
        dest.writeString(imsi);
        dest.writeString(macAddr);
        dest.writeString(wifiSsid);
        dest.writeString(wifiBssid);
        dest.writeString(routeId);
        dest.writeInt(clickType);
        dest.writeInt(versionCode);
    }
}
