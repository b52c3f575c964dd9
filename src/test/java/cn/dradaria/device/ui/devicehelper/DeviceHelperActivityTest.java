package cn.dradaria.device.ui.devicehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.neostore.ContextHolder;

/** The device help pages, opened with the helper sign the device screens pass as "device_manager". */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceHelperActivityTest {

    @Before
    public void holdContext() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
    }

    private static DeviceHelperActivity open(String sign) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceHelperActivity.class)
                .putExtra("device_manager", sign);
        ActivityController<DeviceHelperActivity> controller = Robolectric.buildActivity(DeviceHelperActivity.class, intent);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    @Test
    public void helperSignOpensTheDevicePages() {
        DeviceHelperActivity activity = open("handle");
        assertFalse(activity.isFinishing());
        assertEquals(DeviceModel.HANDLE, activity.getModel());
    }

    @Test
    public void deviceCodeIsNoSignAndClosesTheScreen() {
        DeviceHelperActivity activity = open(Device.HANDLE.getCode());
        assertTrue(activity.isFinishing());
    }
}
