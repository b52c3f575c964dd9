package cn.dradaria.neostore.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.dradaria.cta.CtaDisplay;
import cn.dradaria.cta.CtaPrefs;
import cn.dradaria.device.R;
import cn.dradaria.server.ExdeviceServer;

/** A word searched on the PC game search screen lists the games the peripheral stand-in finds, as rows a user sees. */
@RunWith(RobolectricTestRunner.class)
public class SearchPcGameActivityTest {
    private ExdeviceServer exdevice;

    @After
    public void tearDown() {
        if (exdevice != null) {
            exdevice.stop();
        }
    }

    @Test
    public void theFoundGamesShowAsRows() throws Exception {
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false);
        exdevice = new ExdeviceServer(new File("stubs/cn/dradaria/server/exdevice"), null);
        exdevice.start(new URL(System.getProperty("server.exdevice.url")).getPort());
        SearchPcGameActivity search = Robolectric.buildActivity(SearchPcGameActivity.class).setup().visible().get();
        ((EditText) search.findViewById(R.id.search_name)).setText("r");
        search.findViewById(R.id.search_click_view).performClick();
        RecyclerView list = null;
        for (int i = 0; i < 100 && (list == null || list.getAdapter().getItemCount() < 4 || list.getChildCount() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Fragment page = search.getSupportFragmentManager().findFragmentById(R.id.content_view);
            list = page instanceof SearchPcGameResultFragment && page.getView() != null ? firstList(page.getView()) : null;
        }
        // Star Harbor, River Racer, Quiet Forest and Iron Keep; the list takes the height under the bar, its rows show
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(list.getHeight() > 0 && list.getChildAt(0).getHeight() > 0);
        assertEquals("Star Harbor", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aFailedSearchShowsTheNoNetworkText() throws Exception {
        // offline: the peripheral stand-in is not started, so the search's request fails
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false);
        SearchPcGameActivity search = Robolectric.buildActivity(SearchPcGameActivity.class).setup().visible().get();
        ((EditText) search.findViewById(R.id.search_name)).setText("r");
        search.findViewById(R.id.search_click_view).performClick();
        String noNet = search.getString(R.string.media_play_no_net);
        View page = null;
        for (int i = 0; i < 100 && (page == null || !noNet.contentEquals(((TextView) page.findViewById(R.id.tv_empty)).getText())); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Fragment shown = search.getSupportFragmentManager().findFragmentById(R.id.content_view);
            page = shown instanceof SearchPcGameResultFragment ? shown.getView() : null;
        }
        assertEquals(noNet, ((TextView) page.findViewById(R.id.tv_empty)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_empty).getVisibility());
        assertEquals(View.GONE, firstList(page).getVisibility());
    }

    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = firstList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
