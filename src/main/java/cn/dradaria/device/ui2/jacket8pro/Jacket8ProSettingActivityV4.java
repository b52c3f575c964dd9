/*
 * Shows one settings fragment: the fragment comes from its companion factory on first use, takes
 * the launching intent's extras as its arguments, then is added through the default fragment
 * helper.
 */
package cn.dradaria.device.ui2.jacket8pro;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class Jacket8ProSettingActivityV4 extends BaseActivity {

    private static Jacket8ProSettingFragment createFragment() {
        return Jacket8ProSettingFragment.Companion.create();
    }

    @NotNull
    private final Lazy<Jacket8ProSettingFragment> fragment = LazyKt.lazy(Jacket8ProSettingActivityV4::createFragment);

    private Jacket8ProSettingFragment getSettingFragment() {
        return fragment.getValue();
    }

    @Override
    public void onCreated() {
        getSettingFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getSettingFragment());
    }
}
