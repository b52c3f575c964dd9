/*
 * Hosts the BH4010 touch-control settings fragment. onCreated copies the intent extras onto the
 * fragment as arguments and only then adds it with addFragmentDefault; the lazy field builds the
 * fragment once, on that first getFragment call, and returns it on later calls.
 */
package cn.dradaria.device.ui3.bh4010.setting;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class BH4010TouchControlSettingActivity extends BaseActivity {
    @NotNull
    private final Lazy fragment = LazyKt.lazy(BH4010TouchControlSettingActivity::createFragment);

    private static BH4010TouchControlSettingFragment createFragment() {
        return BH4010TouchControlSettingFragment.Companion.newInstance();
    }
    private BH4010TouchControlSettingFragment getFragment() {
        return (BH4010TouchControlSettingFragment) fragment.getValue();
    }

    @Override
    public void onCreated() {
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }

}
