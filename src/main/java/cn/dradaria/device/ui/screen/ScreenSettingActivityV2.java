/*
 * Hosts a ScreenSettingFragmentV2 in a BaseActivity. onCreated copies the launching intent's
 * extras into the fragment's arguments, then passes the fragment to
 * ActivityExtKt.addFragmentDefault.
 */
package cn.dradaria.device.ui.screen;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.device.ui2.screen.ScreenSettingFragmentV2;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class ScreenSettingActivityV2 extends BaseActivity {
    /**
     * The Kotlin lazy builds the fragment on first access and returns that same instance
     * afterwards, so both getFragment calls in onCreated act on one fragment.
     */
    @NotNull
    private final Lazy fragmentLazy = LazyKt.lazy(() -> createFragment());

    private static final ScreenSettingFragmentV2 createFragment() {
        return ScreenSettingFragmentV2.Companion.create();
    }

    private final ScreenSettingFragmentV2 getFragment() {
        return (ScreenSettingFragmentV2) fragmentLazy.getValue();
    }

    @Override
    public void onCreated() {
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }

}
