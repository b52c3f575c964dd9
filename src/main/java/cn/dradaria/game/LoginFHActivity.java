/*
 * Activity that hosts a single LoginFHFragment, created lazily on first access. onCreated hands
 * the launching intent's extras to the fragment as arguments before adding it. Both getFragment
 * calls return that same lazily held instance.
 */
package cn.dradaria.game;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class LoginFHActivity extends BaseActivity {

    @NotNull
    private final Lazy<LoginFHFragment> fragmentLazy = LazyKt.lazy(LoginFHActivity::createFragment);

    private static LoginFHFragment createFragment() {
        return LoginFHFragment.Companion.newInstance();
    }

    private LoginFHFragment getFragment() {
        return this.fragmentLazy.getValue();
    }

    @Override
    public void onCreated() {
        LoginFHFragment fragment = this.getFragment();
        fragment.setArguments(this.getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, this.getFragment());
    }
}
