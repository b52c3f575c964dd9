/*
 * Hosts BH4010SettingFragment: onCreated gives the intent extras to the fragment as arguments and
 * adds it through addFragmentDefault. The fragment is created lazily on the first getFragment
 * call, so both calls there share one instance.
 */
package cn.dradaria.device.ui3.bh4010.setting;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class BH4010SettingActivity extends BaseActivity {
    @NotNull
    private final Lazy fragment = LazyKt.lazy(BH4010SettingActivity::createFragment);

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
