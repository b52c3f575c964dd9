/*
 * Activity for the account-security screen, built on the basenew BaseActivity. It creates one
 * AccountSafeFragment lazily through its companion create. In onCreated it hands that fragment the
 * launching intent's extras as arguments, then adds it using addFragmentDefault.
 */
package cn.dradaria.my.ui2.account_safe;

import cn.dradaria.baseres.basenew.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class AccountSafeActivity extends BaseActivity {

    @NotNull
    private final Lazy fragment$delegate = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return AccountSafeActivity.fragment_delegate$lambda$1();
        }
    });

    private static final AccountSafeFragment fragment_delegate$lambda$1() {
        return AccountSafeFragment.Companion.create();
    }

    private final AccountSafeFragment getFragment() {
        return (AccountSafeFragment) fragment$delegate.getValue();
    }

    @Override
    public void onCreated() {
        // Ordering matters: arguments set after the fragment is added and its state saved would
        // throw. getExtras may return null.
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }
}
