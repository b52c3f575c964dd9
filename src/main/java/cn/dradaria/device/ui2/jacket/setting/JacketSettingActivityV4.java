/*
 * Hosts one LightSettingFragment2, created lazily through its companion, and hands it the intent
 * extras. Unlike the headset activities, it reports no device event.
 */
package cn.dradaria.device.ui2.jacket.setting;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class JacketSettingActivityV4 extends BaseActivity {
    @NotNull
    private final Lazy fragmentLazy = LazyKt.lazy(() -> createFragment());

    private static final LightSettingFragment2 createFragment() {
        return LightSettingFragment2.Companion.newInstance();
    }

    private final LightSettingFragment2 getFragment() {
        return (LightSettingFragment2) fragmentLazy.getValue();
    }

    @Override
    public void onCreated() {
        // Arguments are set before the fragment is added, so it has them when it starts.
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }
}
