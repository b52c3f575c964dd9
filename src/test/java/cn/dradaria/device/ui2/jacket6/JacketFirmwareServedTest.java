package cn.dradaria.device.ui2.jacket6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.dradaria.cta.CtaDisplay;
import cn.dradaria.cta.CtaPrefs;
import cn.dradaria.device.apiservice.FileDownloadListener;
import cn.dradaria.device.apiservice.OtaApi;
import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.utils.AutoOtaDialogState;
import cn.dradaria.server.ExdeviceServer;

/** A jacket's firmware check against the peripheral stand-in offers its data folder's newer firmware and downloads it with a matching MD5. */
@RunWith(RobolectricTestRunner.class)
public class JacketFirmwareServedTest {
    private ExdeviceServer server;
    private ActivityController<Jacket6ActivityV3> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        if (server != null) server.stop();
        AutoOtaDialogState.INSTANCE.setAutoShowEnabled(true);
    }

    @Test
    public void newerFirmwareIsOfferedAndDownloadedWhole() throws Exception {
        server = new ExdeviceServer(new File("stubs/cn/dradaria/server/exdevice"), null);
        server.start(new URL(System.getProperty("server.exdevice.url")).getPort());
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false);
        controller = Robolectric.buildActivity(Jacket6ActivityV3.class, new Intent(RuntimeEnvironment.getApplication(),
                Jacket6ActivityV3.class).putExtra("K_ADDRESS", "11:22:33:44:55:77")).setup();
        controller.get().onConnected("11:22:33:44:55:77");
        controller.get().onSoftwareVersion("2.0", false);
        for (int i = 0; i < 200 && (ShadowDialog.getLatestDialog() == null || server.otaReports().isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()), texts(dialog.getWindow().getDecorView()).contains("Quieter fan at low load"));
        // the app reports a download as DOWN_SUCCESS (1) only when the file's MD5 matches the offered checksum
        assertTrue(server.otaReports().toString(), server.otaReports().toString().contains("upgrade_status=1"));
        assertTrue(server.otaReports().toString(), server.otaReports().toString().contains("version_code=2.1"));
    }

    @Test
    public void downloadReportsSuccessOnceAfterTheChecksum() throws Exception {
        server = new ExdeviceServer(new File("stubs/cn/dradaria/server/exdevice"), null);
        server.start(new URL(System.getProperty("server.exdevice.url")).getPort());
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false);
        byte[] firmware = Files.readAllBytes(new File("stubs/cn/dradaria/server/exdevice/firmware/rm_charge_clip6-2.1.bin").toPath());
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(firmware)) md5.append(String.format("%02x", b));
        AtomicInteger successes = new AtomicInteger();
        OtaApi.INSTANCE.downOtaFile(System.getProperty("server.exdevice.url") + "firmware/rm_charge_clip6-2.1.bin", "2.1",
                Device.JACKET6, md5.toString(), new FileDownloadListener() {
                    @Override public void onProgressChange(long current, long total) { }
                    @Override public void onSuccess() { successes.incrementAndGet(); }
                    @Override public void onError(Integer errCode, String errDesc) { }
                    @Override public void onRedirectProgress(String url) { }
                });
        // the success report goes out after the MD5 check, just before the listener hears of it
        for (int i = 0; i < 200 && (successes.get() == 0 || server.otaReports().isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, successes.get());
    }

    @Test
    public void downloadProgressCountsUpToTheFileSize() throws Exception {
        server = new ExdeviceServer(new File("stubs/cn/dradaria/server/exdevice"), null);
        server.start(new URL(System.getProperty("server.exdevice.url")).getPort());
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false);
        long size = new File("stubs/cn/dradaria/server/exdevice/firmware/rm_charge_clip6-2.1.bin").length();
        List<Long> currents = new ArrayList<>();
        AtomicInteger ends = new AtomicInteger();
        OtaApi.INSTANCE.downOtaFile(System.getProperty("server.exdevice.url") + "firmware/rm_charge_clip6-2.1.bin", "2.1",
                Device.JACKET6, "", new FileDownloadListener() {
                    @Override public void onProgressChange(long current, long total) { currents.add(current); }
                    @Override public void onSuccess() { ends.incrementAndGet(); }
                    @Override public void onError(Integer errCode, String errDesc) { ends.incrementAndGet(); }
                    @Override public void onRedirectProgress(String url) { }
                });
        for (int i = 0; i < 200 && ends.get() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the listener hears (current, total): the bytes read so far, from none up to the whole file
        assertEquals(0L, (long) currents.get(0));
        assertEquals(size, (long) currents.get(currents.size() - 1));
    }

    private static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
