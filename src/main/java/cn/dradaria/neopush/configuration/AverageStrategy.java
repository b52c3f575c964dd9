/*
 * Fixed-interval strategy that returns its one configured value for both the current and the next
 * interval while its alarm switch is on, and 0 otherwise. It keeps no state between calls. It is
 * built either directly, with the constructor's defaults, or from a JSON wakeup object through
 * parse.
 */
package cn.dradaria.neopush.configuration;

import cn.dradaria.neopush.commons.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class AverageStrategy extends Strategy {
    /**
     * Value returned by both getters. The inherited currentInterval is not assigned in this class,
     * so toString shows it as 0.
     */
    private long averageInterval;

    public AverageStrategy(long averageInterval) {
        this.averageInterval = averageInterval;
        alarmSwitchOn = true;
        wakeLockTime = 8;
    }

    @Override
    public long getCurrentInterval() {
        if (alarmSwitchOn) {
            return averageInterval;
        }
        return 0;
    }

    @Override
    public long getNextInterval() {
        if (alarmSwitchOn) {
            return averageInterval;
        }
        return 0;
    }

    public static AverageStrategy parse(JSONObject jsonObject) throws JSONException {
        Logger.logInfoWithTag("zpy", "AverageStrategy parse = "
                + jsonObject.toString());
        JSONObject strategyObject = jsonObject.getJSONObject("strategy");
        // A missing fixed key gives 0, so a switched-on strategy would then report an interval of
        // 0.
        long fixed = strategyObject.optLong("fixed");

        AverageStrategy averageStrategy = new AverageStrategy(fixed);
        // switch_on and lock_time are read from the outer object, not from the nested strategy
        // object, and they overwrite the constructor's defaults.
        averageStrategy.setAlarmSwitchOn(jsonObject.optInt("switch_on") == 1);
        averageStrategy.setWakeLockTime(jsonObject.optLong("lock_time"));
        return averageStrategy;
    }

    public String toString() {
        return "AverageStrategy{" +
                "alarmSwitchOn=" + alarmSwitchOn +
                ", wakeLockTime=" + wakeLockTime +
                ", currentInterval=" + currentInterval +
                ", averageInterval=" + averageInterval +
                '}';
    }
}
