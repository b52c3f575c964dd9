/*
 * Back-off strategy whose interval starts at a minimum and grows by a fixed step on each
 * getNextInterval call until it reaches a maximum. getCurrentInterval only reads the stored value,
 * getNextInterval advances it, and resetInterval returns it to the minimum. While the alarm switch
 * is off, both getters return 0 and the stored value does not change.
 */
package cn.dradaria.neopush.configuration;

import cn.dradaria.neopush.commons.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class IncreaseStrategy extends Strategy {
    private long increaseMin;
    private long increaseMax;
    private long step;

    public IncreaseStrategy(long increaseMin, long increaseMax, long step) {
        this.increaseMin = increaseMin;
        this.increaseMax = increaseMax;
        this.step = step;
        alarmSwitchOn = true;
        wakeLockTime = 8;
        currentInterval = increaseMin;
    }

    @Override
    public long getCurrentInterval() {
        if (alarmSwitchOn) {
            return currentInterval;
        }
        return 0;
    }

    @Override
    public long getNextInterval() {
        if (alarmSwitchOn) {
            currentInterval += step;
            // Clamp example with min 900, step 600 and max 3900: the fifth call reaches 3900, and
            // each later call computes 4500 and holds it at 3900.
            if (currentInterval >= increaseMax) {
                currentInterval = increaseMax;
            }
            return currentInterval;
        }
        return 0;
    }

    public static IncreaseStrategy parse(JSONObject jsonObject) throws JSONException {
        Logger.logInfoWithTag("zpy", "IncreaseStrategy parse = "
                + jsonObject.toString());
        JSONObject strategyObject = jsonObject.getJSONObject("strategy");
        // Keys missing from the strategy object default to 0; a step of 0 keeps the interval at
        // its minimum.
        long delay_min = strategyObject.optLong("delay_min");
        long delay_max = strategyObject.optLong("delay_max");
        long interval = strategyObject.optLong("interval");

        IncreaseStrategy increaseStrategy = new IncreaseStrategy(delay_min, delay_max, interval);
        increaseStrategy.setAlarmSwitchOn(jsonObject.optInt("switch_on") == 1);
        increaseStrategy.setWakeLockTime(jsonObject.optLong("lock_time"));
        return increaseStrategy;
    }

    public void resetInterval() {
        currentInterval = increaseMin;
    }

    public String toString() {
        return "IncreaseStrategy{" +
                "alarmSwitchOn=" + alarmSwitchOn +
                ", wakeLockTime=" + wakeLockTime +
                ", currentInterval=" + currentInterval +
                ", increaseMin=" + increaseMin +
                ", increaseMax=" + increaseMax +
                ", step=" + step +
                '}';
    }

}
