package cn.dradaria.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import cn.dradaria.cta.CtaDisplay;
import cn.dradaria.cta.CtaPrefs;
import cn.dradaria.neogamecenter.adapter.MobileGameGridViewAdapter;
import cn.dradaria.neogamecenter.fragment.MobileGameFragment;
import cn.dradaria.neostore.data.TopicBean;
import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.model.Banner;
import cn.dradaria.neostore.model.Topic;
import cn.dradaria.neostore.parser.ParserUtil;
import cn.dradaria.neostore.ui.main.adapter.rv.AppCardViewHolder;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The game library tab lists the mobile games of the app store (a topic and its apps) and the PC game
 * store's zones and games of the peripheral server, each list in its own tab of the container.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLibraryListsTest {
    static final String MOBILE = "{\"StateCode\":1,\"Data\":[{\"ResourceType\":0,\"Resource\":{"
            + "\"TopicName\":\"Hot mobile\",\"Style\":0,\"TopicSofts\":{\"Softs\":[{\"SoftName\":\"Mobile Game B\","
            + "\"SoftItem\":{\"FileSize\":1048576}}]}}}]}";
    private static final String PC = "{\"code\":0,\"data\":{\"content\":[{\"zoneInfo\":{\"name\":\"PC zone\"},"
            + "\"appGameInfos\":[{\"gameName\":\"PC Game A\",\"currentPrice\":\"9.90\"}]}]}}";

    private HttpServer server;
    private volatile String pcAnswer = PC;
    private String appstoreUrl;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CtaPrefs.setNotificationFlag(app, CtaDisplay.SHOW_FLAG_KEY, false);
        int port = new URL(System.getProperty("server.exdevice.url")).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer = "{\"code\":0,\"data\":[]}";
            if (path.endsWith("/games-store")) {
                answer = pcAnswer;
            } else if (path.endsWith("/GetAdItemListV2")) {
                answer = body.contains("AdSpaceId=51") ? MOBILE : "{\"StateCode\":1,\"Data\":[]}";
            }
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
    public void mobileTabListsTheStoreTopicAndItsApps() throws Exception {
        String rows = listTexts(MobileGameFragment.class);
        assertTrue(rows, rows.contains("Hot mobile|"));
        assertTrue(rows, rows.contains("Mobile Game B|"));
        assertTrue(rows, rows.contains("1MB|")); // the APK's size, 1048576 bytes
    }

    @Test
    public void pcTabListsTheStoreZonesAndGames() throws Exception {
        String rows = listTexts(PCGameFragment.class);
        assertTrue(rows, rows.contains("PC zone|"));
        assertTrue(rows, rows.contains("PC Game A|"));
        assertEquals(View.GONE, shownPage.findViewById(cn.dradaria.device.R.id.iv_empty).getVisibility());
    }

    @Test
    public void pcTabWithNoGamesShowsTheEmptyArt() throws Exception {
        pcAnswer = "{\"code\":0,\"data\":{\"content\":[]}}";
        listTexts(PCGameFragment.class);
        assertEquals(View.VISIBLE, shownPage.findViewById(cn.dradaria.device.R.id.iv_empty).getVisibility());
    }

    @Test
    public void bannerWithManyAppsGetsTheManyAppsRow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Banner<Object> banner = new Banner<>();
        banner.setUiType(4); // one banner, many apps
        MobileGameGridViewAdapter adapter = new MobileGameGridViewAdapter(Collections.singletonList(banner), activity, null);
        assertTrue(adapter.createViewHolder(new android.widget.FrameLayout(activity), adapter.getItemViewType(0))
                instanceof MobileGameGridViewAdapter.BannerMoreViewHolder);
    }

    @Test
    public void videoRowKeepsOneScrollListenerWhenRebound() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicBean bean = new TopicBean();
        bean.setShowStyle(1);
        Topic<AppInfo> topic = new Topic<>(bean);
        topic.setCardStyle(Topic.TOPIC_SHOW_TYPE_SLIDE); // the video row
        topic.setList(Collections.emptyList());
        MobileGameGridViewAdapter adapter = new MobileGameGridViewAdapter(Collections.singletonList(topic), activity, null);
        RecyclerView.ViewHolder row = adapter.createViewHolder(new android.widget.FrameLayout(activity), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 0);
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        assertEquals(1, ((List<?>) listeners.get(((MobileGameGridViewAdapter.HorizontalAppVideoViewHolder) row).getBinding().recyclerViewId)).size());
    }

    @Test
    public void appCardLoadsTheAppsIcon() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppCardViewHolder card = new AppCardViewHolder(View.inflate(activity, cn.dradaria.device.R.layout.item_topic_slide_view, null));
        card.bind(activity, ParserUtil.parseSoft(new JSONObject("{\"SoftId\":42,\"SoftName\":\"Racer\",\"SoftItem\":{"
                + "\"FileUrl\":\"https://cdn.example/racer.apk\",\"Icon\":{\"Px78\":\"https://cdn.example/racer.png\"}}}")), 0, null);
        String request = String.valueOf(new DrawableImageViewTarget(card.itemView.findViewById(cn.dradaria.device.R.id.iv_app_list_icon)).getRequest());
        assertTrue(request, request.contains("model=https://cdn.example/racer.png"));
    }

    static View shownPage; // the view of the page that listTexts opened

    /** Opens the game library tab, waits for the page's list to load, and makes and binds each of its rows. */
    @SuppressWarnings("unchecked")
    static String listTexts(Class<? extends Fragment> page) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, GameLibraryFragmentContainer.Companion.newInstance()).commitNow();
        RecyclerView list = null;
        for (int i = 0; i < 100 && (list == null || list.getAdapter().getItemCount() < 3); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments().get(0)
                    .getChildFragmentManager().getFragments()) {
                if (page.isInstance(fragment) && fragment.getView() != null) {
                    shownPage = fragment.getView();
                    list = (RecyclerView) find(shownPage);
                }
            }
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        StringBuilder texts = new StringBuilder();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(row, position);
            texts.append(texts(row.itemView));
        }
        return texts.toString();
    }

    static View find(View view) {
        View found = view instanceof RecyclerView ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
