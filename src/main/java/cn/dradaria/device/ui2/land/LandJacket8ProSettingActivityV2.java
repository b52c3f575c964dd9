package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.jacket6.Jacket8ProSettingActivityV2;

/**
 * Subclass of Jacket8ProSettingActivityV2 whose single change is an isFullScreen override
 * returning true from a constructor-set field.
 */
public final class LandJacket8ProSettingActivityV2 extends Jacket8ProSettingActivityV2 {
    private final boolean landscape;

    public LandJacket8ProSettingActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
