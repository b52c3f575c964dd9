package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.jacket2.setting.Jacket2SettingActivityV2;

/**
 * Subclass of Jacket2SettingActivityV2 whose single change is an isFullScreen override returning
 * true from a constructor-set field.
 */
public final class LandJacket2SettingActivityV2 extends Jacket2SettingActivityV2 {
    private final boolean landscape;

    public LandJacket2SettingActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }

}
