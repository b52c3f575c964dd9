package cn.dradaria.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.dradaria.cta.CtaDisplay;
import cn.dradaria.cta.CtaPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store's paging lists follow a finger: a pull down refreshes and a scroll to the end pages, and both settle. */
@RunWith(RobolectricTestRunner.class)
public class StoreListPullTest {
    private final List<String> requests = new ArrayList<>();
    private HttpServer server;
    private String appstoreUrl;

    @Before
    public void setUp() throws Exception {
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false);
        int port = new URL(System.getProperty("server.exdevice.url")).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (requests) {
                requests.add(path.substring(path.lastIndexOf('/') + 1) + " " + body);
            }
            String answer = path.endsWith("/zone-games") && body.contains("\"specialZoneId\":3") ? zonePage(body)
                    : path.endsWith("/zone-games")
                    ? "{\"code\":0,\"data\":{\"content\":[{\"gameName\":\"PC Game A\"},{\"gameName\":\"PC Game B\"}]}}"
                    : body.contains("AdSpaceId=51") && body.matches(".*PageNo=1(&.*)?") ? GameLibraryListsTest.MOBILE
                    : path.endsWith("/games-store") ? "{\"code\":0,\"data\":{\"content\":[]}}" : "{\"StateCode\":1,\"Data\":[]}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        appstoreUrl = System.getProperty("server.cnappstore.url");
        System.setProperty("server.cnappstore.url", "http://127.0.0.1:" + port + "/appstore/");
    }

    @After
    public void tearDown() {
        server.stop(0);
        if (appstoreUrl == null) {
            System.clearProperty("server.cnappstore.url");
        } else {
            System.setProperty("server.cnappstore.url", appstoreUrl);
        }
    }

    @Test
    public void pullingAZoneListDownAsksItsFirstPageAgain() throws Exception {
        FragmentActivity zone = Robolectric.buildActivity(PCGameListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PCGameListActivity.class).putExtra("zoneId", 2)).setup().get();
        SmartRefreshLayout refreshLayout = zone.findViewById(cn.dradaria.device.R.id.refreshLayout);
        RecyclerView list = (RecyclerView) GameLibraryListsTest.find(refreshLayout);
        settle(refreshLayout, list);
        synchronized (requests) {
            requests.clear();
        }
        drag(refreshLayout, 400);
        settle(refreshLayout, list);
        synchronized (requests) {
            assertEquals(requests.toString(), 1, requests.size());
            assertTrue(requests.toString(), requests.get(0).contains("\"pageNo\":1"));
        }
        assertEquals(RefreshState.None, refreshLayout.getState());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aZoneListPulledDownPagesOnFromItsSecondPage() throws Exception {
        FragmentActivity zone = Robolectric.buildActivity(PCGameListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PCGameListActivity.class).putExtra("zoneId", 3)).setup().get();
        SmartRefreshLayout refreshLayout = zone.findViewById(cn.dradaria.device.R.id.refreshLayout);
        RecyclerView list = (RecyclerView) GameLibraryListsTest.find(refreshLayout);
        settle(refreshLayout, list);
        scrollToEnd(refreshLayout, list);
        scrollToEnd(refreshLayout, list);
        assertEquals(45, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        drag(refreshLayout, 400);
        settle(refreshLayout, list);
        synchronized (requests) {
            requests.clear();
        }
        scrollToEnd(refreshLayout, list);
        synchronized (requests) {
            assertTrue(requests.toString(), requests.get(0).contains("\"pageNo\":2"));
        }
        assertEquals(40, list.getAdapter().getItemCount());
    }

    @Test
    public void scrollingTheMobileTabToItsEndLoadsTheNextPage() throws Exception {
        GameLibraryListsTest.listTexts(cn.dradaria.neogamecenter.fragment.MobileGameFragment.class);
        SmartRefreshLayout refreshLayout = GameLibraryListsTest.shownPage.findViewById(cn.dradaria.device.R.id.refreshLayout);
        RecyclerView list = (RecyclerView) GameLibraryListsTest.find(refreshLayout);
        int rows = list.getAdapter().getItemCount();
        drag(refreshLayout, -400);
        settle(refreshLayout, list);
        synchronized (requests) {
            assertTrue(requests.toString(), requests.get(requests.size() - 1).contains("PageNo=2"));
        }
        assertEquals(RefreshState.None, refreshLayout.getState());
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /** Zone 3 holds 45 games: pages 1 and 2 are full, page 3 holds 5 and later pages none. */
    private static String zonePage(String body) {
        int pageNo = Integer.parseInt(body.replaceAll(".*\"pageNo\":(\\d+).*", "$1"));
        return "{\"code\":0,\"data\":{\"content\":["
                + String.join(",", Collections.nCopies(pageNo < 3 ? 20 : pageNo == 3 ? 5 : 0, "{\"gameName\":\"PC Game A\"}")) + "]}}";
    }

    /** Scrolls the list to its last row, drags a finger up there, and waits for the next page. */
    private static void scrollToEnd(SmartRefreshLayout refreshLayout, RecyclerView list) throws InterruptedException {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(refreshLayout, -400);
        settle(refreshLayout, list);
    }

    /** Drags a finger from the middle of the view by dy pixels (down when positive) and lifts it. */
    private static void drag(View view, int dy) {
        int x = view.getWidth() / 2;
        int y = view.getHeight() / 2;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Runs the main looper until the refresh layout is idle again and the list holds rows. */
    private static void settle(SmartRefreshLayout refreshLayout, RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 100 && (refreshLayout.getState() != RefreshState.None
                || list.getAdapter().getItemCount() == 0 || i < 10); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
