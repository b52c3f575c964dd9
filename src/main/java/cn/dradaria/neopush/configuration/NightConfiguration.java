/*
 * Night-time configuration with the same screen and device routing as the daytime one, but with a
 * randomised off strategy by default. create pairs a fixed 180 on strategy with an off strategy
 * whose values fall between 7200 and 10800.
 */
package cn.dradaria.neopush.configuration;

import android.content.Context;

import cn.dradaria.neopush.commons.NeoPushUtils;

public class NightConfiguration extends Configuration2 {
    public static NightConfiguration create() {
        NightConfiguration nightConfiguration = new NightConfiguration();
        AverageStrategy averageStrategy = new AverageStrategy(180);
        nightConfiguration.setOnStrategy(averageStrategy);
        // On this default, each getNextInterval draws a fresh value from 7200 to 10799, while
        // getCurrentInterval repeats the value drawn at construction.
        RandomStrategy randomStrategy = new RandomStrategy(7200, 10800);
        nightConfiguration.setOffStrategy(randomStrategy);
        return nightConfiguration;
    }

    @Override
    public long getCurrentInterval(Context context) {
        // Returns 0 when the applicable strategy is not set.
        if (NeoPushUtils.isScreenOff(context) && NeoPushUtils.isNubiaDevice(context)) {
            return offStrategy == null ? 0 : offStrategy.getCurrentInterval();
        } else {
            return onStrategy == null ? 0 : onStrategy.getCurrentInterval();
        }
    }

    @Override
    public long getNextInterval(Context context) {
        // The off path returns a new random value on every call and does not store it.
        if (NeoPushUtils.isScreenOff(context) && NeoPushUtils.isNubiaDevice(context)) {
            return offStrategy == null ? 0 : offStrategy.getNextInterval();
        } else {
            return onStrategy == null ? 0 : onStrategy.getNextInterval();
        }
    }

    @Override
    public String toString() {
        return "NightConfiguration{" +
                "offStrategy=" + offStrategy +
                ", onStrategy=" + onStrategy +
                '}';
    }
}
