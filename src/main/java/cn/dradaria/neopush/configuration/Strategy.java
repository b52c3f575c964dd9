/*
 * Shared state for interval strategies: an alarm switch, a wake-lock time and a stored current
 * interval, with each subclass defining how intervals are produced. isAlarmEnabled and
 * isAlarmSwitchOn both return the same flag.
 */
package cn.dradaria.neopush.configuration;

abstract class Strategy {
    protected boolean alarmSwitchOn;
    protected long wakeLockTime;
    protected long currentInterval;

    public long getWakeLockTime() {
        return wakeLockTime;
    }

    public boolean isAlarmSwitchOn() {
        return alarmSwitchOn;
    }

    public abstract long getCurrentInterval();

    public boolean isAlarmEnabled() {
        return alarmSwitchOn;
    }

    public abstract long getNextInterval();

    public void setAlarmSwitchOn(boolean alarmSwitchOn) {
        this.alarmSwitchOn = alarmSwitchOn;
    }

    public void setWakeLockTime(long wakeLockTime) {
        this.wakeLockTime = wakeLockTime;
    }
}
