package cn.dradaria.downloadlib.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import cn.dradaria.NeoStoreComponent;
import cn.dradaria.downloadlib.db.AppStoreDbHelper;
import cn.dradaria.downloadlib.db.StoreContract;
import cn.dradaria.externdevice.start.RunApp;
import cn.dradaria.downloadlib.data.VersionBean;
import cn.dradaria.downloadlib.utils.Md5Utils;
import cn.dradaria.downloadlib.service.DownloadService;
import cn.dradaria.neostore.model.Version;
import cn.dradaria.neostore.parser.ParserUtil;

/**
 * A store app's install button queues its APK; the download service fetches it in parts from the file
 * server, and the package ends downloaded with the server's bytes in its install file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {
    private static final byte[] APK = new byte[150_000];
    private HttpServer server;
    private ServiceController<DownloadService> service;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) (i * 31 % 251);
        }
        resetManager();
        RunApp.createProviders(RuntimeEnvironment.getApplication()); // as at process start: the download provider
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Serves the APK whole or by "bytes=from-[to]" ranges.
        server.createContext("/files/racer.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = 0;
            int to = APK.length - 1;
            if (range != null) {
                String[] fromTo = range.substring("bytes=".length()).split("-", -1);
                from = Integer.parseInt(fromTo[0]);
                to = fromTo[1].isEmpty() ? to : Math.min(to, Integer.parseInt(fromTo[1]));
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + APK.length);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            exchange.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK, from, to - from + 1);
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // The service stops itself once no download waits (its answer to the last status change, on the
        // event bus's thread), and the phone then destroys it, which takes it off the bus. Before that
        // answer the registry is not reset: made after the reset, it would bind the registry and the
        // download database to this test's app, and the next test would get this test's package back.
        if (service != null) {
            for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
                Thread.sleep(50);
            }
            service.destroy();
        }
        server.stop(0);
        resetManager();
    }

    /** The download registry is a process-wide singleton bound to the Application's resolver. */
    private static void resetManager() throws Exception {
        Field instance = InstallationPackageManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        instance = AppStoreDbHelper.class.getDeclaredField("instance"); // and its database, the test's own
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The phone has free bytes in 4 KB blocks on mounted storage. */
    private InstallationPackage downloadOnWifi(int freeBlocks, String md5) throws Exception {
        return downloadOnWifi(freeBlocks, md5, null);
    }

    private InstallationPackage downloadOnWifi(int freeBlocks, String md5, String source) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // On Wi-Fi: on mobile data the service asks the user first (WifiLimitActivity).
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262_144, freeBlocks, freeBlocks);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/racer.apk";
        VersionBean bean = ParserUtil.parseSoft(new JSONObject("{\"SoftId\":42,\"SoftName\":\"Racer\","
                + "\"PackageName\":\"com.example.racer\",\"SoftItem\":{\"SoftItemId\":7,\"VersionCode\":12,"
                + "\"VersionName\":\"1.2\",\"FileMd5\":\"" + md5 + "\",\"FileSize\":" + APK.length + ",\"FileUrl\":\"" + url + "\","
                + "\"Icon\":{\"Px78\":\"" + url.replace("racer.apk", "racer.png") + "\"}}}"))
                .getAppInfoBean().getNewestVersion();
        if (source != null) {
            bean.setSource(source);
        }
        InstallationPackage pkg = new Version(bean).createInstallationPackage();

        // The install button of an app not yet downloaded (InstallButtonPresenter, DOWNLOAD_IDL).
        DownloadFacade.getInstance().updatePackage(pkg, true);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadFacade.ACTION_START_PACKAGE, start.getAction());
        service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        return pkg;
    }

    private static void waitFor(InstallationPackage pkg, InstallationPackageStatus status) throws Exception {
        for (int i = 0; i < 200 && pkg.getStatus() != status; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(status, pkg.getStatus());
    }

    @Test
    public void theDownloadedPartsUriNamesTheProvider() {
        assertEquals("content://" + RuntimeEnvironment.getApplication().getPackageName() + "/downloaded_parts",
                StoreContract.downloadedPartsUri());
    }

    @Test
    public void aStoreAppDownloadsToItsInstallFile() throws Exception {
        // 1 GB free (the engine wants 2.5 times the APK plus 200 MB).
        InstallationPackage pkg = downloadOnWifi(262_144, Md5Utils.md5Hex(APK));
        // The start-up task (15 s after the app starts) leaves a running download alone.
        Method startUp = NeoStoreComponent.class.getDeclaredMethod("startDownloadWhenStartUp");
        startUp.setAccessible(true);
        startUp.invoke(new NeoStoreComponent());
        waitFor(pkg, InstallationPackageStatus.STATUS_SUCCESS);
        assertEquals(7, pkg.getAppId());
        assertArrayEquals(APK, Files.readAllBytes(new File(pkg.getInstallFilePath()).toPath()));
        // The download list (ManageActivity) still holds it.
        assertTrue(DownloadFacade.getInstance().getAllPackages().contains(pkg));
    }

    @Test
    public void aFullStoragePausesTheDownload() throws Exception {
        InstallationPackage pkg = downloadOnWifi(1_000, "");
        waitFor(pkg, InstallationPackageStatus.STATUS_PAUSE);
        assertEquals(1001, pkg.getFailReason());
    }

    /** An ad's APK has no hash that applies to it (getMd5 is empty for the ad source): its download finishes. */
    @Test
    public void anAdAppDownloadsWhateverItsStoredMd5() throws Exception {
        InstallationPackage pkg = downloadOnWifi(262_144, "0123456789abcdef0123456789abcdef", "ad_source");
        waitFor(pkg, InstallationPackageStatus.STATUS_SUCCESS);
        assertArrayEquals(APK, Files.readAllBytes(new File(pkg.getInstallFilePath()).toPath()));
    }

    @Test
    public void aWrongMd5FailsTheDownload() throws Exception {
        InstallationPackage pkg = downloadOnWifi(262_144, "0123456789abcdef0123456789abcdef");
        waitFor(pkg, InstallationPackageStatus.STATUS_FAILURE);
        assertFalse(new File(pkg.getInstallFilePath()).exists());
    }
}
