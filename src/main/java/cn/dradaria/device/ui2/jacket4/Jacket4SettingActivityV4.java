/*
 * Hosts Jacket4SettingFragment2, made by its companion create, as this activity's single content,
 * and passes the intent's extras to it as arguments.
 */
package cn.dradaria.device.ui2.jacket4;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class Jacket4SettingActivityV4 extends BaseActivity {
    /**
     * One fragment per activity instance: lazy builds it on first access and returns the cached
     * object afterwards.
     */
    @NotNull
    private final Lazy fragmentLazy = LazyKt.lazy(() -> createFragment());

    private static final Jacket4SettingFragment2 createFragment() {
        return Jacket4SettingFragment2.Companion.create();
    }

    private final Jacket4SettingFragment2 getFragment() {
        return (Jacket4SettingFragment2) this.fragmentLazy.getValue();
    }

    @Override
    public void onCreated() {
        // The arguments must be set before addFragmentDefault, so that the attached fragment can
        // read the intent extras.
        getFragment().setArguments(getIntent().getExtras());
        // The fragment goes into the default container id.
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }
}
