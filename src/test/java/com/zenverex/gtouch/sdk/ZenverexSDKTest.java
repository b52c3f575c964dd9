package com.zenverex.gtouch.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.zenverex.gtouch.ui.dialog.EvveVelPermissionDialog;
import com.zenverex.sdk.gcm.GcmProtocol;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZenverexSDKTest {

    @After
    public void tearDown() {
        GcmProtocol.INSTANCE.setMDevName(null);
    }

    /** The pad answers the play method on the SDK's own thread; the permission dialog still opens. */
    @Test
    public void launchingAGameWithoutPermissionsOpensThePermissionDialog() throws Exception {
        GcmProtocol.INSTANCE.setMDevName("GameSir-Cyclone");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Thread deviceManager = new Thread(() -> ZenverexSDK.startWithEvveVel(activity, "com.example.arena"));
        deviceManager.start();
        deviceManager.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof EvveVelPermissionDialog);
    }
}
