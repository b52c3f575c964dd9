/*
 * Subclass of BH4010TouchControlSettingActivity that changes nothing except isFullScreen, which
 * returns true from a field the constructor sets once.
 */
package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui3.bh4010.setting.BH4010TouchControlSettingActivity;

public final class LandBH4010TouchControlSettingActivityV2 extends BH4010TouchControlSettingActivity {
    private final boolean landscape;

    public LandBH4010TouchControlSettingActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
