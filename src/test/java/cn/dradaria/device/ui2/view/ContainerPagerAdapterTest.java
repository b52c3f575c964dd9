package cn.dradaria.device.ui2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tab containers' pager: one page a factory, titles by position. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContainerPagerAdapterTest {

    @Test
    public void pagesComeFromTheFactoriesAndTitlesFollowTheirPosition() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ContainerPagerAdapter adapter = new ContainerPagerAdapter(
                activity.getSupportFragmentManager(), Arrays.asList("device", "game"));
        assertEquals(0, adapter.getCount());

        Fragment first = new Fragment();
        List<ContainerPagerAdapter.TabFragmentFactory> factories = new ArrayList<>();
        factories.add(() -> first);
        factories.add(Fragment::new);
        adapter.setFragments(factories);

        assertEquals(2, adapter.getCount());
        assertSame(first, adapter.getItem(0));
        // The second factory builds a new page on every call.
        assertNotSame(adapter.getItem(1), adapter.getItem(1));
        assertEquals("device", adapter.getPageTitle(0));
        assertEquals("game", adapter.getPageTitle(1));
        assertNull(adapter.getPageTitle(2));

        // A new list replaces the old one.
        adapter.setFragments(factories.subList(0, 1));
        assertEquals(1, adapter.getCount());
    }
}
