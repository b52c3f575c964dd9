/*
 * Restarts the push service after an app update. When a package-replaced broadcast's data string
 * contains the push package name, it starts the service with a restart action.
 */
package cn.dradaria.neopush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.service.NeoPushService;

public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        try {
            Logger.logInfo("RebootReceiver onReceive =" + intent.getAction());
            // The match is a substring test on the whole data string, which for this broadcast is
            // a package: URI.
            if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction()) && intent.getDataString() != null && intent.getDataString().contains("cn.dradaria.neopush")) {
                Intent restartService = new Intent("cn.dradaria.neopush.RESTART_PUSH_SERVICE");
                restartService.setClass(context, NeoPushService.class);
                context.startService(restartService);
            }
        } catch (Exception e) {
            Logger.logInfo("PackageChangeReceiver restart service failed: " + e);
        }
    }
}
