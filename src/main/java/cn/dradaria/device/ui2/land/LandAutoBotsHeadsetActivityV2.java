/*
 * Subclass of AutoBotsHeadsetActivityV2 whose only change is that isFullScreen returns true, from
 * a field set in the constructor.
 */
package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.headset.autobots.AutoBotsHeadsetActivityV2;

public final class LandAutoBotsHeadsetActivityV2 extends AutoBotsHeadsetActivityV2 {
    private final boolean landscape;

    public LandAutoBotsHeadsetActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
