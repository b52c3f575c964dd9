package cn.dradaria.device.ui2.jacket6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.dradaria.cta.CtaDisplay;
import cn.dradaria.cta.CtaPrefs;
import cn.dradaria.device.R;
import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.bluetooth.jacket.JacketPrefs;
import cn.dradaria.device.utils.AutoOtaDialogState;

/** A connected jacket's software version is checked on ota/getUpgradeVersion; a newer forced firmware is downloaded and offered. */
@RunWith(RobolectricTestRunner.class)
public class JacketOtaCheckTest {
    private static final String ADDRESS = "11:22:33:44:55:99";
    private static final byte[] FIRMWARE = "jacket6 firmware 2.1".getBytes(StandardCharsets.UTF_8);
    private final List<String> checks = new ArrayList<>();
    private HttpServer server;
    private ActivityController<Jacket6ActivityV3> controller;

    @Before
    public void startServer() throws Exception {
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false);
        URL base = new URL(System.getProperty("server.exdevice.url"));
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(FIRMWARE)) md5.append(String.format("%02x", b));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
        server.createContext("/exdevice/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            if (path.endsWith("/fw/jacket6.bin")) {
                body = FIRMWARE;
            } else if (path.endsWith("/ota/getUpgradeVersion")) {
                synchronized (checks) {
                    checks.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                }
                body = ("{\"code\":0,\"data\":{\"version_code\":\"2.1\",\"update_content\":\"Quieter fan\",\"download_url\":\""
                        + base + "fw/jacket6.bin\",\"checksum\":\"" + md5 + "\",\"force_upgrade_type\":1}}")
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                body = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
        if (controller != null) controller.pause().stop().destroy();
        AutoOtaDialogState.INSTANCE.setAutoShowEnabled(true);
    }

    @Test
    public void versionReadIsCheckedAndNewerFirmwareOffered() throws Exception {
        controller = Robolectric.buildActivity(Jacket6ActivityV3.class,
                new Intent(RuntimeEnvironment.getApplication(), Jacket6ActivityV3.class).putExtra("K_ADDRESS", ADDRESS)).setup();
        Jacket6ActivityV3 activity = controller.get();
        activity.onConnected(ADDRESS);
        activity.onSoftwareVersion("2.0", false);

        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue("the dialog does not offer the update", texts(dialog.getWindow().getDecorView()).contains("Quieter fan"));
        synchronized (checks) {
            assertEquals(1, checks.size());
            assertTrue(checks.get(0), checks.get(0).contains("device_code=" + Device.JACKET6.getCode()));
            assertTrue(checks.get(0), checks.get(0).contains("version_code=2.0"));
        }
    }

    @Test
    public void autoTemperatureSwitchCanBeTurnedOnOnceConnected() {
        JacketPrefs.INSTANCE.setJacket6TempControl(false);
        controller = Robolectric.buildActivity(Jacket6ActivityV3.class,
                new Intent(RuntimeEnvironment.getApplication(), Jacket6ActivityV3.class).putExtra("K_ADDRESS", ADDRESS)).setup();
        Jacket6ActivityV3 activity = controller.get();
        activity.onConnected(ADDRESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the auto temperature switch cannot be used", activity.findViewById(R.id.sw_temp_control).isEnabled());
    }

    private static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
