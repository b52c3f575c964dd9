package cn.dradaria.device.bluetooth.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import cn.dradaria.device.R;
import cn.dradaria.device.bluetooth.AllDeviceManager;
import cn.dradaria.device.bluetooth.base.BaseBluetoothClient;
import cn.dradaria.device.ui2.handle.DoubleHandleActivityV4;
import cn.dradaria.neostore.ContextHolder;

/** Double handle page, left pad on, right off: Connect on the right side searches and connects the pad found. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoubleHandleConnectTest {
    private static final String LEFT = "00:11:22:33:44:01";
    private static final String RIGHT = "00:11:22:33:44:02";
    // Flags and the HID service 0x1812 that the handle search filters on.
    private static final byte[] ADVERT = {2, 0x01, 0x06, 3, 0x03, 0x12, 0x18};

    @After
    public void forgetSides() {
        HandleHelperKt.saveAddress("", true);
        HandleHelperKt.saveAddress("", false);
        AllDeviceManager.INSTANCE.removeMatchedDevice("handle_address");
    }

    @Test
    public void connectOnTheFreeSideSearchesAndConnectsTheFoundPad() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        HandleHelperKt.saveAddress(LEFT, true);
        AllDeviceManager.INSTANCE.removeMatchedDevice("handle_address"); // the next manager starts from the saved sides
        HandleManagerV3 manager = AllDeviceManager.INSTANCE.obtainHandleManager();
        BaseBluetoothClient left = ReflectionHelpers.getField(manager, "leftClient");
        // The left pad is on and has told its battery level.
        left.changeConnectState(BaseBluetoothClient.STATE_CONNECTED);
        ((BleHandle) ReflectionHelpers.getField(manager, "batteryCallback")).onIntDataChanged(LEFT, 80);
        BluetoothDevice pad = adapter.getRemoteDevice(RIGHT);
        shadowOf(pad).setName("GH1001-R");
        shadowOf(adapter).setBondedDevices(java.util.Set.of(pad)); // paired before, switched off since

        ActivityController<DoubleHandleActivityV4> page = Robolectric.buildActivity(DoubleHandleActivityV4.class).setup();
        BaseBluetoothClient right = null;
        try {
            page.get().findViewById(R.id.handle_two_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            connect(page, pad);

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue("no search dialog on the page", dialog != null && dialog.isShowing());
            assertEquals(RIGHT, manager.getRightAddress());
            assertFalse("the found pad was not connected", shadowOf(pad).getBluetoothGatts().isEmpty());
            // Its GATT client reports the link up before the pad's first battery level; the page keeps it.
            right = ReflectionHelpers.getField(manager, "rightClient");
            right.changeConnectState(BaseBluetoothClient.STATE_CONNECTED);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("the page dropped the pad it connected", manager.isRightBleConnected());
        } finally {
            left.changeConnectState(BaseBluetoothClient.STATE_DISCONNECTED);
            if (right != null) right.changeConnectState(BaseBluetoothClient.STATE_DISCONNECTED);
            page.pause().stop().destroy();
        }
    }

    /** Pad A, connected from the page's first tab at 1179x2553, reports its battery from its GATT thread: the page shows it. */
    @Test
    @Config(qualifiers = "w1179dp-h2553dp")
    public void padConnectedOnThePageShowsItsBattery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        AllDeviceManager.INSTANCE.removeMatchedDevice("handle_address");
        HandleManagerV3 manager = AllDeviceManager.INSTANCE.obtainHandleManager();
        BluetoothDevice pad = adapter.getRemoteDevice(LEFT);
        shadowOf(pad).setName("GH1001-L");
        shadowOf(adapter).setBondedDevices(java.util.Set.of(pad));

        ActivityController<DoubleHandleActivityV4> page = Robolectric.buildActivity(DoubleHandleActivityV4.class).setup();
        try {
            page.get().findViewById(R.id.handle_one_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            connect(page, pad);
            assertFalse("Connect opened no link to pad A", shadowOf(pad).getBluetoothGatts().isEmpty());
            AtomicReference<Throwable> crash = playBattery(shadowOf(pad).getBluetoothGatts().get(0), 80);
            TextView battery = page.get().findViewById(R.id.rest_play_detail);
            for (int i = 0; i < 30 && battery.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50); // the pad answers on its GATT thread
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            assertNull("the battery report crashed the app on the GATT thread", crash.get());
            assertTrue("the page does not count pad A as connected", manager.isLeftBleConnected());
            assertEquals(View.VISIBLE, battery.getVisibility());
            assertEquals("80%", battery.getText().toString());
        } finally {
            page.pause().stop().destroy();
        }
    }

    /** Taps Connect on the page; the pad advertises for 10 s, and each scan whose filters it passes hears it. */
    private static void connect(ActivityController<DoubleHandleActivityV4> page, BluetoothDevice pad) throws Exception {
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ClassParameter.from(byte[].class, ADVERT));
        ScanResult advert = new ScanResult(pad, record, -50, 0);
        ShadowBluetoothLeScanner air = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        page.get().findViewById(R.id.bluetooth_connect).performClick();
        for (int i = 0; i < 100 && shadowOf(pad).getBluetoothGatts().isEmpty(); i++) {
            for (ShadowBluetoothLeScanner.ScanParams scan : air.getActiveScans()) {
                if (scan.scanFilters().stream().allMatch(f -> f.matches(advert))) {
                    scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advert);
                }
            }
            Thread.sleep(50); // the search waits 3 s of real time; the pad's processor connects on its own thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The pad's GATT side with its Battery Service at {@code level}: as a phone does, it reports the link, the
     * discovery, the descriptor write and the read afterwards, on its own GATT thread; what that thread throws
     * would end the app on a phone.
     */
    private static AtomicReference<Throwable> playBattery(BluetoothGatt gatt, int level) {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        c.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0));
        c.setValue(new byte[]{(byte) level});
        service.addCharacteristic(c);
        shadowOf(gatt).allowCharacteristicNotification(c);
        shadowOf(gatt).addDiscoverableService(service);
        AtomicReference<Throwable> crash = new AtomicReference<>();
        HandlerThread thread = new HandlerThread("gatt");
        thread.setUncaughtExceptionHandler((t, e) -> crash.set(e));
        thread.start();
        Handler air = new Handler(thread.getLooper());
        BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                air.post(() -> app.onConnectionStateChange(g, status, state));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                air.post(() -> app.onServicesDiscovered(g, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                air.post(() -> app.onDescriptorWrite(g, d, status));
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
                air.post(() -> app.onCharacteristicRead(g, ch, status));
            }
        });
        shadowOf(gatt).notifyConnection(gatt.getDevice().getAddress());
        return crash;
    }
}
