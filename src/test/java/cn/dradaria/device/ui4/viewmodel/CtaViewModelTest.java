package cn.dradaria.device.ui4.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;


import cn.dradaria.neostore.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The CTA dialog of the device tab: its stored flag and the one-minute gap between showings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CtaViewModelTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
    }

    @Test
    public void showDialogStartsFromTheStoredFlag() {
        assertEquals(Boolean.TRUE, new CtaViewModel().getShowDialog().getValue());

        app.getSharedPreferences("notification_update", Context.MODE_PRIVATE)
                .edit().putBoolean("isShowDialogCTA", false).commit();
        assertEquals(Boolean.FALSE, new CtaViewModel().getShowDialog().getValue());
    }

    @Test
    public void dialogShowsAgainOnlyAfterMoreThanAMinute() {
        CtaViewModel viewModel = new CtaViewModel();
        // Never shown: lastShownTime is 0, far more than a minute ago.
        assertTrue(viewModel.shouldShowDialog());

        assertFalse(viewModel.isIntervalExceeded(130_000L, 100_000L));
        assertFalse(viewModel.isIntervalExceeded(100_000L + 60_000L, 100_000L));
        assertTrue(viewModel.isIntervalExceeded(100_000L + 60_001L, 100_000L));

        viewModel.setLastShownTime(System.currentTimeMillis());
        assertFalse(viewModel.shouldShowDialog());
        viewModel.setLastShownTime(System.currentTimeMillis() - 61_000L);
        assertTrue(viewModel.shouldShowDialog());
    }
}
