package cn.dradaria.neopush.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.dradaria.neopush.commons.BuildConfig;
import cn.dradaria.neopush.sdk.NeoPushClient;
import cn.dradaria.neopush.sdk.PushPreferences;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** With no push host app installed, registering through the SDK reaches the app's own push service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NeoPushServiceRegisterTest {

    @Test
    public void registerThroughTheSdkStartsTheOwnServiceWhichRecordsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The push service's test mode: in production it installs a crash handler that exits the process.
        BuildConfig.setTestEnvironment(true);
        NeoPushClient.activePush(app, "app-1", "key-1", null, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent register = null;
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if ("cn.dradaria.neopush.SEND_COMMAND".equals(i.getAction())) {
                register = i;
            }
        }
        assertNotNull(register);
        assertEquals(app.getPackageName(), register.getComponent().getPackageName());
        assertEquals(NeoPushService.class.getName(), register.getComponent().getClassName());
        assertEquals("register_app", register.getStringExtra("command"));

        Robolectric.buildService(NeoPushService.class, register).create().startCommand(0, 1);

        String regId = PushPreferences.getRegId(app);
        assertNotNull(regId);
        assertEquals(regId, NeoPushService.getRegisterInfo().get(app.getPackageName()));
        assertEquals("app-1", NeoPushService.getRegisterInfo().get(app.getPackageName() + "_appid"));
    }
}
