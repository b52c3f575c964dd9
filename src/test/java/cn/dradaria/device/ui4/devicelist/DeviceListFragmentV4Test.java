package cn.dradaria.device.ui4.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.UUID;

import com.zenverex.gtouch.device.DeviceManager;
import com.zenverex.gtouch.device.bluetooth.ble.GattUuids;
import com.zenverex.gtouch.sdk.dev.TriggerSettingsActivity;
import com.zenverex.gtouch.sdk.dev.VibrationSetupActivity;
import com.zenverex.gtouch.sdk.view.SwitchView;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;
import com.zenverex.sdk.gcm.GcmProtocol;
import com.zenverex.server.PadApiServer;

import cn.dradaria.commonui.app.NubiaAlertDialog;
import cn.dradaria.device.bluetooth.AllDeviceManager;
import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.bluetooth.ghandle.GHandleManager;
import cn.dradaria.device.bluetooth.ghandle.Pa3142HandleManager;
import cn.dradaria.device.databinding.DeviceItemV4Binding;
import cn.dradaria.device.entity.ConnectionStatusAwareHomeDevice;
import cn.dradaria.device.entity.MatchedDevice;
import cn.dradaria.device.newble.registry.PairedDeviceRegistry;
import cn.dradaria.device.ui4.devicelist.adapter.DeviceGridViewAdapter;
import cn.dradaria.device.ui2.charge.ChargeActivityV3;
import cn.dradaria.device.ui2.mouse.MouseConnectTest;
import cn.dradaria.externdevice.start.RunApp;

/** The home device grid: a saved device's card opens its screen by device code, and deleting it drops the card. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentV4Test {
    private static final String ADDRESS = "11:22:33:44:55:77";
    private static final String JACKET = "11:22:33:44:55:78";
    private static final String FAKE = "fake_device_address";
    private static final String G_PAD = "g_handle_address";
    private static final String PA3142 = "pa3142_handle_address";

    private ActivityController<FragmentActivity> controller;

    @After
    public void forget() {
        // Destroying the host clears the list's view model, which leaves the process-wide registry's listeners.
        controller.pause().stop().destroy();
        PairedDeviceRegistry.INSTANCE.removeMatchedDevices(d -> d.getAddress().equals(ADDRESS)
                || d.getAddress().equals(JACKET) || d.getAddress().equals(FAKE)
                || d.getAddress().equals(G_PAD) || d.getAddress().equals(PA3142));
    }

    @Test
    public void listHoldsExactlyTheSavedDevicesOnStartAndAfterASave() throws Exception {
        // The placeholder that AllDeviceManager.initFakeDeviceData adds for a type, beside one saved charger.
        PairedDeviceRegistry.INSTANCE.addMatchedDevice(new MatchedDevice(0, Device.BOX_2, FAKE, 0, false, 1, 0, false));
        PairedDeviceRegistry.INSTANCE.addMatchedDevice(new MatchedDevice(0, Device.CHARGE, ADDRESS, 0, false, 1, 0, false));
        // As the home screen starts: the tab is added while its activity is created and shown at once.
        controller = Robolectric.buildActivity(FragmentActivity.class).create();
        DeviceListFragmentV4 fragment = new DeviceListFragmentV4();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = find(fragment.requireView());
        assertTrue(addresses(list).contains(ADDRESS));
        assertFalse(addresses(list).contains(FAKE));

        AllDeviceManager.INSTANCE.saveMatchedDevice(Device.JACKET, JACKET, true);
        for (int i = 0; i < 100 && !addresses(list).contains(JACKET); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(addresses(list).containsAll(java.util.Arrays.asList(ADDRESS, JACKET)));
        assertFalse("a placeholder card is shown", addresses(list).contains(FAKE));
    }

    private static java.util.Set<String> addresses(RecyclerView list) {
        java.util.Set<String> all = new java.util.HashSet<>();
        for (Object item : ((DeviceGridViewAdapter) list.getAdapter()).getDeviceList()) {
            if (item instanceof ConnectionStatusAwareHomeDevice) {
                all.add(((ConnectionStatusAwareHomeDevice) item).getDevice().getAddress());
            }
        }
        return all;
    }

    @Test
    public void cardOpensItsScreenAndDeleteRemovesIt() throws Exception {
        PairedDeviceRegistry.INSTANCE.addMatchedDevice(new MatchedDevice(0, Device.CHARGE, ADDRESS, 0, false, 1, 0, false));
        // As the home screen does: the tab's fragment is added while its activity is created, then shown.
        controller = Robolectric.buildActivity(FragmentActivity.class).create();
        FragmentActivity host = controller.get();
        DeviceListFragmentV4 fragment = new DeviceListFragmentV4();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = find(fragment.requireView());
        RecyclerView.ViewHolder card = card(list);
        assertNotNull("no card for the saved charger", card);
        card.itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ChargeActivityV3.class.getName(), opened.getComponent().getClassName());
        assertEquals(ADDRESS, opened.getStringExtra("K_ADDRESS"));

        card.itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        DeviceItemV4Binding.bind(card(list).itemView).ivDelete.performClick();
        ((NubiaAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && card(list) != null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull("the deleted charger's card is still shown", card(list));
    }

    /** A BH4010 card whose headset reports only its left bud's level shows that level, not unknown. */
    @Test
    public void bh4010CardShowsTheOnlyReportedLevel() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        DeviceItemV4Binding item = DeviceItemV4Binding.inflate(controller.get().getLayoutInflater());
        new DeviceGridViewAdapter.Bh4010ViewHolder(item).updateBatteryLevels(java.util.Collections.singleton(
                new com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.BatteryLevel(
                        com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.Battery.LEFT_DEVICE, 40)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, item.bvBox.getBatteryLevel());
    }

    /**
     * A G pad and a PA3142 played over the Bluetooth shadows, from their cards: the G pad, held by the phone as a
     * HID device, connects as its screen opens; the PA3142, a BLE pad, when its screen's Connect is tapped.
     */
    @Test
    public void padCardsConnectTheirPads() throws Exception {
        BluetoothAdapter adapter = bluetooth();
        BluetoothDevice gPad = adapter.getRemoteDevice("11:22:33:44:55:90");
        shadowOf(gPad).setName("Shadow Blade Gamepad");
        shadowOf(gPad).setType(BluetoothDevice.DEVICE_TYPE_DUAL);
        shadowOf(gPad).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HID_HOST, new MouseConnectTest.HidHost(gPad));
        PairedDeviceRegistry.INSTANCE.addMatchedDevice(new MatchedDevice(0, Device.G_HANDLE, G_PAD, 0, false, 1, 0, false));
        PairedDeviceRegistry.INSTANCE.addMatchedDevice(new MatchedDevice(0, Device.PA3142_HANDLE, PA3142, 0, false, 1, 0, false));
        RecyclerView list = deviceTab();

        ActivityController<Activity> screen = open(list, G_PAD);
        shadowOf(shadowOf(gPad).getBluetoothGatts().get(0)).notifyConnection(gPad.getAddress());
        idle();
        assertTrue(GHandleManager.INSTANCE.isGCMConnected2());
        assertEquals(View.VISIBLE, screen.get().findViewById(cn.dradaria.device.R.id.btn_disconnect).getVisibility());
        // The user disconnects the G pad and switches it off; the phone's HID host keeps only a mouse.
        disconnect(screen);

        screen = connectPa3142(list, adapter, new byte[4], new java.util.HashMap<>());
        try {
            assertTrue(Pa3142HandleManager.INSTANCE.isGcmConnected());
            assertEquals(View.VISIBLE, screen.get().findViewById(cn.dradaria.device.R.id.btn_disconnect).getVisibility());
        } finally {
            disconnect(screen);
        }
    }

    /** The connected PA3142's Key setting lists the menus the pad server serves for it; Vibration shows the pad's levels. */
    @Test
    public void pa3142KeySettingListsItsMenusAndVibrationReadsThePad() throws Exception {
        PadApiServer server = new PadApiServer().start();
        server.setSettings();
        BluetoothAdapter adapter = bluetooth();
        PairedDeviceRegistry.INSTANCE.addMatchedDevice(new MatchedDevice(0, Device.PA3142_HANDLE, PA3142, 0, false, 1, 0, false));
        ActivityController<Activity> screen = connectPa3142(deviceTab(), adapter, new byte[]{50, 0, 0, 0, 100}, new java.util.HashMap<>());
        ActivityController<Activity> menu = null;
        ActivityController<VibrationSetupActivity> vibration = null;
        try {
            screen.get().findViewById(cn.dradaria.device.R.id.ll_key_setting).performClick();
            menu = started(screen.get());
            java.util.Map<String, View> rows = rows(menu.get());
            assertTrue(rows.keySet().toString(), rows.keySet().containsAll(java.util.Arrays.asList("Joysticks", "Vibration", "Sleep")));
            rows.get("Vibration").performClick();
            vibration = Robolectric.buildActivity(VibrationSetupActivity.class, shadowOf(menu.get()).getNextStartedActivity()).setup();
            for (int i = 0; i < 5 && vibration.get().binding.seekBarFourth.getLeftSeekBar().getProgress() == 0; i++) idle();
            assertEquals(50f, vibration.get().binding.seekBarSecond.getLeftSeekBar().getProgress(), 0f);
            assertEquals(100f, vibration.get().binding.seekBarFourth.getLeftSeekBar().getProgress(), 0f);
        } finally {
            if (vibration != null) vibration.pause().stop().destroy();
            if (menu != null) menu.pause().stop().destroy();
            disconnect(screen);
            server.stop();
            PadApiServer.clearSettings();
        }
    }

    /** The PA3142's Key setting in a user's (not debuggable) app lists only the served menus: no debug cell (menu_id 999). */
    @Test
    public void pa3142KeySettingHasNoDebugCell() throws Exception {
        PadApiServer server = new PadApiServer().start();
        server.setSettings();
        BluetoothAdapter adapter = bluetooth();
        PairedDeviceRegistry.INSTANCE.addMatchedDevice(new MatchedDevice(0, Device.PA3142_HANDLE, PA3142, 0, false, 1, 0, false));
        ActivityController<Activity> screen = connectPa3142(deviceTab(), adapter, new byte[]{50, 0, 0, 0, 100}, new java.util.HashMap<>());
        ActivityController<Activity> menu = null;
        try {
            screen.get().findViewById(cn.dradaria.device.R.id.ll_key_setting).performClick();
            menu = started(screen.get());
            assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Joysticks", "Triggers", "Vibration", "Sleep", "Lighting", "Gyroscope", "Radiator", "Reset")), rows(menu.get()).keySet());
        } finally {
            if (menu != null) menu.pause().stop().destroy();
            disconnect(screen);
            server.stop();
            PadApiServer.clearSettings();
        }
    }

    /** The connected PA3142's Key setting: the menu's header shows the pad's picture that the pad server serves, and "Connected". */
    @Test
    public void pa3142KeySettingHeaderShowsThePadConnected() throws Exception {
        PadApiServer server = new PadApiServer().start();
        server.setSettings();
        BluetoothAdapter adapter = bluetooth();
        PairedDeviceRegistry.INSTANCE.addMatchedDevice(new MatchedDevice(0, Device.PA3142_HANDLE, PA3142, 0, false, 1, 0, false));
        ActivityController<Activity> screen = connectPa3142(deviceTab(), adapter, new byte[4], new java.util.HashMap<>());
        ActivityController<Activity> menu = null;
        try {
            screen.get().findViewById(cn.dradaria.device.R.id.ll_key_setting).performClick();
            menu = started(screen.get());
            rows(menu.get()); // lays the menu out
            ViewGroup head = (ViewGroup) find(menu.get().getWindow().getDecorView()).getChildAt(0);
            ImageView picture = (ImageView) head.getChildAt(0); // home_img
            for (int i = 0; i < 100 && !(picture.getDrawable() instanceof BitmapDrawable); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(String.valueOf(picture.getDrawable()), picture.getDrawable() instanceof BitmapDrawable); // the served PNG
            java.util.ArrayList<View> hint = new java.util.ArrayList<>();
            head.findViewsWithText(hint, "Connected", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(View.VISIBLE, hint.get(0).getVisibility());
        } finally {
            if (menu != null) menu.pause().stop().destroy();
            disconnect(screen);
            server.stop();
            PadApiServer.clearSettings();
        }
    }

    /** The PA3142's Reset, confirmed: the pad answers the resets its menu lists, and the wait ends with the reset toast. */
    @Test
    public void pa3142ResetConfirmedEndsWithItsToast() throws Exception {
        PadApiServer server = new PadApiServer().start();
        server.setSettings();
        BluetoothAdapter adapter = bluetooth();
        PairedDeviceRegistry.INSTANCE.addMatchedDevice(new MatchedDevice(0, Device.PA3142_HANDLE, PA3142, 0, false, 1, 0, false));
        ActivityController<Activity> screen = connectPa3142(deviceTab(), adapter, new byte[4], new java.util.HashMap<>());
        ActivityController<Activity> menu = null;
        try {
            screen.get().findViewById(cn.dradaria.device.R.id.ll_key_setting).performClick();
            menu = started(screen.get());
            rows(menu.get()).get("Reset").performClick();
            ShadowDialog.getLatestDialog().findViewById(com.zenverex.gtouch.sdk.R.id.knew_tv).performClick(); // Confirm
            for (int i = 0; i < 20 && ShadowToast.getTextOfLatestToast() == null; i++) idle();
            assertEquals("Reset success", ShadowToast.getTextOfLatestToast());
            assertFalse("the loading still shows", ShadowDialog.getLatestDialog().isShowing());
        } finally {
            if (menu != null) menu.pause().stop().destroy();
            disconnect(screen);
            server.stop();
            PadApiServer.clearSettings();
        }
    }

    /**
     * The PA3142's Key setting: Joysticks shows the dead zones (reverse ones too) and switch that the pad holds and only
     * the options its menu offers, and a moved right dead zone or left reverse dead zone reaches the pad; Triggers shows
     * the pad's trigger dead zones (front and back thumbs), a moved front or back thumb reaches the pad, and the front
     * thumb stops at the back one.
     */
    @Test
    public void pa3142JoysticksAndTriggersShowAndWriteThePad() throws Exception {
        PadApiServer server = new PadApiServer().start();
        server.setSettings();
        BluetoothAdapter adapter = bluetooth();
        PairedDeviceRegistry.INSTANCE.addMatchedDevice(new MatchedDevice(0, Device.PA3142_HANDLE, PA3142, 0, false, 1, 0, false));
        java.util.Map<Integer, Byte> pad = new java.util.HashMap<>();
        pad.put(0x0701, (byte) 20); // dead zones: left stick inner
        pad.put(0x0702, (byte) 30); // right stick inner
        pad.put(0x0709, (byte) 40); // left stick reverse
        pad.put(0x070A, (byte) 60); // right stick reverse
        pad.put(0x0705, (byte) 10); // left trigger front
        pad.put(0x0707, (byte) 90); // left trigger back
        pad.put(0x0706, (byte) 15); // right trigger front
        pad.put(0x0708, (byte) 95); // right trigger back
        pad.put(0x2305, (byte) 1); // switch 5: X/Y inversion on
        ActivityController<Activity> screen = connectPa3142(deviceTab(), adapter, new byte[4], pad);
        ActivityController<Activity> menu = null;
        ActivityController<Activity> joysticks = null;
        ActivityController<Activity> triggers = null;
        try {
            screen.get().findViewById(cn.dradaria.device.R.id.ll_key_setting).performClick();
            menu = started(screen.get());
            rows(menu.get()).get("Joysticks").performClick();
            joysticks = started(menu.get());
            RangeSeekBar right = joysticks.get().findViewById(com.zenverex.gtouch.sdk.R.id.right_rangeSeekBar);
            RangeSeekBar leftReverse = joysticks.get().findViewById(com.zenverex.gtouch.sdk.R.id.opposite_dead_zone_left_rangeSeekBar);
            for (int i = 0; i < 5 && ((RangeSeekBar) joysticks.get().findViewById(com.zenverex.gtouch.sdk.R.id.opposite_dead_zone_right_rangeSeekBar)).getProgress() == 0; i++) idle();
            assertEquals(20f, ((RangeSeekBar) joysticks.get().findViewById(com.zenverex.gtouch.sdk.R.id.left_rangeSeekBar)).getProgress(), 0f);
            assertEquals(30f, right.getProgress(), 0f);
            assertEquals(40f, leftReverse.getProgress(), 0f);
            assertEquals("60", ((TextView) joysticks.get().findViewById(com.zenverex.gtouch.sdk.R.id.opposite_dead_zone_right_rangeSeekBar_value_tv)).getText().toString());
            assertTrue(((SwitchView) joysticks.get().findViewById(com.zenverex.gtouch.sdk.R.id.left_right_x_y_reverse_switch)).isOpened());
            assertFalse("an option the menu does not offer shows",
                    joysticks.get().findViewById(com.zenverex.gtouch.sdk.R.id.joystick_swap_switch).isShown());
            drag(right, 0.45f);
            for (int i = 0; i < 5 && pad.get(0x0702) != 45; i++) idle();
            assertEquals(45, (int) pad.get(0x0702));
            drag(leftReverse, 0.25f);
            for (int i = 0; i < 5 && pad.get(0x0709) != 25; i++) idle();
            assertEquals(25, (int) pad.get(0x0709));
            joysticks.get().findViewById(com.zenverex.gtouch.sdk.R.id.reset_tv).performClick(); // resets each offered option
            for (int i = 0; i < 5 && pad.get(0x2305) != 0; i++) idle();
            assertEquals(0, (int) pad.get(0x2305));
            assertFalse(((SwitchView) joysticks.get().findViewById(com.zenverex.gtouch.sdk.R.id.left_right_x_y_reverse_switch)).isOpened());
            joysticks.pause().stop().destroy(); // back to the menu, a second later (the menu ignores a second tap within one)
            joysticks = null;
            Thread.sleep(1000); // on the wall clock, which the menu's tap guard reads

            rows(menu.get()).get("Triggers").performClick();
            triggers = started(menu.get());
            RangeSeekBar leftTrigger = ((TriggerSettingsActivity) triggers.get()).binding.leftDeadZoneSeekBar;
            for (int i = 0; i < 5 && leftTrigger.getProgress() == 0; i++) idle();
            assertEquals(10f, leftTrigger.getProgress(), 0f);
            assertEquals(90f, leftTrigger.getRightSeekBar().getProgress(), 0f);
            RangeSeekBar rightTrigger = ((TriggerSettingsActivity) triggers.get()).binding.rightDeadZoneSeekBar;
            assertEquals(15f, rightTrigger.getProgress(), 0f);
            assertEquals(95f, rightTrigger.getRightSeekBar().getProgress(), 0f);
            drag(leftTrigger, 0.3f);
            for (int i = 0; i < 5 && pad.get(0x0705) != 30; i++) idle();
            assertEquals(30, (int) pad.get(0x0705));
            drag(leftTrigger, 0.8f); // nearer the back thumb
            for (int i = 0; i < 5 && pad.get(0x0707) != 80; i++) idle();
            assertEquals(80, (int) pad.get(0x0707));
            assertEquals(30, (int) pad.get(0x0705));
            drag(leftTrigger, 0.3f, 0.95f); // the front thumb dragged past the back one
            for (int i = 0; i < 5 && pad.get(0x0705) != 80; i++) idle();
            assertEquals(80f, leftTrigger.getProgress(), 0f);
            assertEquals(80, (int) pad.get(0x0705));
            assertEquals(80, (int) pad.get(0x0707));
        } finally {
            if (triggers != null) triggers.pause().stop().destroy();
            if (joysticks != null) joysticks.pause().stop().destroy();
            if (menu != null) menu.pause().stop().destroy();
            disconnect(screen);
            server.stop();
            PadApiServer.clearSettings();
        }
    }

    /**
     * The PA3142's Lighting page: a dragged brightness or speed is sent as the finger lifts, so the pad holds the value
     * the page shows (not the one under the finger at touch-down); the speed bar covers the effects' speeds (to 200).
     */
    @Test
    public void pa3142LightingDragSendsTheValueItShows() throws Exception {
        PadApiServer server = new PadApiServer().start();
        server.setSettings();
        BluetoothAdapter adapter = bluetooth();
        PairedDeviceRegistry.INSTANCE.addMatchedDevice(new MatchedDevice(0, Device.PA3142_HANDLE, PA3142, 0, false, 1, 0, false));
        ActivityController<Activity> screen = connectPa3142(deviceTab(), adapter, new byte[4], new java.util.HashMap<>());
        BluetoothGatt gatt = shadowOf(adapter.getRemoteDevice("11:22:33:44:55:91")).getBluetoothGatts().get(0);
        ActivityController<Activity> menu = null;
        ActivityController<Activity> page = null;
        try {
            screen.get().findViewById(cn.dradaria.device.R.id.ll_key_setting).performClick();
            menu = started(screen.get());
            rows(menu.get()).get("Lighting").performClick();
            page = started(menu.get());
            RangeSeekBar brightness = page.get().findViewById(com.zenverex.gtouch.sdk.R.id.rsbLightingBrightness);
            for (int i = 0; i < 50 && (brightness.getWidth() == 0 || ShadowDialog.getLatestDialog().isShowing()); i++) idle(); // until the page is laid out and has read the pad
            long now = android.os.SystemClock.uptimeMillis();
            brightness.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 0.8f * brightness.getWidth(), 1, 0));
            idle(); // the finger rests a moment, then drags to 30 and lifts
            brightness.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 500, android.view.MotionEvent.ACTION_MOVE, 0.3f * brightness.getWidth(), 1, 0));
            brightness.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 550, android.view.MotionEvent.ACTION_UP, 0.3f * brightness.getWidth(), 1, 0));
            idle();
            assertEquals(30f, brightness.getProgress(), 0f);
            assertEquals(30, shadowOf(gatt).getLatestWrittenBytes()[9]); // the lighting set's brightness
            RangeSeekBar speed = page.get().findViewById(com.zenverex.gtouch.sdk.R.id.rsbLightingEffectSpeed);
            drag(speed, 0.2f, 0.75f);
            idle();
            assertEquals(150f, speed.getProgress(), 0f);
            assertEquals(150, shadowOf(gatt).getLatestWrittenBytes()[16] & 0xFF); // its speed
        } finally {
            if (page != null) page.pause().stop().destroy();
            if (menu != null) menu.pause().stop().destroy();
            disconnect(screen);
            server.stop();
            PadApiServer.clearSettings();
        }
    }

    /** A PA3142 that answers no dead zone or switch query: Joysticks and Triggers each say that reading failed. */
    @Test
    public void pa3142SilentPadGivesGetCfgFailOnJoysticksAndTriggers() throws Exception {
        PadApiServer server = new PadApiServer().start();
        server.setSettings();
        BluetoothAdapter adapter = bluetooth();
        PairedDeviceRegistry.INSTANCE.addMatchedDevice(new MatchedDevice(0, Device.PA3142_HANDLE, PA3142, 0, false, 1, 0, false));
        ActivityController<Activity> screen = connectPa3142(deviceTab(), adapter, new byte[4], null);
        ActivityController<Activity> menu = null;
        ActivityController<Activity> page = null;
        try {
            screen.get().findViewById(cn.dradaria.device.R.id.ll_key_setting).performClick();
            menu = started(screen.get());
            for (String title : new String[]{"Joysticks", "Triggers"}) {
                ShadowToast.reset();
                rows(menu.get()).get(title).performClick();
                page = started(menu.get());
                for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) idle(); // each read waits out its timeout
                assertEquals(title, "Get cfg fail", ShadowToast.getTextOfLatestToast());
                page.pause().stop().destroy();
                page = null;
                Thread.sleep(1000); // on the wall clock, which the menu's tap guard reads
            }
        } finally {
            if (page != null) page.pause().stop().destroy();
            if (menu != null) menu.pause().stop().destroy();
            disconnect(screen);
            server.stop();
            PadApiServer.clearSettings();
        }
    }

    /** The Key setting menu's rows by their titles. */
    private static java.util.Map<String, View> rows(Activity menu) {
        RecyclerView menus = find(menu.getWindow().getDecorView());
        menus.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        menus.layout(0, 0, 1080, 4000);
        java.util.Map<String, View> rows = new java.util.HashMap<>();
        for (int i = 0; i < menus.getChildCount(); i++) {
            TextView title = menus.getChildAt(i).findViewById(com.zenverex.gtouch.sdk.R.id.titleTv);
            if (title != null) rows.put(title.getText().toString(), menus.getChildAt(i));
        }
        return rows;
    }

    /** Drags a bar's thumb to [fraction] of its width and lets go. */
    private static void drag(View bar, float fraction) {
        drag(bar, fraction, fraction);
    }

    /** Touches a bar at [from] of its width, drags to [to] and lets go. */
    private static void drag(View bar, float from, float to) {
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + from * width;
        float x2 = bar.getPaddingLeft() + to * width;
        long now = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 25, android.view.MotionEvent.ACTION_MOVE, x2, 1, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x2, 1, 0));
    }

    /** The app's providers made as at process start, Bluetooth on and its permissions granted. */
    private static BluetoothAdapter bluetooth() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        RunApp.createProviders(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // Pad writes an earlier test left queued on the pad SDK's device thread wait on the clock, which stands still
        // in Robolectric: move it until they have run out, as a phone's clock would.
        java.util.concurrent.CountDownLatch drained = new java.util.concurrent.CountDownLatch(1);
        DeviceManager.getInstance().post(drained::countDown);
        for (int i = 0; i < 500 && !drained.await(10, java.util.concurrent.TimeUnit.MILLISECONDS); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        }
        return adapter;
    }

    /** The device tab, as the home screen shows it. */
    private RecyclerView deviceTab() {
        controller = Robolectric.buildActivity(FragmentActivity.class).create();
        DeviceListFragmentV4 fragment = new DeviceListFragmentV4();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return find(fragment.requireView());
    }

    /**
     * A PA3142 that the phone holds on GATT (its HID host has only a mouse), connected from its card's screen.
     * [levels]: the vibration levels it holds (left grip, left trigger, pressed, sync, right grip); [settings]: the
     * dead zones and switches it holds (see answer), null for a pad that answers no dead zone or switch command.
     */
    private ActivityController<Activity> connectPa3142(RecyclerView list, BluetoothAdapter adapter, byte[] levels,
                                                       java.util.Map<Integer, Byte> settings) throws Exception {
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HID_HOST, new MouseConnectTest.HidHost(adapter.getRemoteDevice("11:22:33:44:55:92")));
        BluetoothDevice pad = adapter.getRemoteDevice("11:22:33:44:55:91");
        shadowOf(pad).setName("PELDETRA Cyber Gamepad");
        shadowOf(pad).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(ApplicationProvider.getApplicationContext().getSystemService(BluetoothManager.class))
                .addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, pad);
        ActivityController<Activity> screen = open(list, PA3142);
        screen.get().findViewById(cn.dradaria.device.R.id.btn_connect).performClick();
        play(shadowOf(pad).getBluetoothGatts().get(0), levels, settings);
        idle();
        return screen;
    }

    /**
     * The pad's GATT side: its gamepad service, reporting discovery and writes after the call as a phone does; each
     * GCM command written to 865f is answered by a notification, a vibration query with the pad's levels, a dead zone
     * or switch command as answer() says, any other command echoed.
     */
    private static void play(BluetoothGatt gatt, byte[] levels, java.util.Map<Integer, Byte> settings) {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(GattUuids.SERVICE_GAMEPAD), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (String uuid : new String[]{GattUuids.CHAR_865F, GattUuids.CHAR_HANDLE_DATA}) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid), BluetoothGattCharacteristic.PROPERTY_READ
                    | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            c.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0));
            service.addCharacteristic(c);
            shadowOf(gatt).allowCharacteristicNotification(c);
        }
        shadowOf(gatt).addDiscoverableService(service);
        byte[] held = java.util.Arrays.copyOf(new byte[]{0x25, 0x01, 0x0D, 0x00}, 13);
        System.arraycopy(levels, 0, held, 4, levels.length);
        GcmProtocol.INSTANCE.sum(held);
        BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        Handler main = new Handler(Looper.getMainLooper());
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                app.onConnectionStateChange(g, status, state);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                main.post(() -> app.onServicesDiscovered(g, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                main.post(() -> app.onDescriptorWrite(g, d, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] command = c.getValue().clone();
                main.post(() -> {
                    app.onCharacteristicWrite(g, c, status);
                    if (command.length == 0) return;
                    byte[] reply = command[0] == 0x25 && command[3] == 0 ? held : answer(command, settings);
                    if (reply == null) return;
                    c.setValue(reply);
                    app.onCharacteristicChanged(g, c);
                });
            }
        });
        shadowOf(gatt).notifyConnection(gatt.getDevice().getAddress());
    }

    /**
     * The pad's answer to a dead zone (0x07) or switch (0x23) command, keyed in [settings] by command << 8 | number:
     * it keeps a value set (a switch reset turns it off) and answers with the value it holds; a silent pad (null) answers
     * none.
     */
    private static byte[] answer(byte[] command, java.util.Map<Integer, Byte> settings) {
        if (command[0] != 0x07 && command[0] != 0x23) return command;
        if (settings == null) return null;
        int key = command[0] << 8 | command[1];
        if (command[3] == 1) settings.put(key, command[4]);
        if (command[3] == 2) settings.put(key, (byte) 0);
        byte[] reply = {command[0], command[1], 6, command[3], settings.getOrDefault(key, (byte) 0), 0};
        GcmProtocol.INSTANCE.sum(reply);
        return reply;
    }

    /** Taps the pad screen's Disconnect, then closes the screen. */
    private static void disconnect(ActivityController<Activity> screen) throws InterruptedException {
        screen.get().findViewById(cn.dradaria.device.R.id.btn_disconnect).performClick();
        for (int i = 0; i < 6; i++) idle(); // a pad write still in flight waits out its timeout on this test's clock
        screen.pause().stop().destroy();
    }

    /** Starts the screen that [from] asked for. */
    private static ActivityController<Activity> started(Activity from) throws Exception {
        Intent opened = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(opened.getComponent().getClassName());
        ActivityController<Activity> screen = Robolectric.buildActivity(type, opened).setup();
        idle();
        return screen;
    }

    /** Taps the card saved under [address] and starts the screen it opens. */
    private ActivityController<Activity> open(RecyclerView list, String address) throws Exception {
        card(list, address).itemView.performClick();
        return started(controller.get());
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private static RecyclerView.ViewHolder card(RecyclerView list) {
        return card(list, ADDRESS);
    }

    private static RecyclerView.ViewHolder card(RecyclerView list, String address) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        java.util.List<Object> items = ((DeviceGridViewAdapter) list.getAdapter()).getDeviceList();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            Object item = items.get(holder.getBindingAdapterPosition());
            if (item instanceof ConnectionStatusAwareHomeDevice
                    && address.equals(((ConnectionStatusAwareHomeDevice) item).getDevice().getAddress())) {
                return holder;
            }
        }
        return null;
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            RecyclerView found = find(group.getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
