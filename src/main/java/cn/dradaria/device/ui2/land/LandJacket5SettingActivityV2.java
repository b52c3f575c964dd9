package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.jacket5.Jacket5SettingActivityV2;

/**
 * Subclass of Jacket5SettingActivityV2 whose single change is an isFullScreen override returning
 * true from a constructor-set field.
 */
public final class LandJacket5SettingActivityV2 extends Jacket5SettingActivityV2 {
    private final boolean landscape;

    public LandJacket5SettingActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
