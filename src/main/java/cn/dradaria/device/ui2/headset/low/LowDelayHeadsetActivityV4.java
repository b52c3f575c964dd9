/*
 * Hosts the same TWSHeadsetFragment3D type as LowDelayHeadsetActivityV3, passes it the intent
 * extras, and reports a Device.TWS_HEADSET event when created.
 */
package cn.dradaria.device.ui2.headset.low;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;
import cn.dradaria.device.bigevent.DeviceEventReporter;
import cn.dradaria.device.bluetooth.Device;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class LowDelayHeadsetActivityV4 extends BaseActivity {
    @NotNull
    private final Lazy fragmentLazy = LazyKt.lazy(() -> createFragment());

    private static final TWSHeadsetFragment3D createFragment() {
        return TWSHeadsetFragment3D.Companion.newInstance();
    }

    private final TWSHeadsetFragment3D getFragment() {
        return (TWSHeadsetFragment3D) fragmentLazy.getValue();
    }

    @Override
    public void onCreated() {
        // The fragment is built lazily on this call and reused for the add. Extras come first, so
        // they are present when the fragment starts.
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
        DeviceEventReporter.INSTANCE.reportDeviceEvent(Device.TWS_HEADSET, false, null);
    }
}
