/*
 * Polls a connection every five seconds after start and disconnects it the first time its task
 * queue is empty, then stops polling. start replaces any earlier check, and cancelTask stops the
 * current one.
 */
package cn.dradaria.accountsdk.service;

import java.util.Timer;
import java.util.TimerTask;

import cn.dradaria.accountsdk.common.Logger;

/**
 * 用于AccountService与客户端进程连接状态的监测。
 */
class ConnectionMonitor {

    private class ServiceCheckTask extends TimerTask {
        @Override
        public void run() {
            if (connection.isQueueEmpty()) {
                Logger.debug("disconnect--service");
                connection.disconnect();
                this.cancel();
            }
        }
    }

    private NubiaConnectionState connection;
    private Timer timer;
    private TimerTask timerTask;

    public ConnectionMonitor(NubiaConnectionState mService){
        connection = mService;
        timer = new Timer();
    }

    public void cancelTask(){
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    public void start(){
        cancelTask();
        timerTask = new ServiceCheckTask();
        // The first check runs 5000 ms after start, then every 5000 ms, on the Timer's own thread.
        timer.scheduleAtFixedRate(timerTask, 5000 , 5000);
        Logger.debug("start--timer");
    }
}
