package com.zenverex.gtouch.sdk.keycustom.x2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.test.core.app.ApplicationProvider;

import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.USBService;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.dev.VibrationSetupActivityTest;
import com.zenverex.gtouch.sdk.dev.VibrationSetupActivityTest.PlayedPad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.dradaria.externdevice.start.RunApp;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = PlayedPad.class)
public class X2ProXboxCustomActivityTest {

    /** After picking Xbox, picking Switch leaves only Switch checked, and Apply sends the Switch frame (1e 04 22). */
    @Test
    public void switchAfterXboxAppliesSwitch() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        RunApp.createProviders(app);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, USBService.class),
                Robolectric.setupService(USBService.class).onBind(null));
        UsbDevice pad = VibrationSetupActivityTest.pad("Peldetra Shadow Blade Gamepad 2");
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(pad, true);
        USBDeviceManager.connectDevice(app, pad);
        PlayedPad.received.clear();
        ActivityController<X2ProXboxCustomActivity> screen = Robolectric.buildActivity(X2ProXboxCustomActivity.class).setup();
        try {
            for (int i = 0; i < 1000 && x2Frame() == null; i++) {
                idle(1); // until the page has asked the pad for its layout
            }
            RadioButton xbox = screen.get().findViewById(R.id.cb_xbox_key_layout);
            RadioButton nintendo = screen.get().findViewById(R.id.cb_switch_key_layout);
            xbox.performClick();
            nintendo.performClick();
            assertTrue(nintendo.isChecked());
            assertFalse(xbox.isChecked());
            PlayedPad.received.clear();
            screen.get().findViewById(R.id.tv_user).performClick();
            for (int i = 0; i < 1000 && x2Frame() == null; i++) {
                idle(1);
            }
            assertArrayEquals(new byte[]{0x1e, 0x04, 0x22}, x2Frame());
        } finally {
            screen.pause().stop().destroy();
            UsbUtils.getInstance().disconnect();
            USBDeviceManager.setConnectedDevice(null, USBDeviceManager.ConnectType.NOT);
        }
    }

    /** The first key-layout frame (header 0x1e) the pad got since the list was cleared. */
    private static byte[] x2Frame() {
        for (byte[] f : PlayedPad.received) {
            if (f.length == 3 && f[0] == 0x1e) return f;
        }
        return null;
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
