package cn.dradaria.device.ui2.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.dradaria.caltavo.BatteryInfo;
import cn.dradaria.device.bluetooth.AllDeviceManager;
import cn.dradaria.device.bluetooth.headset.mananger.HeadsetManager;
import cn.dradaria.device.bluetooth.headset.repository.HeadsetRepository;
import cn.dradaria.neostore.ContextHolder;

/** The device list's headset cards show the levels the headset last reported (80, 65, 40) once bound to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeadsetCardBatteryTest {
    private static final String ADDRESS = "00:11:22:33:44:88";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ContextHolder.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        HeadsetRepository.INSTANCE.updateBattery(new BatteryInfo(ADDRESS, 1, new int[]{0, 0, 0}, new int[]{80, 65, 40}));
    }

    @After
    public void tearDown() {
        HeadsetManager manager = AllDeviceManager.INSTANCE.getHeadsetManagers().remove(ADDRESS);
        if (manager != null) manager.destroy();
        HeadsetRepository.INSTANCE.clearBatteryStates();
    }

    @Test
    public void twsCardShowsTheReportedLevels() {
        TwsView view = new TwsView(app);
        view.bindAddress(ADDRESS, (skip, action) -> null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(80, view.getBinding().bvLeft.getBatteryLevel());
        assertEquals(65, view.getBinding().bvRight.getBatteryLevel());
    }

    @Test
    public void hangCardShowsTheReportedLevel() {
        HangView view = new HangView(app);
        view.bindDevice(ADDRESS, (skip, action) -> null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(80, view.getBinding().batteryView.getBatteryLevel());
    }
}
