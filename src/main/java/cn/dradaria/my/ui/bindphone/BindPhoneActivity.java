/*
 * Shows the phone-binding screen by hosting a single BindPhoneFragment. onCreated first builds
 * that fragment lazily through its companion factory. It then copies the starting intent's extras
 * onto the fragment and adds it with addFragmentDefault.
 */
package cn.dradaria.my.ui.bindphone;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class BindPhoneActivity extends BaseActivity {

    @NotNull
    private final Lazy fragment$delegate = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return BindPhoneActivity.fragment_delegate$lambda$1();
        }
    });

    private static final BindPhoneFragment fragment_delegate$lambda$1() {
        return BindPhoneFragment.Companion.newInstance();
    }

    private final BindPhoneFragment getFragment() {
        return (BindPhoneFragment) fragment$delegate.getValue();
    }

    @Override
    public void onCreated() {
        // This has to happen before addFragmentDefault, because the Android fragment API rejects
        // setArguments once the fragment's state is saved. Null extras leave the fragment without
        // arguments.
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }
}
