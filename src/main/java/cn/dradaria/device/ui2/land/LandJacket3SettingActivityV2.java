package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.jacket3.setting.Jacket3SettingActivityV2;

/**
 * Subclass of Jacket3SettingActivityV2 whose single change is an isFullScreen override returning
 * true from a constructor-set field.
 */
public final class LandJacket3SettingActivityV2 extends Jacket3SettingActivityV2 {
    private final boolean landscape;

    public LandJacket3SettingActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }

}
