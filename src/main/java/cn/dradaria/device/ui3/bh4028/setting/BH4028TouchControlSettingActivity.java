/*
 * Shows the BH4028 touch-control settings screen by hosting one fragment made by its companion
 * factory. The fragment is built lazily on first access and the same instance is reused
 * afterwards.
 */
package cn.dradaria.device.ui3.bh4028.setting;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class BH4028TouchControlSettingActivity extends BaseActivity {

    @NotNull
    private final Lazy fragmentLazy = LazyKt.lazy(() -> createFragment());

    private static BH4028TouchControlSettingFragment createFragment() {
        return BH4028TouchControlSettingFragment.Companion.newInstance();
    }

    private BH4028TouchControlSettingFragment getFragment() {
        return (BH4028TouchControlSettingFragment) fragmentLazy.getValue();
    }

    @Override
    public void onCreated() {
        // Arguments are attached before the fragment is added, so the fragment can read the launch
        // extras when it starts.
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }

}
