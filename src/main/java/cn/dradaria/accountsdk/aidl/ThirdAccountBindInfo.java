package cn.dradaria.accountsdk.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The third-party accounts bound to the system account, as the account service sends them to
 * IGetThirdBindInfoListener: one entry a bound account type, kept as the bundle it arrives in.
 */
public class ThirdAccountBindInfo implements Parcelable {
    private final Bundle bindings;

    public ThirdAccountBindInfo(Bundle bindings) {
        this.bindings = bindings == null ? new Bundle() : bindings;
    }

    protected ThirdAccountBindInfo(Parcel in) {
        Bundle read = in.readBundle(ThirdAccountBindInfo.class.getClassLoader());
        bindings = read == null ? new Bundle() : read;
    }

    public Bundle getBindings() {
        return bindings;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bindings);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThirdAccountBindInfo> CREATOR = new Creator<ThirdAccountBindInfo>() {
        @Override
        public ThirdAccountBindInfo createFromParcel(Parcel in) {
            return new ThirdAccountBindInfo(in);
        }

        @Override
        public ThirdAccountBindInfo[] newArray(int size) {
            return new ThirdAccountBindInfo[size];
        }
    };
}
