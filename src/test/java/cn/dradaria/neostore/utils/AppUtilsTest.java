package cn.dradaria.neostore.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /** An installed app opened from the store gets its download's extras. */
    @Test
    public void launchAppWithBundleHandsTheExtrasToTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("from", "store");
        AppUtils.launchAppWithBundle(app.getPackageName(), extras);
        assertEquals("store", shadowOf(app).getNextStartedActivity().getStringExtra("from"));
    }
}
