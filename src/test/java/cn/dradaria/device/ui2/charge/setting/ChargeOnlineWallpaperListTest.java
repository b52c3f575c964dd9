package cn.dradaria.device.ui2.charge.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cn.dradaria.cta.CtaDisplay;
import cn.dradaria.cta.CtaPrefs;
import cn.dradaria.device.ui2.charge.adapter.ImageData;

/** The charger's screen settings open on the online wallpapers: the first root theme category's page from the server. */
@RunWith(RobolectricTestRunner.class)
public class ChargeOnlineWallpaperListTest {
    private final List<String> requests = new ArrayList<>();
    private HttpServer server;
    private int pageSize = 1;
    private ActivityController<ChargeScreenSettingActivityV4> controller;

    @Before
    public void startServer() throws Exception {
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1",
                new URL(System.getProperty("server.exdevice.url")).getPort()), 0);
        server.createContext("/exdevice/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            synchronized (requests) {
                requests.add(path.substring(path.indexOf("api/")) + " " + new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            }
            String body = path.endsWith("/theme/category/root")
                    ? "{\"code\":0,\"data\":[{\"id\":7,\"categoryName\":\"Static\",\"summary\":\"\",\"icon\":\"\",\"halfIcon\":\"\"}]}"
                    : "{\"code\":0,\"data\":{\"totalCount\":40,\"content\":["
                    + String.join(",", java.util.Collections.nCopies(pageSize, "{\"name\":\"Aurora\",\"fileUrl\":\"http://127.0.0.1/aurora.png\",\"fileSize\":1024,\"designerName\":\"Studio\"}")) + "]}}";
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
    public void firstCategoryWallpapersAreListed() throws Exception {
        ChargeOnlineScreenListFragment list = openList();
        List<ImageData> images = list.getViewModel().getImages().getValue();
        assertEquals(1, images.size());
        assertEquals("Aurora", images.get(0).getText());
        assertEquals("Studio", images.get(0).getTitle()); // the wallpaper page shows it after the size
        synchronized (requests) {
            assertEquals(2, requests.size());
            assertTrue(requests.get(0), requests.get(0).startsWith("api/v1/theme/category/root"));
            assertTrue(requests.get(1), requests.get(1).startsWith("api/v1/theme/recharger/staticWallpaper/listByCategory"));
            assertTrue(requests.get(1), requests.get(1).contains("\"categoryId\":7") && requests.get(1).contains("\"pageNo\":1"));
        }
    }

    /** A full page leaves more to load: pulling the list up asks for the next page. */
    @Test
    public void pullingUpLoadsTheNextPage() throws Exception {
        pageSize = 20;
        ChargeOnlineScreenListFragment list = openList();
        SmartRefreshLayout refreshLayout = controller.get().findViewById(cn.dradaria.device.R.id.refreshLayout);
        assertTrue(refreshLayout.autoLoadMore());
        for (int i = 0; i < 200 && list.getViewModel().getImages().getValue().size() < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(40, list.getViewModel().getImages().getValue().size());
        synchronized (requests) {
            assertTrue(requests.toString(), requests.get(2).contains("\"pageNo\":2"));
        }
    }

    private ChargeOnlineScreenListFragment openList() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeScreenSettingActivityV4.class)
                .putExtra("K_ADDRESS", "11:22:33:44:55:88");
        controller = Robolectric.buildActivity(ChargeScreenSettingActivityV4.class, intent).setup();
        ChargeOnlineScreenListFragment list = null;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChargeOnlineScreenListFragment) list = (ChargeOnlineScreenListFragment) fragment;
        }
        assertTrue("the online wallpaper page is not shown", list != null);
        for (int i = 0; i < 200 && list.getViewModel().getImages().getValue().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
