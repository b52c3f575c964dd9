/*
 * Reuses the charge settings activity but supplies the ChargeSettingFragment from this package.
 */
package cn.dradaria.device.ui4.charge.setting;

import cn.dradaria.device.ui2.charge.ChargePresenterIml;
import cn.dradaria.device.ui2.charge.setting.ChargeSettingActivity;
import cn.dradaria.device.ui2.common.setting.SettingFragment;

import org.jetbrains.annotations.Nullable;

public final class ChargeSettingActivityV4 extends ChargeSettingActivity {

    @Nullable
    private final SettingFragment<ChargePresenterIml> settingHelper = new ChargeSettingFragment();

    @Override
    @Nullable
    protected SettingFragment<ChargePresenterIml> getFragment() {
        return settingHelper;
    }
}
