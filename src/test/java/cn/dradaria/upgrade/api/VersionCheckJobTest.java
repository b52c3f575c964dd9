package cn.dradaria.upgrade.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.dradaria.upgrade.config.UrlConfig;
import cn.dradaria.upgrade.http.IGetVersionListener;
import cn.dradaria.upgrade.model.VersionData;
import cn.dradaria.upgrade.util.ClientCipher;
import cn.dradaria.upgrade.util.FileChecksum;
import cn.dradaria.upgrade.util.encode.crypto.AesCrypto;

/**
 * The app's self-update check (UpgradeController) posts this app's encrypted version and package to the
 * upgrade server, and an update in the encrypted answer reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckJobTest {
    private final String oldUrl = System.getProperty(UrlConfig.KEY_BASE_URL);
    private final String[] asked = new String[1];
    private HttpServer server;

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        if (oldUrl != null) {
            System.setProperty(UrlConfig.KEY_BASE_URL, oldUrl);
        } else {
            System.clearProperty(UrlConfig.KEY_BASE_URL);
        }
        resetManager();
    }

    /** The manager is a process-wide singleton that keeps the first Application and keys it was given. */
    private static void resetManager() throws Exception {
        Field instance = NubiaUpgradeManager.class.getDeclaredField("sUpgradeManager");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void newVersionFromTheServerReachesTheListener() throws Exception {
        resetManager();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/upgrade/api/version/check", exchange -> {
            asked[0] = ClientCipher.getInstance().decrypt(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "id", "key");
            byte[] answer;
            try {
                answer = new AesCrypto().encrypt(FileChecksum.md5("key"), FileChecksum.md5("id").substring(0, 16),
                        "{\"code\":0,\"data\":{\"update\":true,\"version\":\"9.9\",\"apk_url\":\"http://127.0.0.1/a.apk\"}}")
                        .getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty(UrlConfig.KEY_BASE_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/upgrade/");
        Application app = RuntimeEnvironment.getApplication();
        VersionData[] found = new VersionData[1];
        NubiaUpgradeManager.getInstance(app, "id", "key").getVersion(app, new IGetVersionListener() {
            public void onError(int errorCode) {
            }

            public void onGetNoVersion() {
            }

            public void onGetNewVersion(VersionData versionData) {
                found[0] = versionData;
            }
        });
        for (int i = 0; i < 200 && found[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(asked[0], asked[0].contains("package_name=" + app.getPackageName()));
        assertEquals("9.9", found[0].getVersion());
    }
}
