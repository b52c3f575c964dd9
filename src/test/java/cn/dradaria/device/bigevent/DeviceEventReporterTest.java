package cn.dradaria.device.bigevent;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.newble.session.SessionState;
import cn.dradaria.neostore.ContextHolder;
import kotlin.Unit;

/**
 * A failed connection is reported by its error code: -201 as unreachable, -103 as cancelled, any other as a failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceEventReporterTest {
    @After
    public void tearDown() {
        DeviceEventReporter.INSTANCE.setEventCallback(null);
    }

    @Test
    public void connectResultIsReportedByItsErrorCode() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        DeviceEventReporter.INSTANCE.setEventCallback((name, params) -> {
            events.add(name);
            return Unit.INSTANCE;
        });
        for (String code : new String[] {"-201", "-103", "133"}) {
            DeviceEventReporter.INSTANCE.reportConnectResult(Device.JACKET, "AA:BB:CC:DD:EE:FF", "s1",
                    new SessionState.Failed("gatt error", 3, code, 1, 1, 1, null, null), null);
        }
        assertEquals(Arrays.asList("e_device_unreachable", "e_device_connect_cancel", "e_device_connect_fail"), events);
    }
}
