package cn.dradaria.neostore.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.dradaria.device.R;
import cn.dradaria.neostore.view.LinewrapLayout;
import json.ServerUrls;

/**
 * A keyword typed in the store search and searched reaches the store server as that keyword, and the
 * server's app fills the result list; a failed search shows the no-network view instead.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    private final String oldUrl = System.getProperty(ServerUrls.KEY_CN_APPSTORE);
    private final List<String> searched = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private volatile int searchStatus = 200;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // GetMultiSearchList answers one app for the keyword "racer" (or searchStatus when it is not 200);
        // the screen's other lists (hot words, hot apps, suggestions) answer empty.
        server.createContext("/appstore/", exchange -> {
            String form = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8), "UTF-8");
            String path = exchange.getRequestURI().getPath();
            String answer = path.endsWith("GetTopKeywordList") || path.endsWith("GetMultiSimilarKeywordList")
                    ? "{\"StateCode\":1,\"Data\":{}}" : "{\"StateCode\":1,\"Data\":[]}";
            if (path.endsWith("GetMultiSimilarKeywordList") && ("&" + form + "&").contains("&Keyword=r&")) {
                // the suggestions for the prefix "r" answer late, after those for "ra"
                new Thread(() -> {
                    try {
                        Thread.sleep(500);
                        byte[] late = "{\"StateCode\":1,\"Data\":{\"Keywords\":[\"r-old\"]}}".getBytes(StandardCharsets.UTF_8);
                        exchange.sendResponseHeaders(200, late.length);
                        try (OutputStream out = exchange.getResponseBody()) {
                            out.write(late);
                        }
                    } catch (Exception gone) {
                        exchange.close(); // the app no longer waits for it
                    }
                }).start();
                return;
            }
            if (path.endsWith("GetMultiSimilarKeywordList") && ("&" + form + "&").contains("&Keyword=ra&")) {
                answer = "{\"StateCode\":1,\"Data\":{\"Keywords\":[\"ra-new\"]}}";
            }
            if (path.endsWith("search/Search/GetMultiSearchList")) {
                searched.add(form);
                if (searchStatus != 200) {
                    exchange.sendResponseHeaders(searchStatus, -1);
                    exchange.close();
                    return;
                }
                answer = form.contains("Keyword=racer") ? "{\"StateCode\":1,\"Data\":[{\"ResourceType\":0,"
                        + "\"Resource\":{\"SoftId\":42,\"SoftName\":\"Racer\",\"PackageName\":\"com.example.racer\","
                        + "\"SoftItem\":{\"SoftItemId\":7,\"VersionCode\":12,\"Icon\":{}}}}]}" : answer;
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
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

    /** Opens the search as GameLibraryFragmentContainer's search button does, types "racer" and searches. */
    private static SearchActivity searchRacer() {
        // The user agreed to the consent prompt at the first start (the network refuses calls before).
        cn.dradaria.cta.CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(),
                cn.dradaria.cta.CtaDisplay.SHOW_FLAG_KEY, false);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.search_name)).setText("racer");
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.search_click_view).performClick();
        return activity;
    }

    /** The result list of SearchResultFragment, once it is shown. */
    private static RecyclerView resultList(SearchActivity activity) {
        ViewGroup refresh = activity.findViewById(R.id.refreshLayout);
        for (int c = 0; refresh != null && c < refresh.getChildCount(); c++) {
            if (refresh.getChildAt(c) instanceof RecyclerView) {
                return (RecyclerView) refresh.getChildAt(c);
            }
        }
        return null;
    }

    @Test
    public void searchedKeywordReachesTheServerAndItsAppIsListed() throws Exception {
        SearchActivity activity = searchRacer();
        RecyclerView list = null;
        for (int i = 0; i < 200 && (list == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            list = resultList(activity);
        }
        assertEquals(1, searched.size());
        assertTrue(searched.get(0), searched.get(0).contains("Keyword=racer"));
        assertEquals(1, list.getAdapter().getItemCount());
        activity.finish();
    }

    @Test
    public void theSuggestionsOfAnEarlierPrefixDoNotReplaceThoseOfTheLaterOne() throws Exception {
        cn.dradaria.cta.CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(),
                cn.dradaria.cta.CtaDisplay.SHOW_FLAG_KEY, false);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // typed quickly, a letter at a time
        ((EditText) activity.findViewById(R.id.search_name)).setText("r");
        ((EditText) activity.findViewById(R.id.search_name)).setText("ra");
        StringBuilder shown = new StringBuilder();
        long newShown = 0; // then a second more, past the late answer for "r"
        for (int i = 0; i < 200 && (newShown == 0 || System.currentTimeMillis() - newShown < 1000); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            shown.setLength(0);
            texts(activity.findViewById(R.id.content_view), shown);
            newShown = newShown == 0 && shown.indexOf("|ra-new|") >= 0 ? System.currentTimeMillis() : newShown;
        }
        assertTrue(shown.toString(), shown.indexOf("|ra-new|") >= 0 && shown.indexOf("|r-old|") < 0);
        activity.finish();
    }

    private static void texts(View v, StringBuilder shown) {
        if (v instanceof android.widget.TextView) {
            shown.append('|').append(((android.widget.TextView) v).getText()).append('|');
        }
        for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) {
            texts(((ViewGroup) v).getChildAt(c), shown);
        }
    }

    @Test
    public void aFailedSearchShowsTheNoNetworkView() throws Exception {
        searchStatus = 503;
        SearchActivity activity = searchRacer();
        View empty = null;
        for (int i = 0; i < 200 && (empty == null || empty.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            RecyclerView list = resultList(activity);
            empty = list == null || searched.size() == 0 ? null : ((View) list.getParent().getParent()).findViewById(R.id.cl_empty);
        }
        assertTrue(searched.get(0), searched.get(0).contains("Keyword=racer"));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, resultList(activity).getVisibility());
        activity.finish();
    }

    /** The hot words' row layout: a word wider than the row starts the first row, not a second one. */
    @Test
    public void aHotWordWiderThanTheRowStaysOnTheFirstRow() {
        LinewrapLayout words = new LinewrapLayout(RuntimeEnvironment.getApplication());
        View word = new View(RuntimeEnvironment.getApplication());
        word.setMinimumWidth(300);
        word.setMinimumHeight(40);
        words.addView(word);
        words.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        words.layout(0, 0, 200, words.getMeasuredHeight());
        assertEquals(0, word.getTop());
        assertEquals(40, words.getMeasuredHeight());
    }

    @Test
    public void aSearchThatFindsNothingAfterAFailureShowsTheEmptyHint() throws Exception {
        searchStatus = 503;
        SearchActivity activity = searchRacer();
        // Waits until the failure hides the list and shows the no-network view.
        for (int i = 0; i < 200 && (searched.isEmpty() || resultList(activity) == null
                || resultList(activity).getVisibility() != View.GONE); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Fragment failed = activity.getSupportFragmentManager().findFragmentById(R.id.content_view);
        searchStatus = 200;
        ((EditText) activity.findViewById(R.id.search_name)).setText("nothing");
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.search_click_view).performClick();
        View page = null;
        for (int i = 0; i < 200 && (page == null || searched.size() < 2
                || page.findViewById(R.id.cl_empty).getVisibility() != View.VISIBLE
                || resultList(activity).getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_view);
            page = shown instanceof SearchResultFragment && shown != failed ? shown.getView() : null;
        }
        assertTrue(searched.get(1), searched.get(1).contains("Keyword=nothing"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_empty).getVisibility());
        assertNotEquals(activity.getString(R.string.media_play_no_net),
                ((TextView) page.findViewById(R.id.tv_empty)).getText().toString());
        activity.finish();
    }

    @Test
    public void aWordWithNoSuggestionsAfterAFailedSearchShowsNoNoNetworkMessage() throws Exception {
        searchStatus = 503;
        SearchActivity activity = searchRacer();
        for (int i = 0; i < 200 && (searched.isEmpty() || resultList(activity) == null
                || resultList(activity).getVisibility() != View.GONE); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ((EditText) activity.findViewById(R.id.search_name)).setText("nothing");
        View page = null;
        for (int i = 0; i < 200 && (page == null
                || page.findViewById(R.id.cl_empty).getVisibility() != View.VISIBLE
                || page.findViewById(R.id.rv_device_list).getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_view);
            page = shown instanceof RealTimeSearchFragment ? shown.getView() : null;
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_empty).getVisibility());
        assertNotEquals(activity.getString(R.string.media_play_no_net),
                ((TextView) page.findViewById(R.id.tv_empty)).getText().toString());
        activity.finish();
    }
}
