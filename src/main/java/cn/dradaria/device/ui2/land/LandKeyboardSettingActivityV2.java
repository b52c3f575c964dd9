package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.keyboard.setting.KeyboardSettingActivity;

/**
 * Subclass of KeyboardSettingActivity, keeping its settings fragment, whose single change is that
 * isFullScreen returns true from a constructor-set field.
 */
public final class LandKeyboardSettingActivityV2 extends KeyboardSettingActivity {
    private final boolean landscape;

    public LandKeyboardSettingActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
