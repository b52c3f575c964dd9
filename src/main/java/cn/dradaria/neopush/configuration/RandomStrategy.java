/*
 * Strategy that picks intervals uniformly from a range. One value is drawn at construction and
 * kept as the current interval, while each getNextInterval draws a fresh value without updating
 * it. Both getters return 0 when the alarm switch is off.
 */
package cn.dradaria.neopush.configuration;

import cn.dradaria.neopush.commons.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class RandomStrategy extends Strategy {
    private long randomMin;
    private long randomMax;

    public RandomStrategy(long randomMin, long randomMax) {
        this.randomMin = randomMin;
        this.randomMax = randomMax;
        alarmSwitchOn = true;
        wakeLockTime = 8;
        // Math.random lies in [0, 1), so after truncation the result runs from randomMin up to
        // randomMax - 1. With 7200 and 10800, a draw of 0.5 gives 7200 + 1800 = 9000.
        currentInterval = randomMin + (int) (Math.random() * (randomMax - randomMin));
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
            return randomMin + (int) (Math.random() * (randomMax - randomMin));
        }
        return 0;
    }

    public static RandomStrategy parse(JSONObject jsonObject) throws JSONException {
        Logger.logInfoWithTag("zpy", "RandomStrategy parse = "
                + jsonObject.toString());
        JSONObject strageyObject = jsonObject.getJSONObject("strategy");
        // Missing keys default to 0; when both are 0, every interval is 0.
        long random_min = strageyObject.optLong("random_min");
        long random_max = strageyObject.optLong("random_max");
        RandomStrategy randomStrategy = new RandomStrategy(random_min, random_max);
        randomStrategy.setAlarmSwitchOn(jsonObject.optInt("switch_on") == 1);
        randomStrategy.setWakeLockTime(jsonObject.optLong("lock_time"));
        return randomStrategy;
    }

    public String toString() {
        return "RandomStrategy{" +
                "alarmSwitchOn=" + alarmSwitchOn +
                ", wakeLockTime=" + wakeLockTime +
                ", currentInterval=" + currentInterval +
                ", randomMin=" + randomMin +
                ", randomMax=" + randomMax +
                '}';
    }
}
