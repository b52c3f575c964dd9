/*
 * Displays Jacket5SettingFragment as the activity's only content, and copies the launching
 * intent's extras into its arguments before adding it.
 */
package cn.dradaria.device.ui2.jacket5;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class Jacket5SettingActivityV2 extends BaseActivity {
    /**
     * Cached after the first getValue, so the instance that receives the arguments is the one that
     * gets added to the container.
     */
    @NotNull
    private final Lazy fragmentLazy = LazyKt.lazy(() -> createFragment());

    private static final Jacket5SettingFragment createFragment() {
        return Jacket5SettingFragment.Companion.createInstance();
    }

    /**
     * The raw Lazy type returns Object, which is why the result is cast here.
     */
    private final Jacket5SettingFragment getFragment() {
        return (Jacket5SettingFragment) this.fragmentLazy.getValue();
    }

    @Override
    public void onCreated() {
        getFragment().setArguments(getIntent().getExtras());
        // The fragment goes into the default container id.
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }
}
