package cn.dradaria.externdevice.upgrade;

import android.content.Context;
import android.util.Log;

import cn.dradaria.upgrade.api.NubiaUpgradeManager;
import cn.dradaria.upgrade.model.VersionData;
import cn.dradaria.upgrade.http.IGetVersionListener;

/**
 * The app's own upgrade check: asks NubiaUpgradeManager for a newer version of this app and keeps
 * the answer for the upgrade dot (hasNewVersion2) and for other apps (isPromptVersionPending,
 * through UpgradeProvider).
 */
public class UpgradeController {
    private static final String TAG = "UpgradeController";
    private static final String AUTH_ID = "YOUR_APP_ID";
    private static final String AUTH_KEY = "YOUR_APP_KEY";

    private static volatile UpgradeController instance;

    private volatile VersionData newVersion;
    private volatile boolean checking;

    private UpgradeController() {
    }

    public static UpgradeController getInstance() {
        if (instance == null) {
            synchronized (UpgradeController.class) {
                if (instance == null) {
                    instance = new UpgradeController();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a version check unless one is running; the answer arrives later through the
     * listener, so the first reads after the first start still see no new version.
     */
    public void onStart(Context context) {
        onStart(context, null);
    }

    /**
     * As onStart; the answer also goes to the given listener (the upgrade screen, UpgradeActivity).
     */
    public void onStart(Context context, IGetVersionListener then) {
        if (context == null || checking) {
            return;
        }
        checking = true;
        NubiaUpgradeManager manager = NubiaUpgradeManager.getInstance(context, AUTH_ID, AUTH_KEY);
        manager.getVersion(context.getApplicationContext(), new IGetVersionListener() {
            @Override
            public void onError(int error_code) {
                Log.w(TAG, "check version error " + error_code);
                checking = false;
                if (then != null) {
                    then.onError(error_code);
                }
            }

            @Override
            public void onGetNoVersion() {
                newVersion = null;
                checking = false;
                if (then != null) {
                    then.onGetNoVersion();
                }
            }

            @Override
            public void onGetNewVersion(VersionData versionData) {
                newVersion = versionData;
                checking = false;
                if (then != null) {
                    then.onGetNewVersion(versionData);
                }
            }
        });
    }

    /**
     * True when the last check found a version that the server marks as an update to prompt for.
     */
    public boolean isPromptVersionPending() {
        VersionData data = newVersion;
        return data != null && data.isUpdate();
    }

    /**
     * True when the last check found a newer version.
     */
    public boolean hasNewVersion2() {
        return newVersion != null;
    }
}
