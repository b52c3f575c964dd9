package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.mouse.setting.MouseSettingActivity;

/**
 * Subclass of MouseSettingActivity whose only change is that isFullScreen returns true, from a
 * constructor-set field.
 */
public final class LandMouseSettingActivityV2 extends MouseSettingActivity {
    private final boolean landscape;

    public LandMouseSettingActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
