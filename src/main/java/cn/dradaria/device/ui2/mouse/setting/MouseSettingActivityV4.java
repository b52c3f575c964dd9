/*
 * Hosts a MouseSettingFragment, not MouseSettingFragment2, in a BaseActivity. onCreated gives the
 * fragment the intent's extras as arguments, then passes it to addFragmentDefault.
 */
package cn.dradaria.device.ui2.mouse.setting;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class MouseSettingActivityV4 extends BaseActivity {
    @NotNull
    private final Lazy fragmentLazy = LazyKt.lazy(() -> createFragment());

    private static final MouseSettingFragment createFragment() {
        return MouseSettingFragment.Companion.newInstance();
    }

    private final MouseSettingFragment getFragment() {
        return (MouseSettingFragment) fragmentLazy.getValue();
    }

    @Override
    public void onCreated() {
        // Arguments are set before the add, so they are in place when the fragment starts. Null
        // extras leave the arguments null.
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }

}
