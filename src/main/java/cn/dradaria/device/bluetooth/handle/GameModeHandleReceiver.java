/*
 * Broadcast receiver that logs each action and forwards the intent to start the game handle
 * service, but only when sports handles are supported.
 */
package cn.dradaria.device.bluetooth.handle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.dradaria.baseres.utils.NeoLog;
import cn.dradaria.device.manager2.ble.handle.GameHandleServiceV2;
import cn.dradaria.externdevice.util.CommonUtil;

public class GameModeHandleReceiver extends BroadcastReceiver {
    private static final String TAG = "GameModeHandleReceiver";

    public void handleGameModeIntent(Context context, Intent intent) {
        if (!CommonUtil.isSportsHandleSupported()) {
            Log.i(TAG, "don't support handle, no need start handle service!");
            return;
        }
        // Unlike CheckHandleConnectReceiver, no try/catch surrounds this call, so an exception
        // from the service start propagates out of onReceive.
        GameHandleServiceV2.Companion.startHandleService(intent);
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        NeoLog.info(TAG, "GameModeHandleReceiver: action " + intent.getAction());
        handleGameModeIntent(context, intent);
    }
}
