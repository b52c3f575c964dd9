package com.zenverex.gtouch.sdk.ota.check.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.zenverex.gtouch.sdk.ota.entity.LocalFirmwarePackageData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The firmware file picked on the OTA screen (FileActivity's result) is checked for the connected pad, as
 * OTAActivity does: a package named for that pad gives its version and path; another pad's package is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalFirmwareCheckTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private boolean valid;
    private LocalFirmwarePackageData data;

    private void check(String path, String padName) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        CountDownLatch done = new CountDownLatch(1);
        FirmwareCheckUtil.checkFirmware(context, path, padName, "1.0", (isValid, result) -> {
            valid = isValid;
            data = result;
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void packageForThePadGivesItsVersionAndPath() throws Exception {
        String cyber = folder.newFile("PELDETRA-Cyber-Gamepad_firmware_1.2.3.zip").getAbsolutePath();
        check(cyber, "PELDETRA Cyber Gamepad");
        assertTrue(valid);
        assertEquals("1.2.3", data.getFirmwareVer());
        assertEquals(cyber, data.getFirmwareLocalPath());
        assertEquals("1.2.3", data.getTargetFirmwareDataBeans().get(0).getVer());

        String x2 = folder.newFile("gamesir-x2_firmware_3.1.zip").getAbsolutePath();
        check(x2, "GameSir-X2 Type-C");
        assertTrue(valid);
        assertEquals("3.1", data.getFirmwareVer());

        check(x2, "PELDETRA Cyber Gamepad");
        assertFalse(valid);
        check(new File(folder.getRoot(), "gamesir-x2_firmware_4.0.zip").getAbsolutePath(), "GameSir-X2 Type-C");
        assertFalse(valid);
        check(x2, "Unknown Pad");
        assertFalse(valid);
        assertNull(data);
    }

    @Test
    public void packageNamedInOtherLetterCaseGivesItsVersion() throws Exception {
        check(folder.newFile("peldetra-cyber-gamepad_firmware_1.2.3.zip").getAbsolutePath(), "PELDETRA Cyber Gamepad");
        assertTrue(valid);
        assertEquals("1.2.3", data.getFirmwareVer());

        check(folder.newFile("GameSir-X2_firmware_3.1.ZIP").getAbsolutePath(), "GameSir-X2 Type-C");
        assertTrue(valid);
        assertEquals("3.1", data.getFirmwareVer());

        check(folder.newFile("GameSir-Hongmo2_firmware_1.0-2.0.zip").getAbsolutePath(), "Peldetra Shadow Blade Gamepad 2");
        assertTrue(valid);
        assertEquals("1.0", data.getFirmwareVer());

        check(folder.newFile("Nubia-Gamepad_firmware_1.1-1.2.Zip").getAbsolutePath(), "Nubia Gamepad");
        assertTrue(valid);
        assertEquals("1.1-1.2", data.getFirmwareVer());

        check(folder.newFile("gamesir-x3_firmware_2.4.ZIP").getAbsolutePath(), "Gamesir-X3 Type-C");
        assertTrue(valid);
        assertEquals("2.4", data.getFirmwareVer());
    }
}
