package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.jacket.setting.JacketSettingActivityV2;

/**
 * Subclass of JacketSettingActivityV2 whose single change is an isFullScreen override returning
 * true from a constructor-set field.
 */
public final class LandJacketSettingActivityV2 extends JacketSettingActivityV2 {
    private final boolean landscape;

    public LandJacketSettingActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
