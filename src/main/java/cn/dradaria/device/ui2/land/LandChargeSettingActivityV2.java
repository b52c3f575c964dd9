/*
 * Charge settings subclass that reports isFullScreen as true and hands the base class its own
 * ChargeSettingFragment through getFragment.
 */
package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.charge.ChargePresenterIml;
import cn.dradaria.device.ui2.charge.setting.ChargeSettingActivity;
import cn.dradaria.device.ui2.charge.setting.ChargeSettingFragment;
import cn.dradaria.device.ui2.common.setting.SettingFragment;

import org.jetbrains.annotations.Nullable;

public final class LandChargeSettingActivityV2 extends ChargeSettingActivity {
    @Nullable
    private final SettingFragment<ChargePresenterIml> settingDelegate = new ChargeSettingFragment();
    private final boolean landscape;

    public LandChargeSettingActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }

    @Nullable
    @Override
    protected SettingFragment<ChargePresenterIml> getFragment() {
        return settingDelegate;
    }
}
