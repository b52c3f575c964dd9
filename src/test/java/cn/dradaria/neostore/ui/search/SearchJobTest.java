package cn.dradaria.neostore.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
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
import org.robolectric.shadows.ShadowLooper;

import cn.dradaria.device.R;
import json.ServerUrls;

/**
 * A keyword typed in the store search and searched reaches the store server as that keyword, and the
 * server's app fills the result list.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    private final String oldUrl = System.getProperty(ServerUrls.KEY_CN_APPSTORE);
    private final List<String> searched = new ArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // GetMultiSearchList answers one app for the keyword "racer"; the other store calls get 404.
        server.createContext("/appstore/", exchange -> {
            String form = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8), "UTF-8");
            if (!exchange.getRequestURI().getPath().endsWith("search/Search/GetMultiSearchList")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            synchronized (searched) {
                searched.add(form);
            }
            String data = form.contains("Keyword=racer") ? "{\"ResourceType\":0,\"Resource\":{\"SoftId\":42,"
                    + "\"SoftName\":\"Racer\",\"PackageName\":\"com.example.racer\",\"SoftItem\":{\"SoftItemId\":7,"
                    + "\"VersionCode\":12,\"FileUrl\":\"http://127.0.0.1/racer.apk\"}}}" : "";
            byte[] body = ("{\"StateCode\":1,\"Data\":[" + data + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(ServerUrls.KEY_CN_APPSTORE,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/appstore/");
    }

    @After
    public void tearDown() {
        server.stop(0);
        if (oldUrl != null) {
            System.setProperty(ServerUrls.KEY_CN_APPSTORE, oldUrl);
        } else {
            System.clearProperty(ServerUrls.KEY_CN_APPSTORE);
        }
    }

    @Test
    public void searchedKeywordReachesTheServerAndItsAppIsListed() throws Exception {
        // The user agreed to the consent prompt at the first start (the network refuses calls before).
        cn.dradaria.cta.CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(),
                cn.dradaria.cta.CtaDisplay.SHOW_FLAG_KEY, false);
        // GameLibraryFragmentContainer's search button starts the screen with a plain intent.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.search_name)).setText("racer");
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.search_click_view).performClick();

        RecyclerView list = null;
        for (int i = 0; i < 200 && (list == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            android.view.ViewGroup refresh = activity.findViewById(R.id.refreshLayout);
            for (int c = 0; refresh != null && c < refresh.getChildCount(); c++) {
                if (refresh.getChildAt(c) instanceof RecyclerView) {
                    list = (RecyclerView) refresh.getChildAt(c);
                }
            }
        }
        synchronized (searched) {
            assertEquals(1, searched.size());
            assertTrue(searched.get(0), searched.get(0).contains("Keyword=racer"));
        }
        assertEquals(1, list.getAdapter().getItemCount());
        activity.finish();
    }
}
