/*
 * Turns system broadcasts into commands for NetworkAccelerationReceiverService. A game-mode
 * broadcast with the game running asks the service to query the user's acceleration state. A
 * game-mode broadcast with the game stopped asks it to try closing the VPN, unless the monkey tool
 * is driving the device or the game-scene setting reads 1. An account-change broadcast of type
 * logout asks the service to clear the access token and then marks the SDK key in global settings.
 */
package cn.dradaria.game.networkacceleration;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import logging.AccelerationLogger;
import support.AccelerationSupport;

public class NetworkAccelerationReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkAccelerationReceiver";
    private static boolean debug = true;

    /**
     * Action for game start and stop changes; the EXTRA_ constants below name its extras.
     */
    public static final String ACTION_GAME_MODE = "cn.dradaria.action.GAME_MODE";
    public static final String EXTRA_IS_RUNNING = "isRunning";
    public static final String EXTRA_SWITCHS = "switchs";
    public static final String EXTRA_APP_UID = "appuid";
    public static final String EXTRA_PACKAGE_NAME = "packagename";
    public static final String EXTRA_TOP_ACTIVITY = "topActivity";

    /**
     * Writes 2 to the key owned by NetworkAccelerationPayActivity, but only when both support
     * checks pass; otherwise the setting is left as it was.
     */
    private void markSdkEnabled(Context context) {
        if (AccelerationSupport.isDeviceSupported(context) && AccelerationSupport.isSdkAvailable(context)) {
            Settings.Global.putInt(context.getContentResolver(), NetworkAccelerationPayActivity.DB_NET_ACCELERATED_SDK, 2);
        }
    }

    /**
     * 判断是否为monkey测试
     *
     * @return 有就返回true，否则返回false
     */
    public boolean isMonkeyTest() {
        return ActivityManager.isUserAMonkey();
    }

    @Override
    public void onReceive(android.content.Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ACTION_GAME_MODE)) {
            // Missing extras fall back to false, 0 or null, so a bare broadcast is treated as the
            // game not running.
            boolean isVisible = intent.getBooleanExtra(EXTRA_IS_RUNNING, false);
            int gameMode = intent.getIntExtra(EXTRA_SWITCHS, 0);
            int uid = intent.getIntExtra(EXTRA_APP_UID, 0);
            String packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
            String topActivity = intent.getStringExtra(EXTRA_TOP_ACTIVITY);
            logging.AccelerationLogger.debug(TAG, "onReceive isRunning:=" + isVisible + ", gameMode:=" + gameMode + ", uid:=" + uid + ", packageName:=" + packageName + ", topActivity =" + topActivity);

            if (isVisible && AccelerationSupport.isAccelerationEnabled(context)) {
                // ThreadUtils.canQueryUserState adds another gate that decides whether this query
                // goes out now.
                if(ThreadUtils.canQueryUserState(context)) {
                    Intent newIntent = new Intent(context, NetworkAccelerationReceiverService.class);
                    newIntent.setAction("query_user_state");
                    newIntent.putExtra("uid", uid);
                    newIntent.putExtra("packagename", packageName);
                    newIntent.putExtra("topActivity", topActivity);
                    try {
                        // startService throws IllegalStateException when the app may not start a
                        // service from the background; the query is then only logged and dropped.
                        context.startService(newIntent);
                    } catch (IllegalStateException e) {
                        AccelerationLogger.debug(TAG, "startServiceException action = query user state , exception = :" + e.getMessage());
                    }
                }
            }
            // A running game never enters this block, so each broadcast sends at most one of the
            // two service commands.
            if (!isVisible && !isMonkeyTest()) {
                int isNoviceGuideEnded = Settings.Global.getInt(context.getContentResolver(), "nubia_game_scene", 0);
                // A value of 1 ends handling without asking the service to close the VPN.
                if (1 == isNoviceGuideEnded) {
                    AccelerationLogger.debug(TAG, "onReceive ignore error status.");
                    return;
                }
                Intent newIntent = new Intent(context, NetworkAccelerationReceiverService.class);
                newIntent.setAction("try_close_vpn");
                newIntent.putExtra("packagename", packageName);
                newIntent.putExtra("topActivity", topActivity);
                newIntent.putExtra("from", action);
                try {
                    context.startService(newIntent);
                } catch (Exception e) {
                    // Unlike the query path, this path catches any exception, and it logs the
                    // failure only while the debug flag is set.
                    if (debug) {
                        AccelerationLogger.debug(TAG, "startServiceException action = try close vpn , exception = :" + e.getMessage());
                    }
                }
            }
        } else if (action.equals("cn.dradaria.account.broadcastchange")) {
            String changeType = intent.getStringExtra("change");
            if (debug) {
                logging.AccelerationLogger.debug(TAG, "onReceive change:=" + changeType);
            }
            // Only a logout change is acted on; other change types are ignored.
            if (changeType.equals("logout")) {
                Intent newIntent = new Intent(context, NetworkAccelerationReceiverService.class);
                newIntent.setAction("clear_access_token");
                try {
                    context.startService(newIntent);
                } catch (IllegalStateException e) {
                    AccelerationLogger.debug(TAG, "startServiceException action = clear access token , exception = :" + e.getMessage());
                }
                // Runs even when the service could not be started, because that exception is
                // caught above.
                markSdkEnabled(context);
            }
        }
    }


}
