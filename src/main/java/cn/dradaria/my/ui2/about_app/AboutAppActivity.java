/*
 * Hosts an AboutAppFragment on the basenew BaseActivity rather than the older base class. The
 * fragment comes from a lazy delegate calling the companion's create. onCreated gives it the
 * intent's extras as arguments and then adds it through addFragmentDefault.
 */
package cn.dradaria.my.ui2.about_app;

import cn.dradaria.baseres.basenew.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class AboutAppActivity extends BaseActivity {

    @NotNull
    private final Lazy fragment$delegate = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return AboutAppActivity.fragment_delegate$lambda$1();
        }
    });

    private static final AboutAppFragment fragment_delegate$lambda$1() {
        return AboutAppFragment.Companion.create();
    }

    private final AboutAppFragment getFragment() {
        return (AboutAppFragment) fragment$delegate.getValue();
    }

    @Override
    public void onCreated() {
        // This runs before the add because the fragment API rejects setArguments after the state
        // is saved. Null extras are forwarded unchanged.
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }
}
