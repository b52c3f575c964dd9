package cn.dradaria.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;

import cn.dradaria.externdevice.upgrade.UpgradeController;
import cn.dradaria.upgrade.api.NubiaUpgradeManager;
import cn.dradaria.upgrade.config.UrlConfig;
import cn.dradaria.upgrade.server.UpgradeServer;
import cn.dradaria.upgrade.service.UpgradeDownloadService;

/**
 * Settings -> Check upgrade opens the upgrade screen, which shows the self-update stand-in's newer version; on
 * confirm the package is downloaded, its MD5 checked, and handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeScreenTest {
    private final String oldUrl = System.getProperty(UrlConfig.KEY_BASE_URL);
    private UpgradeServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
        if (oldUrl != null) {
            System.setProperty(UrlConfig.KEY_BASE_URL, oldUrl);
        } else {
            System.clearProperty(UrlConfig.KEY_BASE_URL);
        }
        reset();
    }

    /** The controller and the manager are process-wide singletons. */
    private static void reset() throws Exception {
        Field manager = NubiaUpgradeManager.class.getDeclaredField("sUpgradeManager");
        manager.setAccessible(true);
        manager.set(null, null);
        Field controller = UpgradeController.class.getDeclaredField("instance");
        controller.setAccessible(true);
        controller.set(null, null);
    }

    private static void waitFor(TextView view, String text) throws Exception {
        for (int i = 0; i < 200 && !view.getText().toString().contains(text); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(view.getText().toString(), view.getText().toString().contains(text));
    }

    @Test
    public void checkUpgradeShowsTheNewVersionAndInstallsItsDownload() throws Exception {
        reset();
        server = new UpgradeServer(UpgradeServer.DEFAULT_DATA).start();
        System.setProperty(UrlConfig.KEY_BASE_URL, server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262_144, 262_144, 262_144);

        // As SettingFragment's Check upgrade starts it.
        Intent check = new Intent("cn.dradaria.externdevice.upgrade").putExtra("state", 0).setPackage(app.getPackageName());
        assertEquals(UpgradeActivity.class.getName(),
                app.getPackageManager().resolveActivity(check, 0).activityInfo.name);
        UpgradeActivity screen = Robolectric.buildActivity(UpgradeActivity.class, check).setup().get();
        waitFor(screen.findViewById(R.id.dialog_title), "3.5.0");

        screen.findViewById(R.id.dialog_button_ok).performClick();
        for (int started = 0; started < 2; started++) {
            Intent command = shadowOf(app).getNextStartedService();
            assertEquals(UpgradeDownloadService.class.getName(), command.getComponent().getClassName());
            Robolectric.buildService(UpgradeDownloadService.class, command).create().startCommand(0, 1);
            if (started == 0) {
                waitFor(screen.findViewById(R.id.dialog_title), app.getString(R.string.upgrade_download_complete));
            }
        }
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            install = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
