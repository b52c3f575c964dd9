package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.headset.low.LowDelayHeadsetActivityV2;

/**
 * Subclass of LowDelayHeadsetActivityV2 whose only change is an isFullScreen override returning
 * true from a constructor-set field.
 */
public final class LandLowDelayHeadsetActivityV2 extends LowDelayHeadsetActivityV2 {
    private final boolean landscape;

    public LandLowDelayHeadsetActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
