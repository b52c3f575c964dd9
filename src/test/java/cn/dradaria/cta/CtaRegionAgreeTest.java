package cn.dradaria.cta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.peldetra.region.service.RegionService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * On an internal build, agreeing first asks the region service (another app, here the stand-in in
 * stubs/); its answer closes the loading dialog and stores the consent.
 */
@RunWith(RobolectricTestRunner.class)
public class CtaRegionAgreeTest {
    private int done;

    @After
    public void tearDown() {
        ShadowSystemProperties.reset();
    }

    @Test
    public void regionAnswerClosesTheLoadingDialogAndStoresConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("sys.nubia_internal_version_flag", "1");
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        ComponentName service = new ComponentName("com.talletia.dbneopush", "com.peldetra.region.service.RegionService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("com.peldetra.region.IRegionService"));
        shadowOf(app).setComponentNameAndServiceForBindService(service, new RegionService().onBind(null));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CtaDialog cta = CtaDialog.getInstance();
        cta.show2(activity, () -> done++, (title, url) -> { });
        Dialog shown = ShadowDialog.getLatestDialog();
        shown.findViewById(R.id.footer_confirm_button).performClick();
        long end = System.currentTimeMillis() + 12000;
        while (done == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, done);
        assertFalse(cta.shouldShow(activity));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("LoadingDialog"));
    }
}
