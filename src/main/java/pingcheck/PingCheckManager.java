package pingcheck;

import android.content.Context;
import android.content.Intent;

import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.commons.NeoPushSocketManager;
import cn.dradaria.neopush.commons.NeoPushUtils;
import cn.dradaria.neopush.commons.NetworkUtil;

/**
 * Checks, when the push service's check alarms fire, that the push socket is still up, and asks
 * the service to reconnect when it is not (and the network allows it).
 */
public class PingCheckManager {
    private static final PingCheckManager INSTANCE = new PingCheckManager();

    public static PingCheckManager getInstance() {
        return INSTANCE;
    }

    /** The reping check after a ping sent by alarm: a socket that dropped meanwhile is reopened. */
    public void checkPing(Context context) {
        boolean connected = NeoPushSocketManager.INSTANCE.isConnect();
        Logger.logInfoWithTag("PushTrace", "checkPing connected=" + connected);
        if (!connected) {
            reconnect(context);
        }
    }

    /** The periodic timer: same check while the screen is on. */
    public void handleTimer(Context context) {
        if (NeoPushUtils.isScreenOn(context)) {
            checkPing(context);
        }
    }

    private void reconnect(Context context) {
        if (!NetworkUtil.isNetworkAvailable(context) || NetworkUtil.getNetworkType(context) == 2) {
            return;
        }
        Intent intent = new Intent("cn.dradaria.neopush.RECONNECT");
        intent.setComponent(NeoPushUtils.getPushServiceComponent(context.getApplicationContext()));
        context.startService(intent);
    }
}
