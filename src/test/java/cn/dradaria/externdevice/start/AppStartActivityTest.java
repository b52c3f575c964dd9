package cn.dradaria.externdevice.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
