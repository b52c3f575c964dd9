package cn.dradaria.nortarex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import cn.dradaria.cta.CtaPrefs;
import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.entity.MatchedDevice;
import cn.dradaria.device.newble.registry.PairedDeviceRegistry;
import cn.dradaria.neostore.ContextHolder;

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

    private static Bundle flag(String key, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, value);
        return bundle;
    }
}
