/*
 * Shows the landscape device list as a full-screen activity holding a single fragment, which is
 * added in onCreated. The performance monitor is enabled from onCreate until onDestroy.
 */
package cn.dradaria.externdevice.start.devicelist;

import android.os.Bundle;

import kotlin.Lazy;
import kotlin.LazyKt;

import cn.dradaria.externdevice.start.CtaAndPermissionActivity;

import cn.dradaria.baseres.utils.ActivityExtKt;
import cn.dradaria.device.ui2.land.LandDeviceListFragmentV2;

import monitor.PerformanceMonitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LandDeviceListActivity extends CtaAndPermissionActivity {
    private final boolean landscape = true;
    /**
     * Built on the first getListFragment() call. The shared provider makes a new fragment on each
     * invoke, so this Lazy keeps one instance per activity.
     */
    @NotNull
    private final Lazy listFragment = LazyKt.lazy(ListFragmentProvider.instance);

    private final LandDeviceListFragmentV2 getListFragment() {
        return (LandDeviceListFragmentV2)this.listFragment.getValue();
    }

    @Override
    protected boolean isFullScreen() {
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
        ActivityExtKt.addFragmentDefault(this, this.getListFragment());
    }

    @Override
    protected void onDestroy() {
        PerformanceMonitor.INSTANCE.setEnabled(false);
        super.onDestroy();
    }
}
