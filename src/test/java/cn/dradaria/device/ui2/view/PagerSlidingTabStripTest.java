package cn.dradaria.device.ui2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The tab row of the device and game-library containers: one title a page, a tap shows the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PagerSlidingTabStripTest {

    @Test
    public void showsOneTitlePerPageAndATapSelectsItsPage() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        root.addView(strip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
        activity.setContentView(root);

        // A pager without an adapter has no titles to show.
        assertThrows(IllegalStateException.class, () -> strip.setViewPager(pager));

        ContainerPagerAdapter adapter = new ContainerPagerAdapter(
                activity.getSupportFragmentManager(), Arrays.asList("Devices", "My games"));
        adapter.setFragments(Arrays.asList(Fragment::new, Fragment::new));
        pager.setAdapter(adapter);
        strip.setViewPager(pager);

        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Devices", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("My games", ((TextView) tabs.getChildAt(1)).getText().toString());

        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
    }
}
