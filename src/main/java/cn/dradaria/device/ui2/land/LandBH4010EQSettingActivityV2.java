/*
 * Subclass of BH4010EQSettingActivity whose single change is an isFullScreen override returning
 * true from a constructor-set field.
 */
package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui3.bh4010.eq.BH4010EQSettingActivity;

public final class LandBH4010EQSettingActivityV2 extends BH4010EQSettingActivity {
    private final boolean landscape;

    public LandBH4010EQSettingActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
