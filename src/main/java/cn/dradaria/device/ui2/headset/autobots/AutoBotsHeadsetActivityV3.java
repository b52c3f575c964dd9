/*
 * Works like the V2 AutoBots activity but hosts AutoBotsHeadsetFragment3D, and still reports a
 * Device.AUTOBOTS_HEADSET event when created.
 */
package cn.dradaria.device.ui2.headset.autobots;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;
import cn.dradaria.device.bigevent.DeviceEventReporter;
import cn.dradaria.device.bluetooth.Device;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class AutoBotsHeadsetActivityV3 extends BaseActivity {
    @NotNull
    private final Lazy fragmentLazy = LazyKt.lazy(() -> createFragment());

    private static final AutoBotsHeadsetFragment3D createFragment() {
        return AutoBotsHeadsetFragment3D.Companion.newInstance();
    }

    private final AutoBotsHeadsetFragment3D getFragment() {
        return (AutoBotsHeadsetFragment3D) fragmentLazy.getValue();
    }

    @Override
    public void onCreated() {
        // getFragment builds the fragment once through its companion and returns that instance
        // here and on the next line. Arguments go in before the fragment is added, so they are in
        // place when it starts.
        getFragment().setArguments(getIntent().getExtras());
        ActivityExtKt.addFragmentDefault(this, getFragment());
        DeviceEventReporter.INSTANCE.reportDeviceEvent(Device.AUTOBOTS_HEADSET, false, null);
    }
}
