/*
 * Wraps an OAuthCallBack binder listener so it can travel in a Parcel and be called across
 * processes. Writing stores only the listener's binder, and reading rebuilds a listener through
 * the generated Stub, so both sides reach one remote object. Every dispatch and callback method
 * skips a null listener and swallows RemoteException. A failed call is only printed and never
 * reaches the caller.
 */
package cn.dradaria.oauthsdk.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import cn.dradaria.oauthsdk.OAuthCallBack;
import cn.dradaria.oauthsdk.OAuthError;
import cn.dradaria.oauthsdk.OAuthToken;
import cn.dradaria.oauthsdk.UserInfo;

public class OAuthResponse implements Parcelable, OAuthFullCallback {
    private OAuthCallBack listener;

    public OAuthCallBack getListener() {
        return listener;
    }

    public void dispatchCode(Bundle result) {
        try {
            if (listener != null) {
                listener.onCode(result);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void dispatchToken(Bundle accessToken) {
        try {
            if (listener != null) {
                listener.onToken(accessToken);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setListener(OAuthCallBack listener) {
        this.listener = listener;
    }

    public OAuthResponse(OAuthCallBack listener) {
        this.listener = listener;
    }

    /**
     * No file descriptors are carried, so the content flags are 0.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Requires a non-null listener. Only its binder is written, so nothing else about this
        // object survives parceling.
        dest.writeStrongBinder(listener.asBinder());
    }

    /**
     * Parcel readers use this to rebuild instances through the private Parcel constructor.
     */
    public static final Creator<OAuthResponse> CREATOR = new Creator<OAuthResponse>() {
        public OAuthResponse createFromParcel(Parcel source) {
            return new OAuthResponse(source);
        }

        public OAuthResponse[] newArray(int size) {
            return new OAuthResponse[size];
        }
    };

    private OAuthResponse(Parcel parcel) {
        // asInterface turns the received binder into an OAuthCallBack whose calls reach the
        // listener on the writing side.
        listener = OAuthCallBack.Stub.asInterface(parcel.readStrongBinder());
    }

    @Override
    public void onError(OAuthError error) {
        try {
            if (listener != null)
                listener.onError(error);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(OAuthToken token) {
        try {
            if (listener != null)
                listener.onSuccess(token);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {
        try {
            if (listener != null)
                listener.onUserInfo(userInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
