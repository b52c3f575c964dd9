/*
 * Displays the protocol text through a ProtocolFragment. The fragment is created lazily from
 * ProtocolFragment's companion newInstance. onCreated copies the launching intent's extras into
 * its arguments and then adds it with the shared addFragmentDefault helper.
 */
package cn.dradaria.my.ui.protocol;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class NubiaProtocolActivity extends BaseActivity {

    @NotNull
    private final Lazy fragment$delegate = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return NubiaProtocolActivity.fragment_delegate$lambda$1();
        }
    });

    private static final ProtocolFragment fragment_delegate$lambda$1() {
        return ProtocolFragment.Companion.newInstance();
    }

    private final ProtocolFragment getFragment() {
        return (ProtocolFragment) fragment$delegate.getValue();
    }

    @Override
    public void onCreated() {
        // Arguments go on before the fragment is added, since setArguments throws once its state
        // has been saved. With no extras the arguments stay null.
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }
}
