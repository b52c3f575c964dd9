/*
 * Entry activity for the login and registration screen. It lazily builds a LoginRegisterFragment
 * through the fragment's Factory.create. onCreated gives that fragment the intent's extras as
 * arguments and then adds it via addFragmentDefault, so both steps use the same cached instance.
 */
package cn.dradaria.my.ui.login_register;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class LoginRegisterActivity extends BaseActivity {

    @NotNull
    private final Lazy fragment$delegate = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return LoginRegisterActivity.fragment_delegate$lambda$1();
        }
    });

    private static final LoginRegisterFragment fragment_delegate$lambda$1() {
        return LoginRegisterFragment.Factory.create();
    }

    private final LoginRegisterFragment getFragment() {
        return (LoginRegisterFragment) fragment$delegate.getValue();
    }

    @Override
    public void onCreated() {
        // The order matters: setting arguments after the fragment is added and its state saved
        // throws in the Android fragment API. Missing extras give null arguments.
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }
}
