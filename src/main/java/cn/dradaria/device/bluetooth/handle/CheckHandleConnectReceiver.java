/*
 * Broadcast receiver that logs each incoming action. It passes the intent to the game handle
 * service start routine only when sports handles are supported, and otherwise just logs and
 * returns. A failure during that start is caught and logged at debug level rather than propagating
 * out of onReceive.
 */
package cn.dradaria.device.bluetooth.handle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.dradaria.baseres.utils.NeoLog;
import cn.dradaria.device.manager2.ble.handle.GameHandleServiceV2;
import cn.dradaria.externdevice.util.CommonUtil;

public class CheckHandleConnectReceiver extends BroadcastReceiver {
    private static final String TAG = "CheckHandleConnectReceiver";

    public void handleConnectIntent(Context context, Intent intent) {
        if (!CommonUtil.isSportsHandleSupported()) {
            NeoLog.info(TAG, "no support handle ");
            return;
        }
        // Any exception from starting the service is swallowed here, so one bad intent cannot
        // crash the receiver.
        try {
            GameHandleServiceV2.Companion.startHandleService(intent);
        } catch (Exception e) {
            NeoLog.debug(TAG, e.toString());
        }
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        NeoLog.info(TAG, " action " + intent.getAction());
        handleConnectIntent(context, intent);
    }
}
