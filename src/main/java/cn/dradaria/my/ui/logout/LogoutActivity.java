/*
 * Hosts a LogoutFragment. getFragment creates the fragment lazily via its companion newInstance
 * and caches it. onCreated passes the intent's extras to it as arguments before adding it with the
 * shared addFragmentDefault helper.
 */
package cn.dradaria.my.ui.logout;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class LogoutActivity extends BaseActivity {

    @NotNull
    private final Lazy fragment$delegate = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return LogoutActivity.fragment_delegate$lambda$1();
        }
    });

    private static final LogoutFragment fragment_delegate$lambda$1() {
        return LogoutFragment.Companion.newInstance();
    }

    private final LogoutFragment getFragment() {
        return (LogoutFragment) fragment$delegate.getValue();
    }

    @Override
    public void onCreated() {
        // Arguments are set before the add because setArguments can throw once the fragment's
        // state is saved. A null extras bundle is passed through as is.
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }
}
