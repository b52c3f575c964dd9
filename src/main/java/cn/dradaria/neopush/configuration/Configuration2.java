/*
 * Base for a pair of interval strategies, one slot used while the screen is on and one while it is
 * off. Subclasses pick a slot from the Context.
 */
package cn.dradaria.neopush.configuration;

import android.content.Context;

public abstract class Configuration2 {

    protected Strategy offStrategy;
    protected Strategy onStrategy;

    public abstract long getCurrentInterval(Context context);

    public abstract long getNextInterval(Context context);

    /**
     * Only IncreaseStrategy holds a growing interval, so only it is rewound to its minimum; other
     * strategy types and null slots are left alone.
     */
    public void resetIntervals() {
        if (null != offStrategy && offStrategy instanceof IncreaseStrategy) {
            IncreaseStrategy increaseStrategy = (IncreaseStrategy) offStrategy;
            increaseStrategy.resetInterval();
        }
        if (null != onStrategy && onStrategy instanceof IncreaseStrategy) {
            IncreaseStrategy increaseStrategy = (IncreaseStrategy) onStrategy;
            increaseStrategy.resetInterval();
        }
    }

    public void setOffStrategy(Strategy offStrategy) {
        this.offStrategy = offStrategy;
    }

    public void setOnStrategy(Strategy onStrategy) {
        this.onStrategy = onStrategy;
    }
}
