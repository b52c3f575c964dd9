package cn.dradaria.nortarex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import cn.dradaria.cta.CtaPrefs;
import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.entity.MatchedDevice;
import cn.dradaria.device.newble.registry.PairedDeviceRegistry;
import cn.dradaria.neostore.ContextHolder;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Another app binds through the exported action; once consent is given, the binder's calls reach
 * the jacket handler of the matched device, which refuses commands while the jacket is not connected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NortaRexSdkServiceTest {
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    @Test
    public void boundClientDrivesTheMatchedJacket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        Intent intent = new Intent("cn.dradaria.nortarex.sdk.ACTION_SDK_SERVICE").setPackage(app.getPackageName());
        assertEquals(NortaRexSdkService.class.getName(),
                app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        NortaRexSdkService service = Robolectric.buildService(NortaRexSdkService.class, intent).create().get();
        assertNull(service.onBind(intent));

        CtaPrefs.setNotificationFlag(app, "isShowDialogCTA", false);
        IBinder binder = service.onBind(intent);
        NortaRexSdkService2 sdk = NortaRexSdkService2.NortaRexSdkServiceStub.asInterface(binder);
        assertEquals("1.0.0", sdk.getSdkVersion());
        assertFalse(sdk.hasDeviceConnected(Device.JACKET8Pro.getCode()));
        assertFalse(sdk.setDeviceProperty(MAC, "smartTemperatureControl", flag("smartTemperatureControl", true)));

        PairedDeviceRegistry.INSTANCE.addMatchedDevice(new MatchedDevice(0, Device.JACKET8Pro, MAC, 1L, false, 1, 0, false));
        // Paired but not connected: the jacket takes no command.
        assertFalse(sdk.setDeviceProperty(MAC, "smartTemperatureControl", flag("smartTemperatureControl", true)));
        assertFalse(sdk.getDeviceProperty(MAC, "smartTemperatureControl").getBoolean("smartTemperatureControl"));
    }

    @Test
    public void aSecondCallWhileAnswersAreDeliveredIsAnsweredToo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        Intent intent = new Intent("cn.dradaria.nortarex.sdk.ACTION_SDK_SERVICE").setPackage(app.getPackageName());
        NortaRexSdkService service = Robolectric.buildService(NortaRexSdkService.class, intent).create().get();
        CtaPrefs.setNotificationFlag(app, "isShowDialogCTA", false);
        final NortaRexSdkService2 sdk = NortaRexSdkService2.NortaRexSdkServiceStub.asInterface(service.onBind(intent));
        final CountDownLatch delivering = new CountDownLatch(1);
        final CountDownLatch delivered = new CountDownLatch(1);
        final AtomicInteger answers = new AtomicInteger();
        // The client takes a moment over its first answer.
        sdk.registerCallback(new NortaRexSdkCallback.NortaRexSdkCallbackStub() {
            @Override public void onConnectedDevicesResult(String type, List<NortaRexInfo> devices) {
                if (answers.incrementAndGet() == 1) {
                    delivering.countDown();
                    try {
                        delivered.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            @Override public void onConnectionFailed(NortaRexInfo device, int error) {}
            @Override public void onDeviceCapabilitiesResult(String mac, String type, Bundle capabilities) {}
            @Override public void onDeviceConnected(NortaRexInfo device) {}
            @Override public void onDeviceDisconnected(NortaRexInfo device, int reason) {}
            @Override public void onDevicePropertyChanged(String mac, String property, Bundle data) {}
            @Override public void onDeviceStateChanged(int state) {}
            @Override public void onServiceConnected(boolean connected) {}
        });
        final String type = Device.JACKET8Pro.getCode();
        final AtomicReference<Throwable> failed = new AtomicReference<>();
        Thread first = new Thread(() -> ask(sdk, type, failed));
        first.start();
        assertTrue(delivering.await(5, TimeUnit.SECONDS));
        Thread second = new Thread(() -> ask(sdk, type, failed));
        second.start();
        second.join(300);
        delivered.countDown();
        first.join(5000);
        second.join(5000);
        assertNull(failed.get());
        assertEquals(2, answers.get());
    }

    private static void ask(NortaRexSdkService2 sdk, String type, AtomicReference<Throwable> failed) {
        try {
            sdk.getConnectedDevices(type);
        } catch (Throwable t) {
            failed.set(t);
        }
    }

    private static Bundle flag(String key, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, value);
        return bundle;
    }
}
