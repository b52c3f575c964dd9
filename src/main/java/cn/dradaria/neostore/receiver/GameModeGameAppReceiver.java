/*
 * Receives the game-app game-mode broadcast and decides whether downloads should be held back. It
 * returns early when the device has no game mode support, when the intent is null, or when the
 * action differs. The three flags come from the isRunning extra and from bits of the switchs
 * bitmask. The combined result goes to AppContext.setBackground, and the download service is
 * started only when InstallationPackageMgr reports a foreground working task.
 */
package cn.dradaria.neostore.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.dradaria.baseres.utils.Logger;
import cn.dradaria.externdevice.util.ExternDeviceUtils;
import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.model.InstallationPackageMgr;
import cn.dradaria.neostore.service.DownloadService;
import cn.dradaria.neostore.utils.NeoLog;

public class GameModeGameAppReceiver extends BroadcastReceiver{

	private static final String TAG = "GameModeGameAppReceiver";
	public static final String ACTION_GAME_MODE_GAME_APP = "cn.dradaria.action.GAME_MODE_GAME_APP";

    @Override
    public void onReceive(Context context, Intent intent) {
    	if(!ExternDeviceUtils.isGameModeSupported()) {
			return;
		}
        if (intent == null) {
            return;
        }
        String mAction = intent.getAction();
        if (TextUtils.equals(mAction, ACTION_GAME_MODE_GAME_APP)) {
            boolean isGameModeRunning = intent.getBooleanExtra("isRunning", false);
            // If the switchs extra is missing it reads 0, so both switch flags are false and
            // downloads are not held back.
            int switchStatus = intent.getIntExtra("switchs", 0);
            // Bit 0x20 is the no-network switch and bit 0x01 is the game key. For example, switchs
            // 0x21 sets both, while 0x20 sets only the first.
            boolean isGameModeNoNetWorkRunning = (switchStatus & 0x20) != 0;
            boolean isGameKeyRunning = (switchStatus & 0x01) != 0;
            NeoLog.info(TAG, "onReceive: isGameMode Running =%s switch status %s isGameModeNoNetWorkRunning %s ;isGameKeyOpen %s", isGameModeRunning, switchStatus, isGameModeNoNetWorkRunning, isGameKeyRunning);
            // downloads are held back only while game mode, its no-network switch and the game key are all on
            boolean isForbit = isGameModeRunning && isGameModeNoNetWorkRunning && isGameKeyRunning;

            // The flag is applied before the task check, so it is updated even when no download
            // gets started.
            AppContext.getInstance().setBackground(isForbit);
            if (InstallationPackageMgr.getInstance().isHasForegroundWorkingTask()) {
                DownloadService.startDownloadService(context, "action_game_mode_switch");
			} else {
				Logger.info(TAG, "download service startDownloadService ,no task need download.");
			}
        }
    }
}
