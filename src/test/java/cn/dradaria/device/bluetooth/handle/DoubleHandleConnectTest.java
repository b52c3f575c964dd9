package cn.dradaria.device.bluetooth.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;

import java.time.Duration;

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
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ClassParameter.from(byte[].class, ADVERT));
        ScanResult advert = new ScanResult(pad, record, -50, 0);
        ShadowBluetoothLeScanner air = shadowOf(adapter.getBluetoothLeScanner());

        ActivityController<DoubleHandleActivityV4> page = Robolectric.buildActivity(DoubleHandleActivityV4.class).setup();
        BaseBluetoothClient right = null;
        try {
            page.get().findViewById(R.id.handle_two_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            page.get().findViewById(R.id.bluetooth_connect).performClick();
            // The right pad advertises for 10 s; each scan whose filters it passes hears it.
            for (int i = 0; i < 100 && shadowOf(pad).getBluetoothGatts().isEmpty(); i++) {
                for (ShadowBluetoothLeScanner.ScanParams scan : air.getActiveScans()) {
                    if (scan.scanFilters().stream().allMatch(f -> f.matches(advert))) {
                        scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advert);
                    }
                }
                Thread.sleep(50); // the search waits 3 s of real time; the pad's processor connects on its own thread
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }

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
}
