/*
 * Activity shell for the private center screen. It holds one lazily created PrivateCenterFragment,
 * made by the companion's newInstance. When onCreated runs, it forwards the launching intent's
 * extras as that fragment's arguments and then adds the fragment through addFragmentDefault.
 */
package cn.dradaria.my.ui.private_center;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class PrivateCenterActivity extends BaseActivity {

    @NotNull
    private final Lazy fragment$delegate = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return PrivateCenterActivity.fragment_delegate$lambda$1();
        }
    });

    private static final PrivateCenterFragment fragment_delegate$lambda$1() {
        return PrivateCenterFragment.Companion.newInstance();
    }

    private final PrivateCenterFragment getFragment() {
        return (PrivateCenterFragment) fragment$delegate.getValue();
    }

    @Override
    public void onCreated() {
        // Must precede the add: the Android fragment API refuses new arguments after the
        // fragment's state is saved. Extras can be null.
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }
}
