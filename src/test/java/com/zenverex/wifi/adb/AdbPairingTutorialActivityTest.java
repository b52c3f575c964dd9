package com.zenverex.wifi.adb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.zenverex.gtouch.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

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

    @Test
    public void withoutItsNotificationPageTheAppsOwnSettingsPageOpens() {
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // This phone's settings have no per-app notification page: only the app-details page (for a package) and the main one.
        shadowOf((Application) context).checkActivities(true);
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        ComponentName details = new ComponentName("com.android.settings", "com.android.settings.AppDetails");
        ComponentName main = new ComponentName("com.android.settings", "com.android.settings.Settings");
        packages.addActivityIfNotPresent(details);
        packages.addActivityIfNotPresent(main);
        IntentFilter detailsFilter = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        detailsFilter.addCategory(Intent.CATEGORY_DEFAULT);
        detailsFilter.addDataScheme("package");
        packages.addIntentFilterForActivity(details, detailsFilter);
        IntentFilter mainFilter = new IntentFilter(Settings.ACTION_SETTINGS);
        mainFilter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(main, mainFilter);

        AdbPairingTutorialActivity activity = Robolectric.buildActivity(AdbPairingTutorialActivity.class).setup().get();
        activity.findViewById(R.id.notification_options).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals(Uri.fromParts("package", context.getPackageName(), null), started.getData());
    }
}
