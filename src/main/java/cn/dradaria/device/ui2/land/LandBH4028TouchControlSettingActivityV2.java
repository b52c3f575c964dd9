/*
 * Subclass of BH4028TouchControlSettingActivity that changes nothing except isFullScreen, which
 * returns true from a field the constructor sets once.
 */
package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui3.bh4028.setting.BH4028TouchControlSettingActivity;

public final class LandBH4028TouchControlSettingActivityV2 extends BH4028TouchControlSettingActivity {
    private final boolean landscape;

    public LandBH4028TouchControlSettingActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
