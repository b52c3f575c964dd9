/*
 * Subclass of ChargeScreenSettingActivity whose only override is isFullScreen, returning true from
 * a field the constructor sets.
 */
package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.charge.setting.ChargeScreenSettingActivity;

public final class LandChargeScreenSettingActivityV2 extends ChargeScreenSettingActivity {
    private final boolean landscape;

    public LandChargeScreenSettingActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
