package cn.dradaria.device.scenario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.dradaria.device.R;
import cn.dradaria.device.bluetooth.AllDeviceManager;
import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2;
import cn.dradaria.device.bluetooth.jacket.JacketPrefs;
import cn.dradaria.device.newble.registry.PairedDeviceRegistry;
import cn.dradaria.device.ui2.jacket.JacketActivityV3;

/** The jacket screen shows the scenario of assets/scenario.json; checking it selects it and the jacket's manager applies its jacket settings. */
@RunWith(RobolectricTestRunner.class)
public class JacketScreenScenarioTest {
    private static final String ADDRESS = "11:22:33:44:55:88";
    private ActivityController<JacketActivityV3> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        ScenarioManager.INSTANCE.reset();
        PairedDeviceRegistry.INSTANCE.removeByAddress(ADDRESS);
        BaseBLEManagerV2<?, ?> manager = AllDeviceManager.INSTANCE.getBleManagers().remove(ADDRESS);
        if (manager != null) manager.release();
        JacketPrefs.INSTANCE.setJacketTempControl(false);
    }

    @Test
    public void scenarioIsShownAndCheckingItAppliesItToTheJacket() throws Exception {
        JacketPrefs.INSTANCE.setJacketTempControl(false);
        AllDeviceManager.INSTANCE.saveMatchedDevice(Device.JACKET, ADDRESS, false);
        controller = Robolectric.buildActivity(JacketActivityV3.class, new Intent(RuntimeEnvironment.getApplication(),
                JacketActivityV3.class).putExtra("K_ADDRESS", ADDRESS)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        JacketActivityV3 activity = controller.get();

        TextView mode = withText(activity.getWindow().getDecorView(), activity.getString(R.string.sc_mode_1));
        assertNotNull("no scenario is shown", mode);
        ViewGroup bar = (ViewGroup) mode.getParent();
        CheckBox check = (CheckBox) bar.getChildAt(bar.indexOfChild(mode) + 1);
        check.performClick();
        for (int i = 0; i < 100 && !JacketPrefs.INSTANCE.isJacketTempControl(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(check.isChecked());
        assertEquals(1L, ScenarioManager.INSTANCE.getCurrentScenarioId());
        // The scenario's jacket config has auto 1: the jacket's manager turned automatic temperature control on.
        assertTrue(JacketPrefs.INSTANCE.isJacketTempControl());
    }

    @Test
    public void openingTheScreenLinksTheJacket() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(java.util.Set.of(adapter.getRemoteDevice(ADDRESS)));
        AllDeviceManager.INSTANCE.saveMatchedDevice(Device.JACKET, ADDRESS, false);
        controller = Robolectric.buildActivity(JacketActivityV3.class, new Intent(app, JacketActivityV3.class)
                .putExtra("K_ADDRESS", ADDRESS)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        for (int i = 0; i < 100 && shadowOf(adapter.getRemoteDevice(ADDRESS)).getBluetoothGatts().isEmpty(); i++) {
            Thread.sleep(20); // the jacket's processor connects on its own thread
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue("no GATT link to the jacket", !shadowOf(adapter.getRemoteDevice(ADDRESS)).getBluetoothGatts().isEmpty());
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
