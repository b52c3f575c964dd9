/*
 * Hosts a SettingFragment on the basenew BaseActivity. The fragment is created lazily by its
 * companion newInstance. onCreated forwards the intent's extras as the fragment's arguments and
 * then adds it via addFragmentDefault.
 */
package cn.dradaria.my.ui2.setting;

import cn.dradaria.baseres.basenew.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class SettingActivity extends BaseActivity {

    @NotNull
    private final Lazy fragment$delegate = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return SettingActivity.fragment_delegate$lambda$1();
        }
    });

    private static final SettingFragment fragment_delegate$lambda$1() {
        return SettingFragment.Companion.newInstance();
    }

    private final SettingFragment getFragment() {
        return (SettingFragment) fragment$delegate.getValue();
    }

    @Override
    public void onCreated() {
        // Set before adding, because setArguments can throw once the fragment's state is saved.
        // Missing extras mean null arguments.
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }
}
