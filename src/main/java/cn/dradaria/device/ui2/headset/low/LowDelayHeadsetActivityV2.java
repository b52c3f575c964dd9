/*
 * Shows the low-delay headset page by hosting one TWSHeadsetFragment and reporting a
 * Device.TWS_HEADSET event when created.
 */
package cn.dradaria.device.ui2.headset.low;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;
import cn.dradaria.device.bigevent.DeviceEventReporter;
import cn.dradaria.device.bluetooth.Device;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class LowDelayHeadsetActivityV2 extends BaseActivity {
    @NotNull
    private final Lazy fragmentLazy = LazyKt.lazy(() -> createFragment());

    private static final TWSHeadsetFragment createFragment() {
        return TWSHeadsetFragment.Companion.newInstance();
    }

    private final TWSHeadsetFragment getFragment() {
        return (TWSHeadsetFragment) fragmentLazy.getValue();
    }

    @Override
    public void onCreated() {
        // The lazy field gives the same fragment to both calls. The extras, null included, are
        // attached before the add, so the fragment has them as soon as it starts.
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
        DeviceEventReporter.INSTANCE.reportDeviceEvent(Device.TWS_HEADSET, false, null);
    }
}
