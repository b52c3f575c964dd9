package com.zenverex.gtouch.sdk.ota.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.ota.FirmwareRequest;
import com.zenverex.gtouch.sdk.ota.FirmwareUpdateInfo2;
import com.zenverex.gtouch.sdk.ota.entity.GameSirersionsState;
import com.zenverex.gtouch.sdk.ota.utils.UpdatePathUtils;
import com.zenverex.server.PadApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseOtaUpgraderTest {

    /** The served firmware newer than the pad's is downloaded into the (not yet made) update folder, its MD5 checked, unpacked and handed to the pad's upgrader. */
    @Test
    public void servedFirmwareIsDownloadedCheckedAndUnpacked() throws Exception {
        PadApiServer server = new PadApiServer().start();
        server.setSettings();
        try {
            Context context = ApplicationProvider.getApplicationContext();
            GameSirersionsState[] answer = new GameSirersionsState[1];
            CountDownLatch answered = new CountDownLatch(1);
            FirmwareRequest.requestFirmware(context, "GameSir-G8", "1.2.0", false, new DEResponse<GameSirersionsState, Exception>() {
                @Override public void onSuccessful(GameSirersionsState state) { answer[0] = state; answered.countDown(); }
                @Override public void onFailed(Exception e) { answered.countDown(); }
            });
            assertTrue(answered.await(10, TimeUnit.SECONDS));
            assertEquals(1, answer[0].getData().size());
            GameSirersionsState.DataBean latest = answer[0].getData().get(0);
            assertEquals("1.3.0", latest.getVer());

            // As the OTA screen builds it (OTAActivity.buildDownloadInfo).
            String url = latest.getPath();
            FirmwareUpdateInfo2 info = new FirmwareUpdateInfo2();
            info.setUpdateState(0);
            info.setChangelog(UpdatePathUtils.getUpdatePath(context) + File.separator + url.substring(url.lastIndexOf("/") + 1));
            info.setMd5(latest.getMd5file());
            info.setDeviceName(url);
            info.setFirmwareDataList(latest.getManifest());
            String[] flashed = new String[1];
            Thread upgrade = new Thread(new BaseOtaUpgrader(context, info, null) {
                @Override protected void upgradeFirmware(String firmwarePath) { flashed[0] = firmwarePath; }
            });
            upgrade.setDaemon(true);
            upgrade.start();
            upgrade.join(10000);
            assertTrue(new File(flashed[0], latest.getManifest().get(0).getBin_file()).isFile());
        } finally {
            server.stop();
            PadApiServer.clearSettings();
        }
    }

    /** A pad that answers before the upgrader starts waiting, as a connect that fails at once does, does not hang the upgrade. */
    @Test
    public void answerBeforeTheWaitDoesNotHang() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File firmware = new File(context.getCacheDir(), "answered-early.bin");
        Files.write(firmware.toPath(), new byte[]{1, 2, 3});
        FirmwareUpdateInfo2 info = new FirmwareUpdateInfo2();
        info.setUpdateState(1);
        info.setChangelog(firmware.getAbsolutePath());
        boolean[] finished = new boolean[1];
        Thread upgrade = new Thread(new BaseOtaUpgrader(context, info, null) {
            @Override protected boolean needsUnzip() { return false; }
            @Override protected void upgradeFirmware(String firmwarePath) {
                unblock();
                waitForCompletion();
                finished[0] = true;
            }
        });
        upgrade.setDaemon(true);
        upgrade.start();
        upgrade.join(5000);
        assertTrue(finished[0]);
    }
}
