package cn.dradaria.device.ui2.ghandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.ghandle.model.AppInfo;
import cn.dradaria.device.ui2.ghandle.util.GameInfoStore;
import cn.dradaria.neostore.ContextHolder;

/** The gamepad's "add games" screen: installed launchable apps, picked ones stored as games. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InstalledGameActivityTest {

    @Before
    public void holdContext() {
        // ExternDeviceApplication does this in the app; the screens' base reads it.
        ContextHolder.init(RuntimeEnvironment.getApplication());
    }

    private static void addLauncherApp(Context context, String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    /** The screen draws its own ActionBar4 (id action_bar), so it runs without the window's action bar. */
    private static ActivityController<InstalledGameActivity> launch() {
        ActivityController<InstalledGameActivity> controller = Robolectric.buildActivity(InstalledGameActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup();
    }

    @Test
    public void pickedAppsAreStoredAsGamesAndStoredOnesAreNotOfferedAgain() {
        Context context = RuntimeEnvironment.getApplication();
        addLauncherApp(context, context.getPackageName(), "self");
        addLauncherApp(context, "com.example.racing", "Racing");
        addLauncherApp(context, "com.example.chess", "Chess");
        new GameInfoStore(context).insertGame(new AppInfo(null, "Chess", "com.example.chess", 0));

        InstalledGameActivity activity = launch().get();
        GridView grid = activity.findViewById(R.id.gvInstallApp);
        GameListAdapter adapter = (GameListAdapter) grid.getAdapter();
        // Neither this app nor the stored game is offered.
        assertEquals(1, adapter.getCount());
        assertEquals("com.example.racing", adapter.getApp(0).getPackageName());

        activity.posList.add("com.example.racing");
        activity.findViewById(R.id.btnAddGame).performClick();

        ArrayList<String> stored = new ArrayList<>();
        for (AppInfo game : new GameInfoStore(context).getGames()) {
            stored.add(game.getPackageName());
        }
        assertEquals(2, stored.size());
        assertTrue(stored.contains("com.example.racing"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withOnlyThisAppVisibleItAsksForTheAppListPermission() {
        Context context = RuntimeEnvironment.getApplication();
        addLauncherApp(context, context.getPackageName(), "self");
        ActivityController<InstalledGameActivity> controller = launch();
        assertNotNull(ShadowDialog.getLatestDialog());
        GridView grid = controller.get().findViewById(R.id.gvInstallApp);
        assertEquals(null, grid.getAdapter());
    }

    @Test
    public void appsHiddenAndShownAgainInSettingsAreListedOnReturn() {
        Context context = RuntimeEnvironment.getApplication();
        addLauncherApp(context, "com.example.racing", "Racing");
        ActivityController<InstalledGameActivity> controller = launch();
        GridView grid = controller.get().findViewById(R.id.gvInstallApp);
        assertEquals(1, grid.getAdapter().getCount());

        // The app list permission is taken back: the list empties and the permission is asked for.
        shadowOf(context.getPackageManager()).removeResolveInfosForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), "com.example.racing");
        controller.pause().resume();
        assertEquals(0, grid.getAdapter().getCount());

        // Granted again in settings: on return the apps are listed again.
        addLauncherApp(context, "com.example.racing", "Racing");
        controller.pause().resume();
        assertEquals(1, grid.getAdapter().getCount());
    }
}
