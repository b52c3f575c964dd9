package cn.dradaria.neostore.presenter.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.dradaria.downloadlib.model.DownloadFacade;
import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.downloadlib.model.InstallationPackageManager;
import cn.dradaria.externdevice.start.RunApp;

/** The download management list's actions on the listed downloads. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPresenterTest {
    private Application app;
    private final InstallationPackage pkg = new InstallationPackage();
    private final DownloadPresenter presenter = new DownloadPresenter(null);

    /** On Wi-Fi, notifications allowed, a screen shown, and one stopped download listed. */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field instance = InstallationPackageManager.class.getDeclaredField("instance"); // this app's registry
        instance.setAccessible(true);
        instance.set(null, null);
        RunApp.createProviders(app);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Robolectric.buildActivity(Activity.class).setup();
        pkg.setPackageName("com.example.racer");
        DownloadFacade.getInstance().addPackage(pkg);
        Field list = DownloadPresenter.class.getDeclaredField("downloadingList");
        list.setAccessible(true);
        list.set(presenter, new ArrayList<>(Collections.singletonList(pkg)));
    }

    @Test
    public void continueAllStartsTheStoppedDownloads() {
        shadowOf(app).clearStartedServices();
        presenter.pauseOrContinueAll(); // nothing downloads: the continue branch
        assertTrue(DownloadFacade.getInstance().getActivePackages().contains(pkg));
        assertEquals(DownloadFacade.ACTION_START_PACKAGE, shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void deletingADownloadTakesItOffTheList() {
        presenter.removeDownloading(pkg);
        assertFalse(DownloadFacade.getInstance().getAllPackages().contains(pkg));
    }
}
