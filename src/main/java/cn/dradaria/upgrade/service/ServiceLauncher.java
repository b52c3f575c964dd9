package cn.dradaria.upgrade.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import app.util2.Logger;
import cn.dradaria.upgrade.api.NubiaUpdateConfiguration;

/**
 * Hands a download command (its extras carry the parcelled configuration and request, the
 * callback binder and the command) to the app's upgrade download service, found by its action in
 * this package. With notifications on it is started as a foreground service.
 */
public final class ServiceLauncher {
    private static final String TAG = "ServiceLauncher";
    public static final String ACTION_DOWNLOAD = "cn.dradaria.upgrade.action.DOWNLOAD";

    private ServiceLauncher() {
    }

    /**
     * Returns false when no service of this package answers the action; the command is then
     * dropped.
     */
    public static boolean launch(Context context, Intent intent, NubiaUpdateConfiguration configuration) {
        intent.setAction(ACTION_DOWNLOAD);
        intent.setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
        if (info == null || info.serviceInfo == null) {
            Logger.error(TAG, "no upgrade download service in " + context.getPackageName());
            return false;
        }
        intent.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
        if (configuration != null && configuration.isShowNotification() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        return true;
    }
}
