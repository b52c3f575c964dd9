package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.headset.hang.HangHeadsetActivityV2;

/**
 * Subclass of HangHeadsetActivityV2 whose only change is that isFullScreen returns true from a
 * constructor-set field.
 */
public final class LandHangHeadsetActivityV2 extends HangHeadsetActivityV2 {
    private final boolean landscape;

    public LandHangHeadsetActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
