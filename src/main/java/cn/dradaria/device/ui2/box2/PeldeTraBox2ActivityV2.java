/*
 * Activity that hosts a Box2OverclockFragment and reports a device event when created. The
 * fragment comes from its companion factory on first access, which happens in onCreated. There it
 * is added through ActivityExtKt, then DeviceEventReporter receives Device.BOX_2 with false and
 * null.
 */
package cn.dradaria.device.ui2.box2;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.ActivityExtKt;
import cn.dradaria.device.bigevent.DeviceEventReporter;
import cn.dradaria.device.bluetooth.Device;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class PeldeTraBox2ActivityV2 extends BaseActivity {
    /**
     * Kotlin's default lazy is synchronized, so the factory runs at most once per activity
     * instance.
     */
    @NotNull
    private final Lazy box2Model$delegate = LazyKt.lazy(() -> createBox2Model());

    private static final Box2OverclockFragment createBox2Model() {
        return Box2OverclockFragment.Companion.createInstance();
    }

    private final Box2OverclockFragment getBox2Model() {
        return (Box2OverclockFragment) box2Model$delegate.getValue();
    }

    @Override
    public void onCreated() {
        ActivityExtKt.addFragmentDefault(this, getBox2Model());
        DeviceEventReporter.INSTANCE.reportDeviceEvent(Device.BOX_2, false, null);
    }
}
