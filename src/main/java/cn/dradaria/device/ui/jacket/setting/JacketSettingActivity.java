/*
 * Hosts the jacket setting screen. It gets its view model lazily from ModelProvider, passes the
 * launching intent's extras to the model's x2, then binds the model to this activity through
 * ActivityBinder.
 */
package cn.dradaria.device.ui.jacket.setting;

import binder.ActivityBinder;

import kotlin.Lazy;
import kotlin.LazyKt;

import cn.dradaria.baseres.base.BaseActivity;

import jacketsetting.JacketSettingViewModel;

import org.jetbrains.annotations.NotNull;

public class JacketSettingActivity extends BaseActivity {

    @NotNull
    private final Lazy<?> viewModel$delegate = LazyKt.lazy(ModelProvider.INSTANCE);

    /**
     * The first call runs ModelProvider.invoke, and later calls return the same cached instance
     * held by the Kotlin lazy delegate.
     */
    private final JacketSettingViewModel getViewModel() {
        return (JacketSettingViewModel) viewModel$delegate.getValue();
    }

    @Override
    public void onCreated() {
        getViewModel().x2(getIntent().getExtras());
        // 0 and 2 are the default-argument placeholder and mask
        ActivityBinder.bind(this, getViewModel(), 0, 2, null);
    }
}
