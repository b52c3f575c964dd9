package cn.dradaria.device.ui.wiki.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dradaria.cta.CtaDisplay;
import cn.dradaria.cta.CtaPrefs;
import cn.dradaria.device.R;
import cn.dradaria.device.utils.DeviceNavigationKt;

/** A device's info page opened from the list shows one chosen tag, whose text is the one below the tags. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1",
                new URL(System.getProperty("server.exdevice.url")).getPort()), 0);
        server.createContext("/exdevice/", exchange -> {
            byte[] bytes = ("{\"code\":0,\"data\":{\"id\":31,\"deviceName\":\"Jacket 6\",\"labelList\":["
                    + "{\"label\":\"Cooling power\",\"labelContent\":\"12 W\"},{\"label\":\"Weight\",\"labelContent\":\"66 g\"}]}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void tappingATagUnmarksTheOneBefore() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigationKt.openDeviceInfo(host, 31, "Jacket 6");
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(DeviceInfoActivity.class, intent).setup().get();
        TagFlowLayout tags = activity.findViewById(R.id.flowlayout);
        for (int i = 0; i < 200 && tags.getChildCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tags.getChildAt(1).performClick();
        assertEquals("66 g", ((TextView) activity.findViewById(R.id.tv_tag_des)).getText().toString());
        assertFalse(((TagView) tags.getChildAt(0)).isChecked());
    }
}
