/*
 * Hosts a BH4010SettingFragment built by newInstance on the first getFragment call and then
 * reused; onCreated sets the intent extras as its arguments before adding it via
 * addFragmentDefault, so the arguments are in place when it is attached.
 */
package cn.dradaria.device.ui3.bh4010.setting;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class BH4010SettingActivityV4 extends BaseActivity {
    @NotNull
    private final Lazy fragment = LazyKt.lazy(BH4010SettingActivityV4::createFragment);
    private static BH4010SettingFragment createFragment() {
        return BH4010SettingFragment.Companion.newInstance();
    }
    private BH4010SettingFragment getFragment() {
        return (BH4010SettingFragment) fragment.getValue();
    }

    @Override
    public void onCreated() {
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }
}
