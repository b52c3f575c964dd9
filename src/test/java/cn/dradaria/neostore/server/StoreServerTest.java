package cn.dradaria.neostore.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import cn.dradaria.cta.CtaDisplay;
import cn.dradaria.cta.CtaPrefs;
import cn.dradaria.downloadlib.db.AppStoreDbHelper;
import cn.dradaria.downloadlib.db.StoreContract;
import cn.dradaria.downloadlib.model.DownloadFacade;
import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.downloadlib.model.InstallationPackageManager;
import cn.dradaria.downloadlib.model.InstallationPackageStatus;
import cn.dradaria.downloadlib.service.DownloadService;
import cn.dradaria.externdevice.start.Home3Activity;
import cn.dradaria.externdevice.start.RunApp;
import cn.dradaria.neogamecenter.activity.RankAppListActivity;
import cn.dradaria.neostore.utils.CommonUtils3;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;
import json.ServerUrls;

/**
 * With the store stand-in behind the app, the game library's mobile games tab lists the data folder's topics and
 * their apps with their sizes, each banner shows the picture the stand-in serves, and an app's install button downloads its APK from the stand-in, which My -> download
 * management then lists with its size and served icon; the hot words' rank list shows the ranked apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp") // a tall screen, so that the whole list is laid out
public class StoreServerTest {
    private final String oldUrl = System.getProperty(ServerUrls.KEY_CN_APPSTORE);
    private final String oldAuthority = StoreContract.authority; // the download provider sets it when made
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        resetManager();
        server = new StoreServer(StoreServer.DEFAULT_DATA).start();
        System.setProperty(ServerUrls.KEY_CN_APPSTORE, server.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        if (oldUrl != null) {
            System.setProperty(ServerUrls.KEY_CN_APPSTORE, oldUrl);
        } else {
            System.clearProperty(ServerUrls.KEY_CN_APPSTORE);
        }
        StoreContract.authority = oldAuthority;
        resetManager();
    }

    /** The download registry is a process-wide singleton bound to the Application's resolver. */
    private static void resetManager() throws Exception {
        Field instance = InstallationPackageManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        instance = AppStoreDbHelper.class.getDeclaredField("instance"); // and its database, the test's own
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void theMobileGamesTabListsTheStoreAndAnAppDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Home3Activity home = openGameLibrary(app);
        StringBuilder texts = new StringBuilder();
        collect(home.getWindow().getDecorView(), texts, null);
        assertTrue(texts.toString(), texts.indexOf("Hot games") >= 0 && texts.indexOf("Arcade") >= 0);
        assertTrue(texts.toString(), texts.indexOf("Block Puzzle") >= 0);
        // the Star Racer banner's app shows its APK's size (3,278 bytes) as a size
        assertTrue(texts.toString(), texts.indexOf("|" + CommonUtils3.formatSizeShort(3278) + "|") >= 0 && texts.indexOf("|3278|") < 0);

        InstallationPackage pkg = downloadFirstApp(app, home);
        File apk = new File(StoreServer.DEFAULT_DATA, "apks/" + pkg.getPackageName().substring("com.example.".length()) + ".apk");
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(new File(pkg.getInstallFilePath()).toPath()));
    }

    @Test
    public void eachBannerOfTheGameLibraryShowsAServedPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Home3Activity home = openGameLibrary(app);
        com.youth.banner.Banner<?, ?> banner = home.findViewById(app.getResources().getIdentifier("banner", "id", app.getPackageName()));
        assertEquals(2, banner.getRealCount());
        for (int page = 0; page < banner.getRealCount(); page++) {
            int item = banner.getStartPosition() + page;
            banner.setCurrentItem(item, false);
            Drawable picture = null;
            for (int i = 0; i < 100 && !(picture instanceof BitmapDrawable); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                androidx.recyclerview.widget.RecyclerView.ViewHolder card = ((androidx.recyclerview.widget.RecyclerView)
                        banner.getViewPager2().getChildAt(0)).findViewHolderForAdapterPosition(item);
                picture = card == null ? null : ((ImageView) card.itemView.findViewById(
                        app.getResources().getIdentifier("iv_banner_carousel", "id", app.getPackageName()))).getDrawable();
                if (picture instanceof TransitionDrawable) { // cross-faded in: the drawable it fades to
                    picture = ((TransitionDrawable) picture).getDrawable(((TransitionDrawable) picture).getNumberOfLayers() - 1);
                }
            }
            assertTrue("banner " + page + ": " + picture, picture instanceof BitmapDrawable); // the served PNG
        }
    }

    @Test
    public void aDownloadedGameShowsInMyDownloadManagement() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Home3Activity home = openGameLibrary(app);
        InstallationPackage pkg = downloadFirstApp(app, home);
        home.findViewById(app.getResources().getIdentifier("rd_my", "id", app.getPackageName())).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(app.getResources().getIdentifier("ll_my_download_list", "id", app.getPackageName())).performClick();
        Intent manage = shadowOf(app).getNextStartedActivity();
        ActivityController<? extends Activity> managed = Robolectric.buildActivity(Class.forName(app.getPackageManager()
                .resolveActivity(manage, 0).activityInfo.name).asSubclass(Activity.class), manage).setup().visible();
        Activity screen = managed.get();
        String shown = waitForText(screen, pkg.getAppName());
        assertTrue(shown, shown.contains("|" + pkg.getAppName() + "|" + CommonUtils3.formatSizeShort(pkg.getTotalSize()) + "|"));
        ImageView icon = screen.findViewById(app.getResources().getIdentifier("iv_app_list_icon", "id", app.getPackageName()));
        for (int i = 0; i < 100 && !(icon.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(String.valueOf(icon.getDrawable()), icon.getDrawable() instanceof BitmapDrawable); // the served PNG
        // closed as a user leaves it: its list would go on regrouping the downloads of the tests that follow
        managed.pause().stop().destroy();
    }

    /**
     * Agreed at the first start, on Wi-Fi with room on the storage, providers made as at process start: the game library
     * tab, once it shows the store's apps and their install buttons.
     */
    private static Home3Activity openGameLibrary(Application app) throws Exception {
        CtaPrefs.setNotificationFlag(app, CtaDisplay.SHOW_FLAG_KEY, false);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262_144, 262_144, 262_144);
        RunApp.createProviders(app);

        Home3Activity home = Robolectric.buildActivity(Home3Activity.class).setup().visible().get();
        home.findViewById(app.getResources().getIdentifier("rd_game_library_v4", "id", app.getPackageName())).performClick();
        StringBuilder texts = new StringBuilder();
        HorizontalProgressInstallButton[] button = new HorizontalProgressInstallButton[1];
        for (int i = 0; i < 200 && !(texts.indexOf("Hot games") >= 0 && texts.indexOf("Block Puzzle") >= 0 && button[0] != null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            texts.setLength(0);
            button[0] = null;
            collect(home.getWindow().getDecorView(), texts, button);
        }
        return home;
    }

    /** Taps the first install button of the shown store and runs the download it starts, to its end. */
    private static InstallationPackage downloadFirstApp(Application app, Home3Activity home) throws Exception {
        HorizontalProgressInstallButton[] button = new HorizontalProgressInstallButton[1];
        collect(home.getWindow().getDecorView(), new StringBuilder(), button);
        shadowOf(app).clearStartedServices();
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS); // asked before a download
        button[0].performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadFacade.ACTION_START_PACKAGE, start.getAction());
        ServiceController<DownloadService> service =
                Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        InstallationPackage pkg = null;
        for (int i = 0; i < 200 && pkg == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            for (InstallationPackage p : DownloadFacade.getInstance().getAllPackages()) {
                pkg = p.getStatus() == InstallationPackageStatus.STATUS_SUCCESS ? p : pkg;
            }
        }
        assertTrue(String.valueOf(DownloadFacade.getInstance().getAllPackages()), pkg != null);
        // stopped by itself with nothing left to download, then destroyed as the phone does: off the event bus,
        // it no longer answers the status changes of the tests that follow
        for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        service.destroy();
        return pkg;
    }

    @Test
    public void theHotWordsRankListShowsTheRankedApps() throws Exception {
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false);
        // as the search page's hot words open it
        Intent rank = new Intent(RuntimeEnvironment.getApplication(), RankAppListActivity.class)
                .putExtra("RankType", "3").putExtra("AppType", "1");
        String shown = waitForText(Robolectric.buildActivity(RankAppListActivity.class, rank).setup().visible().get(), "Star Racer");
        assertTrue(shown, shown.contains("Star Racer"));
    }

    /** The texts the activity shows, once they hold the text or after 5 s. */
    private static String waitForText(Activity activity, String text) throws InterruptedException {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < 100 && texts.indexOf(text) < 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            texts.setLength(0);
            collect(activity.getWindow().getDecorView(), texts, null);
        }
        return texts.toString();
    }

    /** Gathers the shown texts, and the first install button. */
    private static void collect(View v, StringBuilder texts, HorizontalProgressInstallButton[] button) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            texts.append(((TextView) v).getText()).append('|');
        }
        if (button != null && button[0] == null && v instanceof HorizontalProgressInstallButton) {
            button[0] = (HorizontalProgressInstallButton) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts, button);
            }
        }
    }
}
