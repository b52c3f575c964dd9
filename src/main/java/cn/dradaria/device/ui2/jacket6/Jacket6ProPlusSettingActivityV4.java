/*
 * Hosts Jacket6ProPlusLightModeFragmentV4 as this activity's single content, and copies the launch
 * intent's extras into its arguments before adding it to the default container.
 */
package cn.dradaria.device.ui2.jacket6;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class Jacket6ProPlusSettingActivityV4 extends BaseActivity {
    /**
     * lazy runs createFragment only once and returns the cached result after that, so the fragment
     * that receives the arguments is the fragment that gets added.
     */
    @NotNull
    private final Lazy fragmentLazy = LazyKt.lazy(() -> createFragment());

    private static final Jacket6ProPlusLightModeFragmentV4 createFragment() {
        return Jacket6ProPlusLightModeFragmentV4.Companion.newInstance();
    }

    private final Jacket6ProPlusLightModeFragmentV4 getFragment() {
        return (Jacket6ProPlusLightModeFragmentV4) this.fragmentLazy.getValue();
    }

    @Override
    public void onCreated() {
        // The extras become arguments before the add, so the fragment can read them once attached.
        getFragment().setArguments(getIntent().getExtras());
        // The fragment goes into the default container id.
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }
}
