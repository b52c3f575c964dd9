/*
 * Keyboard settings activity that gives the base class one KeyboardSettingFragment, created with
 * the activity and handed back unchanged on each getFragment call.
 */
package cn.dradaria.device.ui2.keyboard.setting;

import cn.dradaria.device.ui2.common.setting.DefaultSettingActivity;
import cn.dradaria.device.ui2.common.setting.SettingFragment;
import cn.dradaria.device.ui2.keyboard.KeyboardPresenterIml;

import org.jetbrains.annotations.Nullable;

public class KeyboardSettingActivityV4 extends DefaultSettingActivity<KeyboardPresenterIml> {

    @Nullable
    private final SettingFragment<KeyboardPresenterIml> settingDelegate = new KeyboardSettingFragment();


    @Override
    @Nullable
    protected SettingFragment<KeyboardPresenterIml> getFragment() {
        return settingDelegate;
    }

}
