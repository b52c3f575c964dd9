package cn.dradaria.device.ui2.jacket.setting;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Hosts a single LightSettingFragment, built through its companion on first use. Unlike the headset
 * activities, it reports no device event.
 */
public class JacketSettingActivityV2 extends BaseActivity {
    @NotNull
    private final Lazy fragmentLazy = LazyKt.lazy(() -> createFragment());

    private static final LightSettingFragment createFragment() {
        return LightSettingFragment.Companion.newInstance();
    }

    private final LightSettingFragment getFragment() {
        return (LightSettingFragment) fragmentLazy.getValue();
    }

    @Override
    public void onCreated() {
        // Set the arguments before adding the fragment so it reads the extras.
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }
}
