/*
 * Subclass of BH4028EQSettingActivity whose single change is an isFullScreen override returning
 * true from a constructor-set field.
 */
package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui3.bh4028.eq.BH4028EQSettingActivity;

public final class LandBH4028EQSettingActivityV2 extends BH4028EQSettingActivity {
    private final boolean landscape;

    public LandBH4028EQSettingActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
