/*
 * Broadcast receiver that, for every intent it receives, starts GameHandleService with a copy of
 * that intent if the device supports handles. From API 26 the service is started in the
 * foreground, and before that as a plain service. Any exception from the start call is logged, not
 * thrown.
 */
package cn.dradaria.device.manager.handle;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import util.DeviceUtils;

import cn.dradaria.baseres.utils.NeoLog;

public class CheckHandleConnectReceiver extends BroadcastReceiver {
    private static final String TAG = "CheckHandleConnectReceiver";


    public void startHandleService(Context context, Intent intent) {
        if (!DeviceUtils.isHandleSupported()) {
            NeoLog.info(TAG, "no support handle ");
            return;
        }
        try {
            // Copying leaves the broadcast intent unchanged when the component is set below. A
            // null intent becomes an empty one.
            Intent gameModeIntent = intent != null ? new Intent(intent) : new Intent();
            gameModeIntent.setComponent(new ComponentName(context, GameHandleService.class));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(gameModeIntent);
            } else {
                context.startService(gameModeIntent);
            }
        } catch (Exception e) {
            NeoLog.error(TAG, e.toString());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NeoLog.info(TAG, " action " + intent.getAction());
            startHandleService(context, intent);
    }

}
