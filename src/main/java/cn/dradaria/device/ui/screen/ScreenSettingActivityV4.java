/*
 * Hosts a ScreenSettingFragmentV4 in a BaseActivity. onCreated copies the launching intent's
 * extras into the fragment's arguments, then passes the fragment to
 * ActivityExtKt.addFragmentDefault.
 */
package cn.dradaria.device.ui.screen;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.device.ui2.screen.ScreenSettingFragmentV4;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class ScreenSettingActivityV4 extends BaseActivity {
    @NotNull
    private final Lazy fragmentLazy = LazyKt.lazy(() -> createFragment());

    private static final ScreenSettingFragmentV4 createFragment() {
        return ScreenSettingFragmentV4.Companion.create();
    }

    private final ScreenSettingFragmentV4 getFragment() {
        return (ScreenSettingFragmentV4) fragmentLazy.getValue();
    }

    @Override
    public void onCreated() {
        // Arguments are set before the fragment is added, so the fragment can read them once
        // attached. If the intent has no extras, the arguments are null.
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }

}
