package cn.dradaria.device.bluetooth.headset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;

import cn.dradaria.baseres.view.BatteryView4;
import cn.dradaria.caltavo.BatteryInfo;
import cn.dradaria.device.R;
import cn.dradaria.device.bluetooth.AllDeviceManager;
import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.bluetooth.headset.mananger.HeadsetManager;
import cn.dradaria.device.bluetooth.headset.repository.HeadsetRepository;
import cn.dradaria.device.mannager.BluetoothReceiverManager;
import cn.dradaria.device.ui2.headset.low.LowDelayHeadsetActivityV4;
import cn.dradaria.neostore.ContextHolder;

/**
 * TWS headset battery: on a phone with the fast-pair service, the headset connects over A2DP and the
 * phone's battery broadcast reaches the headset screen's gauges, whether the screen opens before or after.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeadsetBatteryFromPhoneTest {
    private static final String ADDRESS = "00:11:22:33:44:66";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // The app's Bluetooth broadcast receiver is registered once per process; an earlier test in this
        // JVM may have left it registered on its own Application, so this test's one registers it anew.
        Field registered = BluetoothReceiverManager.class.getDeclaredField("registered");
        registered.setAccessible(true);
        registered.setBoolean(null, false);
        ContextHolder.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PackageInfo fastPair = new PackageInfo();
        fastPair.packageName = "cn.dradaria.caltavo";
        shadowOf(app.getPackageManager()).installPackage(fastPair);
    }

    @After
    public void tearDown() {
        HeadsetManager manager = AllDeviceManager.INSTANCE.getHeadsetManagers().remove(ADDRESS);
        if (manager != null) manager.destroy();
        HeadsetRepository.INSTANCE.clearBatteryStates();
    }

    @Test
    public void phoneBatteryBroadcastReachesTheConnectedHeadsetScreen() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(device).setName("BH4004");
        Intent open = new Intent(app, LowDelayHeadsetActivityV4.class).putExtra("K_ADDRESS", ADDRESS);
        LowDelayHeadsetActivityV4 activity = Robolectric.buildActivity(LowDelayHeadsetActivityV4.class, open).setup().get();

        connectAndReportBattery(device);

        assertEquals(80, ((BatteryView4) activity.findViewById(R.id.bv_left)).getBatteryLevel());
        assertEquals(65, ((BatteryView4) activity.findViewById(R.id.bv_right)).getBatteryLevel());
        assertEquals(40, ((BatteryView4) activity.findViewById(R.id.bv_box)).getBatteryLevel());
    }

    /** The gauges' first levels (80, 65, 40) draw their bars to those levels: the used part is 4, 7 and 12 of the 20 px battery. */
    @Test
    public void firstLevelsDrawTheirBars() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(device).setName("BH4004");
        Intent open = new Intent(app, LowDelayHeadsetActivityV4.class).putExtra("K_ADDRESS", ADDRESS);
        LowDelayHeadsetActivityV4 activity = Robolectric.buildActivity(LowDelayHeadsetActivityV4.class, open).setup().get();
        connectAndReportBattery(device);

        int[] used = new int[3];
        int[] gauges = {R.id.bv_left, R.id.bv_right, R.id.bv_box};
        for (int i = 0; i < 3; i++) {
            used[i] = activity.findViewById(gauges[i]).findViewById(cn.dradaria.baseres.R.id.battery_level_used).getLayoutParams().width;
        }
        assertArrayEquals(new int[]{4, 7, 12}, used);
    }

    /** The headset connected while the device list's headset card (its manager) was there: its screen opens showing it connected. */
    @Test
    public void screenOfTheAlreadyConnectedHeadsetOpensConnectedWithItsLevels() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(device).setName("BH4004");
        AllDeviceManager.INSTANCE.obtainHeadsetManager(Device.TWS_HEADSET, ADDRESS); // as the device list's card (TwsView)
        connectAndReportBattery(device);

        Intent open = new Intent(app, LowDelayHeadsetActivityV4.class).putExtra("K_ADDRESS", ADDRESS);
        LowDelayHeadsetActivityV4 activity = Robolectric.buildActivity(LowDelayHeadsetActivityV4.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.btn_connect).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_disconnect).getVisibility());
        assertEquals(80, ((BatteryView4) activity.findViewById(R.id.bv_left)).getBatteryLevel());
    }

    /** The headset connects over A2DP, then the phone broadcasts its levels 80, 65 and 40. */
    private void connectAndReportBattery(BluetoothDevice device) {
        app.sendBroadcast(new Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, BluetoothProfile.STATE_CONNECTING)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<BatteryInfo> infos = new ArrayList<>();
        infos.add(new BatteryInfo(ADDRESS, 1, new int[]{0, 0, 0}, new int[]{80, 65, 40}));
        app.sendBroadcast(new Intent("nubia.intent.action.BLUETOOTH_BATTERY_INFO")
                .putParcelableArrayListExtra("EXTRA_BATTERY_INFOS", infos));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
