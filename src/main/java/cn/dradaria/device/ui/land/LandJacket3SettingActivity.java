package cn.dradaria.device.ui.land;

import cn.dradaria.device.ui.jacket3.Jacket3SettingActivity;

/**
 * The only change from the parent is that isFullScreen always returns true.
 */
public final class LandJacket3SettingActivity extends Jacket3SettingActivity {

    private final boolean landscape = true;

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
