package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.jacket6.Jacket6ProSettingActivityV2;

/**
 * Subclass of Jacket6ProSettingActivityV2 whose single change is an isFullScreen override
 * returning true from a constructor-set field.
 */
public final class LandJacket6ProSettingActivityV2 extends Jacket6ProSettingActivityV2 {
    private final boolean landscape;

    public LandJacket6ProSettingActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }

}
