package cn.dradaria.neopush.timers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.commons.NeoPushUtils;
import cn.dradaria.neopush.configuration.WakeupConfigManager;

/**
 * Alarms that wake the push service while the screen is off: the heartbeat alarm
 * (cn.dradaria.neopush.PING_TIMER, at the wake-up strategy's interval) and the check that a ping
 * sent by alarm got through (cn.dradaria.neopush.REPING_CHECK_TIMER).
 */
public enum PingTimer {
    INSTACE;

    /** Time after a ping before the reping check runs, in ms. */
    private static final long REPING_CHECK_DELAY = 8000;

    private PendingIntent serviceIntent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setComponent(NeoPushUtils.getPushServiceComponent(context.getApplicationContext()));
        return PendingIntent.getService(context, action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void set(Context context, String action, long delay) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay,
                    serviceIntent(context, action));
        }
    }

    private void cancel(Context context, String action) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(serviceIntent(context, action));
        }
    }

    /**
     * Schedules the next heartbeat alarm. next moves the wake-up strategy on to its next interval
     * (an alarm that just fired); otherwise its current interval is used. An interval of 0 or less
     * means the strategy is off and no alarm is set.
     */
    public void startPingAlarm(Context context, boolean next) {
        WakeupConfigManager config = WakeupConfigManager.getInstance();
        long interval = next ? config.getNextInterval(context) : config.getCurrentInterval(context);
        Logger.logInfoWithTag("PushTrace", "startPingAlarm interval=" + interval);
        cancel(context, "cn.dradaria.neopush.PING_TIMER");
        if (interval > 0) {
            set(context, "cn.dradaria.neopush.PING_TIMER", interval);
        }
    }

    public void stopPingAlarm(Context context) {
        cancel(context, "cn.dradaria.neopush.PING_TIMER");
        WakeupConfigManager.getInstance().resetPingInterval();
    }

    public void startRepingCheckAlarm(Context context) {
        set(context, "cn.dradaria.neopush.REPING_CHECK_TIMER", REPING_CHECK_DELAY);
    }

    public void stopRepingCheckAlarm(Context context) {
        cancel(context, "cn.dradaria.neopush.REPING_CHECK_TIMER");
    }
}
