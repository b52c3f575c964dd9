package cn.dradaria.device.bluetooth.headset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import cn.dradaria.caltavo.BatteryInfo;
import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.bluetooth.headset.caltaVo.CaltaVoChecker;
import cn.dradaria.device.bluetooth.headset.repository.HeadsetRepository;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.Battery;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.BatteryLevel;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FastPairHeadsetTest {

    /** The phone's fast-pair service: one row per device type it supports. */
    public static class SupportedTypes extends ContentProvider {
        static int type;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "type"});
            cursor.addRow(new Object[]{1, type});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void refreshAndWait() throws InterruptedException {
        CaltaVoChecker.INSTANCE.refreshSupportedTypes(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 50 && !CaltaVoChecker.INSTANCE.hasDevices(); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void headsetTypeIsFoundOnlyWhenTheProviderListsType260() throws InterruptedException {
        Robolectric.setupContentProvider(SupportedTypes.class, "cn.dradaria.caltavo");
        SupportedTypes.type = 7;
        refreshAndWait();
        assertTrue(CaltaVoChecker.INSTANCE.hasDevices());
        assertFalse(CaltaVoChecker.INSTANCE.hasHeadsetType());

        SupportedTypes.type = 260;
        CaltaVoChecker.INSTANCE.refreshSupportedTypes(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 50 && !CaltaVoChecker.INSTANCE.hasHeadsetType(); i++) {
            Thread.sleep(20);
        }
        assertTrue(CaltaVoChecker.INSTANCE.hasHeadsetType());
    }

    @Test
    public void missingBudOrCaseReadsMinusOne() {
        Set<BatteryLevel> levels = new HashSet<>();
        levels.add(new BatteryLevel(Battery.LEFT_DEVICE, 80));
        levels.add(new BatteryLevel(Battery.CHARGER_CASE, 50));
        BatteryInfo info = HeadsetRepository.INSTANCE.toBatteryInfo(levels, "AA:BB:CC:DD:EE:FF", Device.TWS_HEADSET);
        assertArrayEquals(new int[]{80, -1, 50}, info.batteryLevel);
    }
}
