package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.jacket4.Jacket4SettingActivityV2;

/**
 * Subclass of Jacket4SettingActivityV2 whose single change is an isFullScreen override returning
 * true from a constructor-set field.
 */
public final class LandJacket4SettingActivityV2 extends Jacket4SettingActivityV2 {
    private final boolean landscape;

    public LandJacket4SettingActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }

}
