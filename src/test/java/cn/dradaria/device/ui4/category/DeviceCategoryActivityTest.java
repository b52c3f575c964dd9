package cn.dradaria.device.ui4.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import cn.dradaria.device.bluetooth.AllDeviceManager;
import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2;
import cn.dradaria.device.bluetooth.base.Action;
import cn.dradaria.device.bluetooth.base.BaseBluetoothClient;
import cn.dradaria.device.bluetooth.box.Box2Manager;
import cn.dradaria.device.bluetooth.ghandle.PA3251HandleManager;
import cn.dradaria.device.bluetooth.ghandle.Pa3142HandleManager;
import cn.dradaria.device.bluetooth.ble.DeviceExtKtKt;
import cn.dradaria.device.R;
import cn.dradaria.device.entity.MatchedDevice;
import cn.dradaria.device.newble.registry.PairedDeviceRegistry;
import cn.dradaria.device.ui.view.SideMenuView;
import cn.dradaria.device.ui2.box2.PeldeTraBox2ActivityV2;
import cn.dradaria.device.ui2.handle.DoubleHandleActivityV4;
import cn.dradaria.device.ui2.jacket.JacketActivityV3;

/** Add a device: a tap on the jacket searches, connects (bonding first) the one jacket found, saves it, and "finish" opens its screen; a docked Box2 likewise. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCategoryActivityTest {
    private static final String ADDRESS = "11:22:33:44:55:66";
    private static final String HANDLE = "11:22:33:44:55:67";
    // Flags, the jacket service 0x4a41, and manufacturer 0x08ca data with the jacket's main/sub type 05 01.
    private static final byte[] ADVERT = {2, 0x01, 0x06, 3, 0x03, 0x41, 0x4a, 5, (byte) 0xff, (byte) 0xca, 0x08, 0x05, 0x01};

    private ActivityController<DeviceCategoryActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        PairedDeviceRegistry.INSTANCE.removeByAddress(ADDRESS);
        for (String key : new String[]{"", ADDRESS}) {
            BaseBLEManagerV2<?, ?> manager = AllDeviceManager.INSTANCE.getBleManagers().remove(key);
            if (manager != null) manager.release();
        }
    }

    @Test
    public void jacketTapConnectsSavesAndOpensItsScreen() throws Exception {
        BaseBluetoothClient client = tapAndConnectFoundJacket(true);
        savesAndOpensItsScreen(client);
    }

    @Test
    public void unbondedJacketBondsThenConnectsSavesAndOpensItsScreen() throws Exception {
        BaseBluetoothClient client = tapAndConnectFoundJacket(false);
        assertEquals(BaseBluetoothClient.STATE_WAIT_BOND, client.getConnectState());
        // The user accepts the pairing: the system reports the jacket bonded.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice jacket = adapter.getRemoteDevice(ADDRESS);
        shadowOf(adapter).setBondedDevices(Collections.singleton(jacket));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, jacket)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("the bonded jacket was not connected", BaseBluetoothClient.STATE_CONNECTING, client.getConnectState());
        savesAndOpensItsScreen(client);
    }

    @Test
    public void jacket6IsFoundBesideANamelessAdvert() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice jacket = adapter.getRemoteDevice(ADDRESS);
        shadowOf(jacket).setName("PeldeTra Cooler 6");
        shadowOf(adapter).setBondedDevices(Collections.singleton(jacket));
        // A Jacket 6 (type 05 04) advertises nearby, and so does a device that sends no name.
        byte[] advert = {2, 0x01, 0x06, 3, 0x03, 0x41, 0x4a, 5, (byte) 0xff, (byte) 0xca, 0x08, 0x05, 0x04};
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ClassParameter.from(byte[].class, advert));
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(new ScanResult(adapter.getRemoteDevice("11:22:33:44:55:77"), record, -60, 0));
        scanner.addScanResult(new ScanResult(jacket, record, -50, 0));

        controller = Robolectric.buildActivity(DeviceCategoryActivity.class,
                new Intent(app, DeviceCategoryActivity.class)).setup();
        DeviceCategoryActivity activity = controller.get();
        item(activity.getWindow().getDecorView(), Device.JACKET6).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        BaseBLEManagerV2<?, ?> manager = activity.getBleManager();
        for (int i = 0; i < 200 && manager.getBluetoothClient() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("the Jacket 6 was not connected", manager.getBluetoothClient());
        assertEquals(ADDRESS, manager.getBluetoothClient().getAddress());
    }

    @Test
    public void declinedPairingLetsTheJacketBeConnectedAgain() throws Exception {
        BaseBluetoothClient client = tapAndConnectFoundJacket(false);
        assertEquals(BaseBluetoothClient.STATE_WAIT_BOND, client.getConnectState());
        // The user declines the pairing: the system reports the jacket not bonded.
        BluetoothDevice jacket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, jacket)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("the declined jacket still waits for its bond", BaseBluetoothClient.STATE_DISCONNECTED, client.getConnectState());
        client.reconnectIfDisconnected();
        assertEquals("no new pairing was asked", BaseBluetoothClient.STATE_WAIT_BOND, client.getConnectState());
    }

    private BaseBluetoothClient tapAndConnectFoundJacket(boolean bonded) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice jacket = adapter.getRemoteDevice(ADDRESS);
        if (bonded) {
            shadowOf(adapter).setBondedDevices(Collections.singleton(jacket));
        } else {
            shadowOf(jacket).setCreatedBond(true);
        }
        // The jacket advertises nearby; the shadowed LE scanner hands it to a scan whose filters it passes.
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ClassParameter.from(byte[].class, ADVERT));
        scanner.addScanResult(new ScanResult(jacket, record, -50, 0));

        // As openDeviceCategory starts it; the jackets are the first category.
        controller = Robolectric.buildActivity(DeviceCategoryActivity.class,
                new Intent(app, DeviceCategoryActivity.class)).setup();
        DeviceCategoryActivity activity = controller.get();
        item(activity.getWindow().getDecorView(), Device.JACKET).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse("the tap started no scan", scanner.getActiveScans().isEmpty());

        // The one jacket found is connected once the search has run three seconds.
        BaseBLEManagerV2<?, ?> manager = activity.getBleManager();
        for (int i = 0; i < 200 && manager.getBluetoothClient() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        BaseBluetoothClient client = manager.getBluetoothClient();
        assertNotNull("the found jacket was not connected", client);
        assertEquals(ADDRESS, client.getAddress());
        return client;
    }

    private void savesAndOpensItsScreen(BaseBluetoothClient client) throws Exception {
        DeviceCategoryActivity activity = controller.get();
        // Its GATT client reports the link up, as BLEProcessor does once the jacket's services are ready.
        client.changeConnectState(BaseBluetoothClient.STATE_CONNECTED);
        MatchedDevice saved = null;
        for (int i = 0; i < 100 && saved == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            saved = PairedDeviceRegistry.INSTANCE.findMatch(d -> ADDRESS.equals(d.getAddress()));
        }
        assertNotNull("the connected jacket was not saved", saved);
        assertEquals(Device.JACKET, saved.getDeviceCode());

        // The search dialog's button now reads "finish".
        ShadowDialog.getLatestDialog().findViewById(R.id.d_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("finish opened no screen", opened);
        assertEquals(JacketActivityV3.class.getName(), opened.getComponent().getClassName());
        assertEquals(ADDRESS, opened.getExtras().getString("K_ADDRESS"));
    }

    @Test
    public void box2IsAddedFromTheHandleCategoryAndItsScreenStoresOverclocking() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        // The box sits in the dock: the kernel's dock file reads 1.
        File dock = File.createTempFile("dock2_detection", "");
        Files.write(dock.toPath(), "1".getBytes());
        System.setProperty("dock2.detection.path", dock.getPath());
        try {
            controller = Robolectric.buildActivity(DeviceCategoryActivity.class,
                    new Intent(app, DeviceCategoryActivity.class)).setup();
            DeviceCategoryActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            find(root, SideMenuView.class).selectItem(1);
            item(root, Device.BOX_2).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNotNull("the box was not saved",
                    PairedDeviceRegistry.INSTANCE.findMatch(d -> d.getDeviceCode() == Device.BOX_2 && "box_address".equals(d.getAddress())));

            ShadowDialog.getLatestDialog().findViewById(R.id.d_cancel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertNotNull("finish opened no screen", opened);
            assertEquals(PeldeTraBox2ActivityV2.class.getName(), opened.getComponent().getClassName());

            ActivityController<PeldeTraBox2ActivityV2> box = Robolectric.buildActivity(PeldeTraBox2ActivityV2.class, opened).setup();
            shadowOf(Looper.getMainLooper()).idle();
            View mode = box.get().findViewById(R.id.overclocking_mode);
            mode.performClick();
            assertEquals(1, Settings.Global.getInt(app.getContentResolver(), "overclocking_mode_switch", -1));
            assertTrue(((RadioButton) box.get().findViewById(R.id.switch_on)).isChecked());
            mode.performClick();
            assertEquals(0, Settings.Global.getInt(app.getContentResolver(), "overclocking_mode_switch", -1));
            assertFalse(app.getSharedPreferences("extern_device", 0).getBoolean("overclocking_mode_switch", true));
            box.pause().stop().destroy();
        } finally {
            System.clearProperty("dock2.detection.path");
            dock.delete();
            Box2Manager.INSTANCE.setConnected(false);
            PairedDeviceRegistry.INSTANCE.removeByAddress("box_address");
        }
    }

    @Test
    public void doubleHandleLinkedAfterItsTapIsSavedAndFinishOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        controller = Robolectric.buildActivity(DeviceCategoryActivity.class,
                new Intent(app, DeviceCategoryActivity.class)).setup();
        DeviceCategoryActivity activity = controller.get();
        activity.onItemClickTop(activity.getWindow().getDecorView(), Device.HANDLE);
        shadowOf(Looper.getMainLooper()).idle();
        // The left handle's link comes up, as its GATT client reports it.
        BaseBluetoothClient left = ReflectionHelpers.getField(AllDeviceManager.INSTANCE.obtainHandleManager(), "leftClient");
        left.setAddress(HANDLE);
        try {
            left.changeConnectState(BaseBluetoothClient.STATE_CONNECTED);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull("the handle was not saved",
                    PairedDeviceRegistry.INSTANCE.findMatch(d -> d.getDeviceCode() == Device.HANDLE));
            // The search dialog's "finish".
            activity.getCenterDialogClickListener().onActionResult(true, Action.DONE);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertNotNull("finish opened no screen", opened);
            assertEquals(DoubleHandleActivityV4.class.getName(), opened.getComponent().getClassName());
        } finally {
            left.changeConnectState(BaseBluetoothClient.STATE_DISCONNECTED);
            left.setAddress("");
            PairedDeviceRegistry.INSTANCE.removeByAddress("handle_address");
        }
    }

    @Test
    public void chargerTapSearchesWithItsDialog() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        controller = Robolectric.buildActivity(DeviceCategoryActivity.class,
                new Intent(app, DeviceCategoryActivity.class)).setup();
        DeviceCategoryActivity activity = controller.get();
        // The charger is the only device of the fifth category.
        activity.onItemClickTop(activity.getWindow().getDecorView(), Device.CHARGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse("the tap started no scan", shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().isEmpty());
        // The charger's search dialog shows only once the category screen is bound to it.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no search dialog", dialog != null && dialog.isShowing());
    }

    /** A device the phone holds connected but that reports no name does not stop the charger's search. */
    @Test
    public void chargerSearchGoesOnPastANamelessConnectedDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice nameless = adapter.getRemoteDevice(HANDLE);
        shadowOf(nameless).setConnected(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(nameless));
        controller = Robolectric.buildActivity(DeviceCategoryActivity.class,
                new Intent(app, DeviceCategoryActivity.class)).setup();
        DeviceCategoryActivity activity = controller.get();
        activity.onItemClickTop(activity.getWindow().getDecorView(), Device.CHARGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse("the search closed its screen", activity.isFinishing());
    }

    /** A PA3142 or PA3251 handle search, then the screen is destroyed: neither handle manager keeps the screen. */
    @Test
    public void destroyedScreenIsDroppedByThePa3142AndPa3251Managers() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        controller = Robolectric.buildActivity(DeviceCategoryActivity.class,
                new Intent(app, DeviceCategoryActivity.class)).setup();
        DeviceCategoryActivity activity = controller.get();
        // The PA3142 search's first step; its SDK connect would stay running into later tests.
        Pa3142HandleManager.INSTANCE.attachActivity(activity);
        activity.onItemClickTop(activity.getWindow().getDecorView(), Device.PA3251_HANDLE);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        controller = null;

        assertNull(ReflectionHelpers.getStaticField(Pa3142HandleManager.class, "currentActivity"));
        assertNull(ReflectionHelpers.getStaticField(PA3251HandleManager.class, "currentActivity"));
    }

    /** An 8 Pro jacket that advertises its name and type (05 07) but not the jacket service is found as an 8 Pro. */
    @Test
    public void jacket8ProIsFoundByItsName() {
        BluetoothDevice jacket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(jacket).setName("RM Magcooler 8pro");
        byte[] advert = {2, 0x01, 0x06, 5, (byte) 0xff, (byte) 0xca, 0x08, 0x05, 0x07};
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ClassParameter.from(byte[].class, advert));
        assertTrue(DeviceExtKtKt.matchesScanResult(Device.JACKET8Pro, new ScanResult(jacket, record, -50, 0)));
    }

    private static View item(View root, Device device) {
        RecyclerView grid = grid(root);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        CategoryDeviceAdapter adapter = (CategoryDeviceAdapter) grid.getAdapter();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (adapter.getDevices().get(grid.getChildAdapterPosition(child)) == device) return child;
        }
        throw new AssertionError(device + " is not listed");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static RecyclerView grid(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof CategoryDeviceAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = grid(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
