/*
 * Ties one user's credentials to one privacy decision, then either saves it locally through
 * PrivacyInfoPreference, keyed by user id, or uploads it with PrivacyAgreementUploadRequest. The
 * upload result code is logged and passed on through TimeoutCallback.onTimeout.
 */
package app.privacy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.Logger;
import app.util2.ServiceNames;
import accel.data.BaseRequest.Credentials;
import accel.data.BaseRequest.ServerConfig;

import com.dalvolin.common.intf.TimeoutCallback;
import com.dalvolin.common.intf.UserConfirmPrivacyInfo;

public class PrivacyInfoUploader {
    private final Credentials userInfo;
    private final UserConfirmPrivacyInfo privacyInfo;

    public PrivacyInfoUploader(@NonNull Credentials userInfo,
                               @NonNull UserConfirmPrivacyInfo privacyInfo) {
        this.userInfo = userInfo;
        this.privacyInfo = privacyInfo;
    }

    public void savePrivacyInfo(Context context) {
        // A new preference wrapper is created per call, and any earlier entry for this user id is
        // overwritten.
        new PrivacyInfoPreference(context).saveLastPrivacyInfo(this.userInfo.userId, this.privacyInfo);
    }

    public void uploadPrivacyInfo(@NonNull ServerConfig serverConfig, @NonNull TimeoutCallback timeoutCallback) {
        PrivacyAgreementUploadRequest.upload(serverConfig, this.userInfo, this.privacyInfo, new PrivacyRequest.ResultCallback<Void>() {
            @Override
            public void onResult(int resultCode, @Nullable Void bean) {
                Logger.debug(ServiceNames.DATA, String.format("UploadUserPrivacyInfo result: %s", resultCode));
                // Every result, success code 0 included, goes to onTimeout unchanged.
                timeoutCallback.onTimeout(resultCode);
            }
        });
    }
}
