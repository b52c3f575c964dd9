package cn.dradaria.device.bluetooth.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.util.ReflectionHelpers;

import cn.dradaria.device.R;
import cn.dradaria.device.bluetooth.AllDeviceManager;
import cn.dradaria.device.ui2.handle.DoubleHandleActivityV4;
import cn.dradaria.device.ui4.calibration.CalibrationActivityV4;
import cn.dradaria.neostore.ContextHolder;

/**
 * Double handle calibration: of the two saved handles, the one whose input arrives first becomes the left
 * one (the saved sides swap), and "start" opens the double-handle screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoubleHandleCalibrationTest {
    private static final String LEFT = "00:11:22:33:44:01";
    private static final String RIGHT = "00:11:22:33:44:02";

    private static void addPad(Context context, String address, String name, int id) {
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).setName(name);
        InputDevice pad = ShadowInputDevice.makeInputDeviceNamed("GH " + name);
        ReflectionHelpers.setField(pad, "mId", id);
        shadowOf(context.getSystemService(InputManager.class)).addInputDevice(pad);
    }

    @After
    public void forgetSides() {
        HandleHelperKt.saveAddress("", true);
        HandleHelperKt.saveAddress("", false);
    }

    @Test
    public void cardConnectRequestLinksEachHandleAtItsOwnAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(java.util.Set.of(adapter.getRemoteDevice(LEFT), adapter.getRemoteDevice(RIGHT)));
        HandleHelperKt.saveAddress(LEFT, true);
        HandleHelperKt.saveAddress(RIGHT, false);
        AllDeviceManager.INSTANCE.removeMatchedDevice("handle_address"); // the next manager starts from the saved sides
        HandleManagerV3 manager = AllDeviceManager.INSTANCE.obtainHandleManager();

        // The handle card asks its manager to connect under the card's key.
        manager.requestConnect("handle_address");
        for (int i = 0; i < 100 && shadowOf(adapter.getRemoteDevice(RIGHT)).getBluetoothGatts().isEmpty(); i++) {
            Thread.sleep(20); // each pad's processor connects on its own thread
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }

        assertEquals(LEFT, manager.getLeftAddress());
        assertEquals(RIGHT, manager.getRightAddress());
        assertFalse(shadowOf(adapter.getRemoteDevice(LEFT)).getBluetoothGatts().isEmpty());
        assertFalse(shadowOf(adapter.getRemoteDevice(RIGHT)).getBluetoothGatts().isEmpty());
        AllDeviceManager.INSTANCE.removeMatchedDevice("handle_address");
    }

    @Test
    public void firstHandleToPressBecomesLeftAndStartOpensTheHandleScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        addPad(app, LEFT, "Handle-A", 7);
        addPad(app, RIGHT, "Handle-B", 9);
        HandleHelperKt.saveAddress(LEFT, true);
        HandleHelperKt.saveAddress(RIGHT, false);

        Intent open = new Intent(app, CalibrationActivityV4.class).putExtra("from_portrait", true);
        ActivityController<CalibrationActivityV4> screen = Robolectric.buildActivity(CalibrationActivityV4.class, open).setup();
        CalibrationActivityV4 activity = screen.get();
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 9, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_success_icon).getVisibility());
        assertEquals(RIGHT, HandleHelperKt.getLeftAddress());
        assertEquals(LEFT, HandleHelperKt.getRightAddress());

        activity.findViewById(R.id.handle_start_experiencing_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoubleHandleActivityV4.class.getName(), next.getComponent().getClassName());
        screen.destroy();

        // On the handle screen a tap on the second tab checks it in the tab group, which shows that side.
        ActivityController<DoubleHandleActivityV4> handles = Robolectric.buildActivity(DoubleHandleActivityV4.class, next).setup();
        handles.get().findViewById(R.id.handle_two_button).performClick();
        assertEquals(R.id.handle_two_button, ((RadioGroup) handles.get().findViewById(R.id.rg_handle_switch)).getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, handles.get().findViewById(R.id.pair_right_hand_tv).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // The views below the tab buttons' placeholder get their height too.
        assertTrue(handles.get().findViewById(R.id.pair_right_hand_tv).getHeight() > 0);
        handles.destroy();
    }

    @Test
    public void aSecondStartTapOpensNoSecondHandleScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        addPad(app, LEFT, "Handle-A", 7);
        addPad(app, RIGHT, "Handle-B", 9);
        HandleHelperKt.saveAddress(LEFT, true);
        HandleHelperKt.saveAddress(RIGHT, false);

        Intent open = new Intent(app, CalibrationActivityV4.class).putExtra("from_portrait", true);
        ActivityController<CalibrationActivityV4> screen = Robolectric.buildActivity(CalibrationActivityV4.class, open).setup();
        CalibrationActivityV4 activity = screen.get();
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 7, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // "Start" tapped twice before the screen has gone: the handle screen opens once.
        View start = activity.findViewById(R.id.handle_start_experiencing_btn);
        start.performClick();
        start.performClick();
        assertEquals(DoubleHandleActivityV4.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        screen.destroy();
    }
}
