package cn.dradaria.device.ui2.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.dradaria.cta.CtaDisplay;
import cn.dradaria.cta.CtaPrefs;
import cn.dradaria.device.ui2.charge.upgrade.ChargeUpgradeCallback;
import cn.dradaria.device.ui2.charge.upgrade.OtaDialogHelper;
import cn.dradaria.device.ui2.charge.upgrade.OtaSender;
import cn.dradaria.server.ExdeviceServer;

/** The charger's firmware package from the peripheral stand-in unpacks to a newer app file, which the update starts sending. */
@RunWith(RobolectricTestRunner.class)
public class ChargeFirmwareServedTest {
    private static final String ADDRESS = "11:22:33:44:55:69";
    private ExdeviceServer server;
    private ActivityController<ChargeActivityV3> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        if (server != null) server.stop();
        OtaDialogHelper.INSTANCE.dismissDialog();
        OtaDialogHelper.INSTANCE.reset();
    }

    @Test
    public void servedPackageStartsTheAppUpdate() throws Exception {
        server = new ExdeviceServer(new File("stubs/cn/dradaria/server/exdevice"), null);
        server.start(new URL(System.getProperty("server.exdevice.url")).getPort());
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false);
        controller = Robolectric.buildActivity(ChargeActivityV3.class, new Intent(RuntimeEnvironment.getApplication(),
                ChargeActivityV3.class).putExtra("K_ADDRESS", ADDRESS)).setup();
        ChargeActivityV3 activity = controller.get();
        activity.onConnected(ADDRESS);
        // The charger reports its firmware version (a letter and digits).
        activity.onCommandNotify("252062ea-2354-4168-95f8-0a874ac0958e", "00001010-0000-1000-8000-00805f9b34fb",
                "V31".getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < 200 && server.otaReports().isEmpty(); i++) { // the package is downloaded (and reported)
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.onClickStartOta();
        Object presenter = ReflectionHelpers.callInstanceMethod(activity, "getPresenter");
        for (int i = 0; i < 100 && !"APP_SENDING".equals(String.valueOf((Object) ReflectionHelpers.getField(presenter, "otaState"))); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("APP_SENDING", String.valueOf((Object) ReflectionHelpers.getField(presenter, "otaState")));
    }

    /** A forced update reported while the update is being sent doesn't offer the update again. */
    @Test
    public void newVersionReportDuringTheUpdateOpensNoSecondOffer() throws Exception {
        server = new ExdeviceServer(new File("stubs/cn/dradaria/server/exdevice"), null);
        server.start(new URL(System.getProperty("server.exdevice.url")).getPort());
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false);
        controller = Robolectric.buildActivity(ChargeActivityV3.class, new Intent(RuntimeEnvironment.getApplication(),
                ChargeActivityV3.class).putExtra("K_ADDRESS", ADDRESS)).setup();
        ChargeActivityV3 activity = controller.get();
        activity.onConnected(ADDRESS);
        activity.onCommandNotify("252062ea-2354-4168-95f8-0a874ac0958e", "00001010-0000-1000-8000-00805f9b34fb",
                "V31".getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < 200 && server.otaReports().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.onClickStartOta();
        Object presenter = ReflectionHelpers.callInstanceMethod(activity, "getPresenter");
        for (int i = 0; i < 100 && !"APP_SENDING".equals(String.valueOf((Object) ReflectionHelpers.getField(presenter, "otaState"))); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("APP_SENDING", String.valueOf((Object) ReflectionHelpers.getField(presenter, "otaState")));
        Dialog shown = ShadowDialog.getLatestDialog();

        activity.hasNewOta(true, "V31", "V32", 1, "New wallpaper formats");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    /** A 0x1800-byte app file from address 0 takes two 0x1000 blocks: only those are wiped, then the first chunk goes. */
    @Test
    public void onlyTheBlocksOfTheAppFileAreWiped() throws Exception {
        File file = File.createTempFile("charge_app", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[0x1800]);
        List<byte[]> frames = new ArrayList<>();
        OtaSender sender = new OtaSender(file, new ChargeUpgradeCallback() {
            @Override public void onDataReceived(byte[] data) { synchronized (frames) { frames.add(data); } }
            @Override public void onStateChanged(int state) { }
            @Override public void onUpgradeProgress(int progress) { }
        }, 500);
        sender.onReceive(new byte[] {0, 0x01, 0, 0, 0, 0, 0, 0}); // the charger starts at address 0
        byte[] frame = nextFrame(frames, 1);
        assertEquals(0x03, frame[0]);
        sender.onReceive(new byte[] {0, 0x03, 0, 0, 0, 0, 0, 0}); // block 0 wiped
        frame = nextFrame(frames, 2);
        assertEquals(0x03, frame[0]);
        assertEquals(0x10, frame[4]); // block 0x1000
        sender.onReceive(new byte[] {0, 0x03, 0, 0, 0, 0x10, 0, 0}); // block 0x1000 wiped
        frame = nextFrame(frames, 3);
        assertEquals("a block past the file is wiped", 0x05, frame[0]);
        assertEquals(0, frame[3] | frame[4] | frame[5] | frame[6]); // the chunk at address 0
    }

    private static byte[] nextFrame(List<byte[]> frames, int count) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            synchronized (frames) {
                if (frames.size() >= count) return frames.get(count - 1);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no frame " + count);
    }
}
