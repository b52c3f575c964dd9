/*
 * Daytime configuration that sends interval queries to the off strategy when the screen is off and
 * the device check passes, and to the on strategy otherwise. create supplies the defaults: a fixed
 * 180 on strategy, and an off strategy that starts at 900 and grows by 600 up to 3900.
 */
package cn.dradaria.neopush.configuration;

import android.content.Context;

import cn.dradaria.neopush.commons.NeoPushUtils;

public class DayConfiguration extends Configuration2 {

    public static DayConfiguration create() {
        DayConfiguration dayConfiguration = new DayConfiguration();
        AverageStrategy averageStrategy = new AverageStrategy(180);
        dayConfiguration.setOnStrategy(averageStrategy);
        // Default off intervals run 900, then 1500, 2100, 2700, 3300 and 3900, and stay at 3900 on
        // every later getNextInterval call.
        IncreaseStrategy increaseStrategy = new IncreaseStrategy(900, 3900, 600);
        dayConfiguration.setOffStrategy(increaseStrategy);
        return dayConfiguration;
    }

    @Override
    public long getCurrentInterval(Context context) {
        // Returns 0 when the applicable strategy is not set, as happens after a document whose
        // strategy is not switched on.
        if (NeoPushUtils.isScreenOff(context) && NeoPushUtils.isNubiaDevice(context)) {
            return offStrategy == null ? 0 : offStrategy.getCurrentInterval();
        } else {
            return onStrategy == null ? 0 : onStrategy.getCurrentInterval();
        }
    }

    @Override
    public long getNextInterval(Context context) {
        // Unlike getCurrentInterval, this advances the chosen strategy when it is an
        // IncreaseStrategy.
        if (NeoPushUtils.isScreenOff(context) && NeoPushUtils.isNubiaDevice(context)) {
            return offStrategy == null ? 0 : offStrategy.getNextInterval();
        } else {
            return onStrategy == null ? 0 : onStrategy.getNextInterval();
        }
    }

    @Override
    public String toString() {
        return "DayConfiguration{" +
                "offStrategy=" + offStrategy +
                ", onStrategy=" + onStrategy +
                '}';
    }
}
