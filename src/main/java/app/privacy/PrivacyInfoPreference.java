/*
 * Persists each user's last privacy decision in the preference store user_privacy_statement, under
 * a key chosen by the caller. A decision is stored as one string, version:agreed, and
 * getLastPrivacyInfo splits it back into a StoredPrivacyInfo.
 */
package app.privacy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.Logger;
import app.util2.ServiceNames;
import app.util.CodecUtils;
import app.util.PreferenceStore;

import com.dalvolin.common.intf.UserConfirmPrivacyInfo;

public class PrivacyInfoPreference {

    public static class StoredPrivacyInfo extends UserConfirmPrivacyInfo {

        public StoredPrivacyInfo(@NonNull String version, boolean agreed) {
            super(version, agreed);
        }
    }

    private final PreferenceStore store;

    public PrivacyInfoPreference(Context context) {
        this.store = new PreferenceStore(context, "user_privacy_statement");
    }

    public @Nullable StoredPrivacyInfo getLastPrivacyInfo(String key) {
        // A missing key reads as the empty string, so absent and cleared entries both return null.
        String stringData = store.getString(key, "");
        if (CodecUtils.isEmpty(stringData)) {
            return null;
        }
        String[] values = stringData.split(":");
        // A version containing a colon also lands here, e.g. 1:2:true splits into three parts. The
        // bad entry is overwritten with an empty string, so later reads return null without
        // logging again.
        if (values.length != 2) {
            store.putString(key, "");
            Logger.error(ServiceNames.DATA, "[UserPrivacyInfoPreference] getUserLastPrivacyInfo data length != 2");
            return null;
        }
        // Boolean.parseBoolean gives true only for "true", ignoring case; any other text becomes
        // false.
        StoredPrivacyInfo userInfo = new StoredPrivacyInfo(values[0], Boolean.parseBoolean(values[1]));
        if (Logger.isDebugLoggable(ServiceNames.DATA)) {
            Logger.debug(ServiceNames.DATA, String.format("[UserPrivacyInfoPreference] getUserLastPrivacyInfo : %s", userInfo));
        }
        return userInfo;
    }

    public void clear() {
        this.store.clear();
    }

    public void saveLastPrivacyInfo(@NonNull String key, @NonNull UserConfirmPrivacyInfo userPrivacyInfo) {
        // For example, version 3.0 with agreed true is stored as 3.0:true.
        String value = String.format("%s:%s", userPrivacyInfo.getVersion(), userPrivacyInfo.isAgreed());
        store.putString(key, value);
        if (Logger.isDebugLoggable(ServiceNames.DATA)) {
            Logger.debug(ServiceNames.DATA, String.format("[UserPrivacyInfoPreference] setUserLastPrivacyInfo : key=%s, value=%s", key, value));
        }
    }
}
