package cn.dradaria.device.ui.land;

import cn.dradaria.device.ui.jacket.setting.JacketSettingActivity;

/**
 * The only change from the parent is that isFullScreen always returns true.
 */
public final class LandJacketSettingActivity extends JacketSettingActivity {

    private final boolean landscape = true;

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
