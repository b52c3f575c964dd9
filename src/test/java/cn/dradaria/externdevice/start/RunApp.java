package cn.dradaria.externdevice.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.dradaria.server.AccountSdkServer;
import cn.dradaria.server.ExdeviceServer;
import cn.dradaria.server.PrivacyServer;

/**
 * Not an assertion test: starts the app as the system would (its Application and providers, then the launcher
 * activity of the manifest), follows the activities it starts, prints the screen it reaches (view ids and texts,
 * with any dialog on top) and saves a screenshot to target/app-start.png. When the consent dialog shows, it
 * agrees, prints the screen again (target/app-agreed.png), then starts the app a second time
 * (target/app-second-start.png) and picks the game library (and its PC games tab, target/app-pc-games.png) and
 * My tabs (target/app-rd_*.png). The server stand-ins of stubs/cn/dradaria/server answer its requests.
 * Run: mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    private static final List<Runnable> stops = new ArrayList<>();
    private static final Map<String, String> settingsBefore = new HashMap<>();

    /**
     * Starts the server stand-ins of stubs/ (each with its data folder) and points the app's settings at them.
     * JUnit runs this before the test method, so before Robolectric creates the Application.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        AccountSdkServer account = (AccountSdkServer) new AccountSdkServer(new File("stubs/cn/dradaria/server/account")).start(0);
        serve("server.account.url", account.getBaseUrl().replaceAll("/$", ""), account::stop); // a host: the SDK adds each path
        PrivacyServer privacy = (PrivacyServer) new PrivacyServer(new File("stubs/cn/dradaria/server/privacy")).start(0);
        serve("privacy.baseUrl", privacy.getBaseUrl(), privacy::stop);
        // the exdevice address is the test JVM's fixed one (surefire sets it), since the app builds that Retrofit once
        String exdeviceUrl = System.getProperty("server.exdevice.url");
        ExdeviceServer exdevice = (ExdeviceServer) new ExdeviceServer(new File("stubs/cn/dradaria/server/exdevice"), account)
                .start(exdeviceUrl == null ? 0 : new URL(exdeviceUrl).getPort());
        serve("server.exdevice.url", exdevice.getBaseUrl(), exdevice::stop);
        cn.dradaria.neostore.server.StoreServer store =
                new cn.dradaria.neostore.server.StoreServer(cn.dradaria.neostore.server.StoreServer.DEFAULT_DATA).start();
        serve("server.cnappstore.url", store.baseUrl(), store::stop);
        serve("server.redirectappstore.url", store.redirectUrl(), () -> { });
        cn.dradaria.upgrade.server.UpgradeServer upgrade =
                new cn.dradaria.upgrade.server.UpgradeServer(cn.dradaria.upgrade.server.UpgradeServer.DEFAULT_DATA).start();
        serve("server.upgrade.url", upgrade.baseUrl(), upgrade::stop);
        cn.dradaria.neopush.server.NeoPushServer push = new cn.dradaria.neopush.server.NeoPushServer(cn.dradaria.neopush.server.NeoPushServer.DEFAULT_DATA).start();
        serve("server.neopush.url", push.baseUrl(), push::stop);
        io.mimi.server.MimiApiServer mimi = new io.mimi.server.MimiApiServer(Map.of("runapp", "runapp-secret"), null, List.of()).start();
        serve("server.mimi.url", mimi.getBaseUrl(), mimi::stop);
        serve("mimi.clientId", "runapp", () -> { });
        serve("mimi.clientSecret", "runapp-secret", () -> { });
        com.zenverex.server.PadApiServer pad = new com.zenverex.server.PadApiServer().start();
        pad.setSettings();
        stops.add(() -> { com.zenverex.server.PadApiServer.clearSettings(); pad.stop(); });
    }

    /** Sets a setting to a started stand-in's address; stopServers stops it and puts the setting back. */
    private static void serve(String setting, String url, Runnable stop) {
        settingsBefore.put(setting, System.getProperty(setting));
        System.setProperty(setting, url);
        stops.add(stop);
    }

    @AfterClass
    public static void stopServers() {
        stops.forEach(Runnable::run);
        stops.clear();
        settingsBefore.forEach((key, value) -> {
            if (value == null) System.clearProperty(key); else System.setProperty(key, value);
        });
        settingsBefore.clear();
    }
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        createProviders(app);
        Activity activity = launch(app);
        show(activity, "target/app-start.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View agree = dialog != null && dialog.isShowing()
                ? dialog.findViewById(cn.dradaria.cta.R.id.footer_confirm_button) : null;
        if (agree != null) {
            // First start: the consent dialog is up; agree as the user would.
            System.out.println("agree: click " + idName(agree));
            agree.performClick();
            ShadowLooper.idleMainLooper();
            show(activity, "target/app-agreed.png");
            // Second start: consent is stored, so the launcher goes straight to the home screen.
            System.out.println("second start");
            Activity home = launch(app);
            show(home, "target/app-second-start.png");
            // The other two tabs of the home screen, as the user would pick them.
            for (String tab : new String[]{"rd_game_library_v4", "rd_my"}) {
                System.out.println("tab: click " + tab);
                home.findViewById(app.getResources().getIdentifier(tab, "id", app.getPackageName())).performClick();
                settle();
                show(home, "target/app-" + tab + ".png");
                if (tab.equals("rd_game_library_v4")) {
                    // the library's second tab: the PC game store, with the zones and games its server serves
                    System.out.println("tab: click PC games");
                    ViewPager pages = home.findViewById(app.getResources().getIdentifier("vp_fragment", "id", app.getPackageName()));
                    pages.setCurrentItem(1, false);
                    settle();
                    show(home, "target/app-pc-games.png");
                }
            }
            // My -> Settings -> Check upgrade starts this action: the upgrade screen asks the self-update stand-in.
            Intent check = new Intent("cn.dradaria.externdevice.upgrade").putExtra("state", 0).setPackage(app.getPackageName());
            String screen = app.getPackageManager().resolveActivity(check, 0).activityInfo.name;
            Activity upgradeScreen = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), check)
                    .setup().visible().get();
            for (int i = 0; i < 60; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            show(upgradeScreen, "target/app-upgrade.png");
        }
    }

    /**
     * Creates every provider of the manifest, as a phone does when the app's process starts (utilcode's sets up
     * Utils.getApp for the pad SDK's worker threads); Robolectric makes a provider only when it is first asked for.
     */
    public static void createProviders(Application app) throws Exception {
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }

    /** Starts the launcher activity as the system would and follows the activities it starts. */
    private static Activity launch(Application app) throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        for (int hop = 0; intent != null && hop < 5; hop++) {
            String name = intent.getComponent().getClassName();
            System.out.println("start: " + name);
            activity = (Activity) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                    .setup().visible().get();
            ShadowLooper.idleMainLooper();
            intent = shadowOf(app).getNextStartedActivity();
        }
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Lets the served answers of the screen's requests arrive (they come on background threads). */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the clock moves as the answers come
        }
    }

    /** Prints the screen (and a dialog on top of it) and saves a screenshot to the given file. */
    private static void show(Activity activity, String file) throws Exception {
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View decor = activity.getWindow().getDecorView();
        dump(decor, "  ");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            System.out.println("dialog on top: " + dialog.getClass().getName());
            dump(top, "  ");
            canvas.save();
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        File out = new File(file);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() == View.NO_ID ? "" : " id=" + idName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + " [" + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View v) {
        if ((v.getId() & 0xff000000) == 0) {
            return "0x" + Integer.toHexString(v.getId()); // generated at run time, no resource name
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(v.getId());
        }
    }
}
