/*
 * Extends BH4010SettingActivity only so that isFullScreen returns true, read from a field fixed at
 * construction.
 */
package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui3.bh4010.setting.BH4010SettingActivity;

public final class LandBH4010SettingActivityV2 extends BH4010SettingActivity {
    private final boolean landscape;

    public LandBH4010SettingActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
