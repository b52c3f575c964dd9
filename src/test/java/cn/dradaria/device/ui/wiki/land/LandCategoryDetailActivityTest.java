package cn.dradaria.device.ui.wiki.land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.annotation.Config;

import cn.dradaria.cta.CtaDisplay;
import cn.dradaria.cta.CtaPrefs;
import cn.dradaria.device.R;
import cn.dradaria.device.utils.DeviceNavigationKt;

/**
 * The landscape wiki: a category opened from the device list shows its first device's detail from pedia/list and
 * pedia/getDeviceDetail, and the buy button opens the shop link.
 */
@RunWith(RobolectricTestRunner.class)
public class LandCategoryDetailActivityTest {
    private static final String SHOP_LINK = "nubiashop://cn.dradaria.nubiashop/webCampaign?linkType=1&linkUrl=p11";
    private final List<String> requests = new ArrayList<>();
    private HttpServer server;
    private ActivityController<LandCategoryDetailActivity> controller;

    @Before
    public void startServer() throws Exception {
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1",
                new URL(System.getProperty("server.exdevice.url")).getPort()), 0);
        server.createContext("/exdevice/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            synchronized (requests) {
                requests.add(uri.substring(uri.indexOf("pedia/")));
            }
            String body = uri.contains("pedia/list")
                    ? "{\"code\":0,\"data\":[{\"id\":4,\"classifyName\":\"Pads\",\"pos\":1,\"resourceList\":[{\"id\":21}]},"
                    + "{\"id\":3,\"classifyName\":\"Jackets\",\"pos\":2,\"resourceList\":[{\"id\":11,\"deviceName\":\"Jacket 6\"},{\"id\":12}]}]}"
                    : uri.contains("resourceId=12")
                    ? "{\"code\":0,\"data\":{\"id\":12,\"deviceName\":\"Jacket 5\",\"deviceCode\":\"jacket5\",\"isBuy\":0}}"
                    : "{\"code\":0,\"data\":{\"id\":11,\"deviceName\":\"Jacket 6\",\"deviceCode\":\"jacket6\",\"isBuy\":1,"
                    + "\"buyH5Url\":\"https://shop.example/p/11\",\"buyDeeplinkUrl\":\"" + SHOP_LINK + "\","
                    + "\"imageList\":[{\"imageUrl\":\"http://127.0.0.1/jacket6.png\"}],"
                    + "\"labelList\":[{\"label\":\"Fan\",\"labelContent\":\"Silent fan\"}]}}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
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
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "land")
    public void categoryShowsItsFirstDeviceDetailAndBuyOpensTheShop() throws Exception {
        // The intent openLandCategoryDetail builds for the tapped category.
        ActivityController<android.app.Activity> host = Robolectric.buildActivity(android.app.Activity.class).setup();
        DeviceNavigationKt.openLandCategoryDetail(host.get(), 3, "Jackets");
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        controller = Robolectric.buildActivity(LandCategoryDetailActivity.class, intent).setup();
        LandCategoryDetailActivity activity = controller.get();

        View buy = activity.findViewById(R.id.btn_buy);
        TextView desc = activity.findViewById(R.id.tv_tag_des);
        for (int i = 0; i < 200 && !"Silent fan".contentEquals(desc.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Silent fan", desc.getText().toString());
        // The detail starts on the landscape screen under its pictures, not pushed below it.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        desc.getLocationInWindow(at);
        assertTrue(desc.isShown() && desc.getHeight() > 0 && at[1] < activity.getWindow().getDecorView().getHeight());
        synchronized (requests) {
            assertTrue(requests.toString(), requests.contains("pedia/getDeviceDetail?resourceId=11"));
        }
        assertEquals(View.VISIBLE, buy.getVisibility());
        buy.performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals(SHOP_LINK, shop.getDataString());
        host.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "land")
    public void aDeviceWithoutLabelsClearsTheTagsOfThePreviousOne() throws Exception {
        ActivityController<android.app.Activity> host = Robolectric.buildActivity(android.app.Activity.class).setup();
        DeviceNavigationKt.openLandCategoryDetail(host.get(), 3, "Jackets");
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        controller = Robolectric.buildActivity(LandCategoryDetailActivity.class, intent).setup();
        LandCategoryDetailActivity activity = controller.get();

        TextView desc = activity.findViewById(R.id.tv_tag_des);
        ViewGroup tags = activity.findViewById(R.id.flowlayout);
        for (int i = 0; i < 200 && !"Silent fan".contentEquals(desc.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, tags.getChildCount());
        // The second device of the category has no labels.
        RecyclerView devices = activity.findViewById(R.id.rv_category);
        devices.findViewHolderForAdapterPosition(1).itemView.performClick();
        for (int i = 0; i < 200 && "Silent fan".contentEquals(desc.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        synchronized (requests) {
            assertTrue(requests.toString(), requests.contains("pedia/getDeviceDetail?resourceId=12"));
        }
        assertEquals(0, tags.getChildCount());
        assertEquals("", desc.getText().toString());
        assertFalse(desc.isShown());
        host.pause().stop().destroy();
    }
}
