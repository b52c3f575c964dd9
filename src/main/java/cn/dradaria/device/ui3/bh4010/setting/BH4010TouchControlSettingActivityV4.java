/*
 * Hosts a TouchControlSettingFragment made through its Factory on the first getFragment call and
 * reused afterwards. onCreated gives the fragment the intent extras as arguments, then adds it
 * with addFragmentDefault, so the arguments are set before the fragment is attached.
 */
package cn.dradaria.device.ui3.bh4010.setting;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class BH4010TouchControlSettingActivityV4 extends BaseActivity {
    @NotNull
    private final Lazy fragment = LazyKt.lazy(BH4010TouchControlSettingActivityV4::createFragment);
    private static TouchControlSettingFragment createFragment() {
        return TouchControlSettingFragment.Factory.create();
    }
    private TouchControlSettingFragment getFragment() {
        return (TouchControlSettingFragment) fragment.getValue();
    }

    @Override
    public void onCreated() {
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }

}
