/*
 * Parcelable error value with a code, a message and a URI, sent across the binder by
 * OAuthCallBack.onError. writeToParcel writes the three strings in that order and CREATOR reads
 * them back in the same order, so a new field has to be added to both together.
 */
package cn.dradaria.oauthsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class OAuthError implements Parcelable{
	private String errorCode = "";

    private String errorMessage = "";

    private String errorUri = "";

    public static final Parcelable.Creator<OAuthError> CREATOR = new Parcelable.Creator<OAuthError>() {
        @Override
        public OAuthError createFromParcel(Parcel src) {
            String errorCode = src.readString();
            String errorMessage = src.readString();
            String errUri = src.readString();
            return new OAuthError(errorCode, errorMessage, errUri);
        }

        @Override
        public OAuthError[] newArray(int size) {
            return new OAuthError[size];
        }
    };
    
    /**
     * Message and URI fall back to empty strings; for example, new OAuthError("network_error") has
     * message "" and URI "".
     */
    public OAuthError(String errorCode) {
        this(errorCode, "");
    }
    
    /**
     * The arguments replace the empty-string field defaults exactly as given, null included.
     */
    public OAuthError(String errorCode, String errorMessage, String errorUri) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorUri = errorUri;
    }

    public OAuthError(String errorCode, String errorMessage) {
        this(errorCode, errorMessage, "");
    }
    
    public String getErrorMessage() {
        return errorMessage;
    }
    
    public String getErrorCode() {
        return errorCode;
    }
    
    public String getErrorUri() {
        return errorUri;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(errorCode);
		dest.writeString(errorMessage);
		dest.writeString(errorUri);
	}
}
