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
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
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
 * The app's self-update check (UpgradeController) asks the upgrade server with this app's encrypted
 * version and package, and an update in the encrypted answer reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckJobTest {
    private static final String ID = "app-id";
    private static final String KEY = "app-key";
    private final String oldUrl = System.getProperty(UrlConfig.KEY_BASE_URL);
    private final List<String> asked = new ArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        resetManager();
        String aesKey = FileChecksum.md5(KEY);
        String iv = FileChecksum.md5(ID).substring(0, 16);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Answers every version check with version 9.9, encrypted as the SDK expects.
        server.createContext("/upgrade/api/version/check", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (asked) {
                asked.add(ClientCipher.getInstance().decrypt(body, ID, KEY));
            }
            byte[] answer;
            try {
                answer = new AesCrypto().encrypt(aesKey, iv, "{\"code\":0,\"data\":{\"update\":true,"
                        + "\"version\":\"9.9\",\"apk_url\":\"http://127.0.0.1/app.apk\"}}").getBytes(StandardCharsets.UTF_8);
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
    }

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

    /** The manager is a process-wide singleton that keeps the first Application it was given. */
    private static void resetManager() throws Exception {
        Field instance = NubiaUpgradeManager.class.getDeclaredField("sUpgradeManager");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void newVersionFromTheServerReachesTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VersionData[] found = new VersionData[1];
        NubiaUpgradeManager.getInstance(app, ID, KEY).getVersion(app, new IGetVersionListener() {
            @Override
            public void onError(int errorCode) {
                throw new AssertionError("error " + errorCode);
            }

            @Override
            public void onGetNoVersion() {
                throw new AssertionError("no version");
            }

            @Override
            public void onGetNewVersion(VersionData versionData) {
                found[0] = versionData;
            }
        });
        for (int i = 0; i < 200 && found[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("9.9", found[0].getVersion());
        synchronized (asked) {
            assertEquals(1, asked.size());
            assertTrue(asked.get(0), asked.get(0).contains("package_name=" + app.getPackageName()));
        }
    }
}
