/*
 * Checks an IdleDisconnector every 5 seconds on a java.util.Timer thread and disconnects it once
 * it reports idle. startTimer cancels any earlier task first, so only one check is scheduled at a
 * time, and the same Timer thread is reused across restarts.
 */
package cn.dradaria.oauthsdk.aidl;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

class DisconnectTimer {

    private IdleDisconnector owner;
    private Timer timer;
    private TimerTask task;

    private class IdleCheckTask extends TimerTask {
        @Override
        public void run() {
            Log.i("DisconnectTimerTask", "timer-run");
            if (owner.isIdle()) {
                Log.i("DisconnectTimerTask", "disconnect--service");
                owner.disconnect();
                // After disconnecting, the task cancels itself so the owner is not disconnected
                // again on the next tick.
                this.cancel();
            }
        }
    }

    public DisconnectTimer(IdleDisconnector d) {
        this.owner = d;
        this.timer = new Timer();
    }

    public void cancelTask() {
        if (task != null) {
            task.cancel();
        }

    }

    public void startTimer() {
        this.cancelTask();
        task = new IdleCheckTask();
        // The first check runs 5000 ms after start, then every 5000 ms.
        timer.scheduleAtFixedRate(task, 5000, 5000);
        Log.i("DisconnectTimerTask", "start--timer");
    }
}
