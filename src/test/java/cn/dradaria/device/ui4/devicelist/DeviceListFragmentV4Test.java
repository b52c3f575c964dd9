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
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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

import java.time.Duration;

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

    /**
     * A G pad and a PA3142 played over the Bluetooth shadows, from their cards: the G pad, held by the phone as a
     * HID device, connects as its screen opens; the PA3142, a BLE pad, when its screen's Connect is tapped.
     */
    @Test
    public void padCardsConnectTheirPads() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        RunApp.createProviders(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothManager bluetooth = app.getSystemService(BluetoothManager.class);
        BluetoothAdapter adapter = bluetooth.getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice gPad = adapter.getRemoteDevice("11:22:33:44:55:90");
        shadowOf(gPad).setName("Shadow Blade Gamepad");
        shadowOf(gPad).setType(BluetoothDevice.DEVICE_TYPE_DUAL);
        shadowOf(gPad).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HID_HOST, new MouseConnectTest.HidHost(gPad));
        PairedDeviceRegistry.INSTANCE.addMatchedDevice(new MatchedDevice(0, Device.G_HANDLE, G_PAD, 0, false, 1, 0, false));
        PairedDeviceRegistry.INSTANCE.addMatchedDevice(new MatchedDevice(0, Device.PA3142_HANDLE, PA3142, 0, false, 1, 0, false));
        controller = Robolectric.buildActivity(FragmentActivity.class).create();
        DeviceListFragmentV4 fragment = new DeviceListFragmentV4();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = find(fragment.requireView());

        ActivityController<Activity> screen = open(list, G_PAD);
        shadowOf(shadowOf(gPad).getBluetoothGatts().get(0)).notifyConnection(gPad.getAddress());
        idle();
        assertTrue(GHandleManager.INSTANCE.isGCMConnected2());
        assertEquals(View.VISIBLE, screen.get().findViewById(cn.dradaria.device.R.id.btn_disconnect).getVisibility());
        // The user disconnects the G pad and switches it off; the phone's HID host keeps only a mouse.
        screen.get().findViewById(cn.dradaria.device.R.id.btn_disconnect).performClick();
        idle();
        screen.pause().stop().destroy();
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HID_HOST, new MouseConnectTest.HidHost(adapter.getRemoteDevice("11:22:33:44:55:92")));

        BluetoothDevice pa3142 = adapter.getRemoteDevice("11:22:33:44:55:91");
        shadowOf(pa3142).setName("PELDETRA Cyber Gamepad");
        shadowOf(pa3142).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(bluetooth).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, pa3142);
        screen = open(list, PA3142);
        screen.get().findViewById(cn.dradaria.device.R.id.btn_connect).performClick();
        shadowOf(shadowOf(pa3142).getBluetoothGatts().get(0)).notifyConnection(pa3142.getAddress());
        idle();
        try {
            assertTrue(Pa3142HandleManager.INSTANCE.isGcmConnected());
            assertEquals(View.VISIBLE, screen.get().findViewById(cn.dradaria.device.R.id.btn_disconnect).getVisibility());
        } finally {
            screen.get().findViewById(cn.dradaria.device.R.id.btn_disconnect).performClick();
            idle();
            screen.pause().stop().destroy();
        }
    }

    /** Taps the card saved under [address] and starts the screen it opens. */
    private ActivityController<Activity> open(RecyclerView list, String address) throws Exception {
        card(list, address).itemView.performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(opened.getComponent().getClassName());
        ActivityController<Activity> screen = Robolectric.buildActivity(type, opened).setup();
        idle();
        return screen;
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
