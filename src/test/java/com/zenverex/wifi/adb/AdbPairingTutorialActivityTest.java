package com.zenverex.wifi.adb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.zenverex.gtouch.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdbPairingTutorialActivityTest {

    @Test
    public void stepsOpenDeveloperSettingsAndBackCloses() {
        AdbPairingTutorialActivity activity = Robolectric.buildActivity(AdbPairingTutorialActivity.class).setup().get();

        activity.findViewById(R.id.developer_options_open).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blockedNotificationsShowTheWayToAllowThem() {
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);

        AdbPairingTutorialActivity activity = Robolectric.buildActivity(AdbPairingTutorialActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.notification_disabled_text).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.notification_enabled_text).getVisibility());
        activity.findViewById(R.id.notification_options).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
