package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.jacket6.Jacket6ProPlusSettingActivityV2;

/**
 * Subclass of Jacket6ProPlusSettingActivityV2 that changes nothing but isFullScreen, which returns
 * true from a field fixed in the constructor.
 */
public final class LandJacket6ProPlusSettingActivityV2 extends Jacket6ProPlusSettingActivityV2{
    private final boolean landscape;

    public LandJacket6ProPlusSettingActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
