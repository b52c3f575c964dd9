/*
 * Variant of the BH4028 touch-control settings screen that hosts the V4 fragment. The fragment is
 * created lazily once and reused.
 */
package cn.dradaria.device.ui3.bh4028.setting;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class BH4028TouchControlSettingActivityV4 extends BaseActivity {


    @NotNull
    private final Lazy fragmentLazy = LazyKt.lazy(() -> createFragment());

    private static BH4028TouchControlSettingV4Fragment createFragment() {
        return BH4028TouchControlSettingV4Fragment.Companion.newInstance();
    }

    private BH4028TouchControlSettingV4Fragment getFragment() {
        return (BH4028TouchControlSettingV4Fragment) fragmentLazy.getValue();
    }

    @Override
    public void onCreated() {
        // The launch intent's extras become the fragment's arguments, and only then is the
        // fragment added with the default container placement.
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }


}
