/*
 * Handles the general game-mode broadcast. It reads the running flag and the no-network bit 0x20
 * of switchs, then checks whether a game app is in front. The combined hold-back flag is passed to
 * AppContext.setBackground. When game mode is not running, it also posts Boolean.TRUE on the
 * EventBus under the ACTION_GAME_MODE tag. As in GameModeGameAppReceiver, the download service is
 * started only when InstallationPackageMgr reports a foreground working task.
 */
package cn.dradaria.neostore.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.dradaria.baseres.utils.Logger;
import cn.dradaria.externdevice.util.ExternDeviceUtils;
import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.model.InstallationPackageMgr;
import cn.dradaria.neostore.service.DownloadService;
import cn.dradaria.neostore.utils.CollectionUtils;
import cn.dradaria.neostore.utils.NeoLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.simple.eventbus.EventBus;

public class GameModeReceiver extends BroadcastReceiver{

    private static final String TAG = "GameModeReceiver";
    public static final String ACTION_GAME_MODE = "cn.dradaria.action.GAME_MODE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!ExternDeviceUtils.isGameModeSupported()) {
			Log.i(TAG, "do not support game mode .");
			return;
		}
        if (intent == null) {
            return;
        }
        String mAction = intent.getAction();
        if (TextUtils.equals(mAction, ACTION_GAME_MODE)) {
            boolean isGameModeRunning = intent.getBooleanExtra("isRunning", false);
            int switchStatus = intent.getIntExtra("switchs", 0);
            boolean isGameModeNoNetWorkRunning = (switchStatus & 0x20) != 0;

            // Defaults to true and is rechecked only when the gamelauncher package is installed.
            // Without that package, downloads are held back whenever game mode and its no-network
            // switch are both on.
            boolean isGameAppOnForeground = true;
            if (CollectionUtils.isPackageInstalled("cn.dradaria.gamelauncher")){
                NeoLog.info(TAG,"has cn.dradaria.gamelauncher,get isGameAppOnForeground again.");
                try {
                    // Looks up isGameAppOnForeground by reflection and passes the Class object to
                    // invoke as the target; for a static method that target is ignored.
                    Class clazz = Class.forName("nubia.os.ApplicationManager$Trigger");
                    Method method = clazz.getDeclaredMethod("isGameAppOnForeground");
                    isGameAppOnForeground = (Boolean) method.invoke(clazz);
                } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                    e.printStackTrace();
                    isGameAppOnForeground = true;
                }
            }
            NeoLog.info(TAG, "onReceive: isGameMode Running =%s switch status %s isGameModeNoNetWorkRunning %s ;isGameAppOnForeground=%s",
                    isGameModeRunning, switchStatus, isGameModeNoNetWorkRunning, isGameAppOnForeground);

            // The event is posted only when game mode is off, and subscribers receive it by the
            // ACTION_GAME_MODE tag.
            if (!isGameModeRunning){
                EventBus.getDefault().post(Boolean.TRUE, ACTION_GAME_MODE);
            }
            // downloads are held back only while game mode and its no-network switch are on and a game is in front
            boolean isForbit = isGameModeRunning && isGameModeNoNetWorkRunning && isGameAppOnForeground;

            // Runs whether or not game mode is running, so turning game mode off always clears the
            // hold-back flag to false.
            AppContext.getInstance().setBackground(isForbit);
            if (InstallationPackageMgr.getInstance().isHasForegroundWorkingTask()) {
                DownloadService.startDownloadService(context, "action_game_mode_switch");
            } else {
                Logger.info(TAG, "download service startDownloadService ,no task need download.");
            }
        }
    }
}
