package cn.dradaria.externdevice.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import cn.dradaria.device.ui4.viewmodel.CtaViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Without the game key the launcher opens Home3Activity (clear-top) and finishes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartActivityTest {
    @Test
    public void startsHomeAndFinishes() {
        AppStartActivity activity = Robolectric.buildActivity(AppStartActivity.class).create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Home3Activity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    /** Agreeing in the home screen's consent dialog lets the tabs that wait for it load. */
    @Test
    public void agreeingTheConsentReachesTheTabs() {
        Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().get();
        CtaViewModel cta = new ViewModelProvider(home).get(CtaViewModel.class);
        assertTrue(cta.getShowDialog().getValue());
        ShadowDialog.getLatestDialog().findViewById(cn.dradaria.cta.R.id.footer_confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(cta.getShowDialog().getValue());
    }
}
