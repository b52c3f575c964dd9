package cn.dradaria.externdevice.start.devicelist;

import android.os.Bundle;

import kotlin.Lazy;
import kotlin.LazyKt;

import cn.dradaria.externdevice.start.CtaAndPermissionActivity;

import common.ActivityBinder;

import devicepage.ListFragment;

import monitor.PerformanceMonitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LandDeviceListActivity extends CtaAndPermissionActivity {
    /**
     * Reported through isLandscape() to the base activity.
     */
    private final boolean landscape = true;
    @NotNull
    private final Lazy listFragment = LazyKt.lazy(ListFragmentProvider.instance);

    private final ListFragment getListFragment() {
        return (ListFragment)this.listFragment.getValue();
    }

    @Override
    protected boolean isLandscape() {
        return this.landscape;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        PerformanceMonitor.INSTANCE.setEnabled(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Binds only after super.onCreated() has finished.
        ActivityBinder.bind$default(this, this.getListFragment(), 0, 2, null);
    }

    @Override
    protected void onDestroy() {
        PerformanceMonitor.INSTANCE.setEnabled(false);
        super.onDestroy();
    }
}
