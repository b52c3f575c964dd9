package cn.dradaria.device.ui2.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.dradaria.cta.CtaDisplay;
import cn.dradaria.cta.CtaPrefs;
import cn.dradaria.device.R;
import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.ui2.charge.upgrade.OtaDialogHelper;

/**
 * The charger reports its firmware version (device-name characteristic); the screen asks the exdevice server's
 * ota/getUpgradeVersion, downloads the newer file, then shows the new-version row and, for a forced upgrade, the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeOtaCheckTest {
    private static final String ADDRESS = "11:22:33:44:55:66";
    private static final byte[] FIRMWARE = "charger firmware 1.0.1".getBytes(StandardCharsets.UTF_8);
    private final List<String> checks = new ArrayList<>();
    private HttpServer server;
    private ActivityController<ChargeActivityV3> controller;

    @Before
    public void startServer() throws Exception {
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false);
        URL base = new URL(System.getProperty("server.exdevice.url"));
        String md5 = toHex(MessageDigest.getInstance("MD5").digest(FIRMWARE));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
        server.createContext("/exdevice/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            if (path.endsWith("/fw/charge.bin")) {
                body = FIRMWARE;
            } else if (path.endsWith("/ota/getUpgradeVersion")) {
                synchronized (checks) {
                    checks.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                }
                body = ("{\"code\":0,\"message\":\"\",\"data\":{\"device_code\":\"" + Device.CHARGE.getCode()
                        + "\",\"version_code\":\"1.0.1\",\"version_name\":\"1.0.1\",\"update_content\":\"Faster charging\","
                        + "\"download_url\":\"" + base + "fw/charge.bin\",\"checksum\":\"" + md5
                        + "\",\"force_upgrade_type\":1}}").getBytes(StandardCharsets.UTF_8);
            } else {
                body = "{\"code\":0,\"message\":\"\"}".getBytes(StandardCharsets.UTF_8);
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
        OtaDialogHelper.INSTANCE.dismissDialog();
        OtaDialogHelper.INSTANCE.reset();
    }

    @Test
    public void reportedVersionIsCheckedAndNewerFirmwareOffered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(ChargeActivityV3.class,
                new Intent(app, ChargeActivityV3.class).putExtra("K_ADDRESS", ADDRESS)).setup();
        ChargeActivityV3 activity = controller.get();
        activity.onConnected(ADDRESS);
        activity.onCommandNotify("252062ea-2354-4168-95f8-0a874ac0958e", "00001010-0000-1000-8000-00805f9b34fb",
                "1.0.0".getBytes(StandardCharsets.UTF_8));

        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue("the dialog does not offer the update", texts(dialog.getWindow().getDecorView()).contains("Faster charging"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_ota_new).getVisibility());
        synchronized (checks) {
            assertEquals(1, checks.size());
            assertTrue(checks.get(0), checks.get(0).contains("device_code=" + Device.CHARGE.getCode()));
            assertTrue(checks.get(0), checks.get(0).contains("version_code=1.0.0"));
        }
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

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
