/*
 * Hosts an AboutFragment. The fragment is built lazily by the companion's newInstance the first
 * time getFragment runs. onCreated then hands it the launching intent's extras as arguments and
 * adds it through the shared addFragmentDefault helper.
 */
package cn.dradaria.my.ui.about;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class AboutActivity extends BaseActivity {

    @NotNull
    private final Lazy fragment$delegate = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return AboutActivity.fragment_delegate$lambda$1();
        }
    });

    private static final AboutFragment fragment_delegate$lambda$1() {
        return AboutFragment.Companion.newInstance();
    }

    private final AboutFragment getFragment() {
        return (AboutFragment) fragment$delegate.getValue();
    }

    @Override
    public void onCreated() {
        // Arguments are attached before the add, so the fragment can read them once it is created.
        // getExtras returns null when the intent carries no extras, and the fragment then has no
        // arguments.
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
    }
}
