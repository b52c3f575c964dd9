/*
 * Settings screen that plugs a ChargeScreenSettingFragmentEngV4 into DefaultSettingActivity by
 * returning it from getFragment. The fragment is created once as a field initializer when the
 * activity object is built, so later calls return the same instance.
 */
package cn.dradaria.device.ui2.charge.setting;

import cn.dradaria.device.ui2.charge.ChargePresenterIml;
import cn.dradaria.device.ui2.common.setting.DefaultSettingActivity;
import cn.dradaria.device.ui2.common.setting.SettingFragment;

import org.jetbrains.annotations.Nullable;

public class ChargeScreenSettingActivity extends DefaultSettingActivity<ChargePresenterIml> {

    @Nullable
    @Override
    protected SettingFragment<ChargePresenterIml> getFragment() {
        return settingFragment;
    }

    @Nullable
    private final SettingFragment<ChargePresenterIml> settingFragment = new ChargeScreenSettingFragmentEngV4();

}
