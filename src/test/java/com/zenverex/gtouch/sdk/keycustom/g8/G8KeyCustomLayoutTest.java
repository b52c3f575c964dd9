package com.zenverex.gtouch.sdk.keycustom.g8;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.test.core.app.ApplicationProvider;

import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.USBService;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.dev.VibrationSetupActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.dradaria.externdevice.start.RunApp;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = VibrationSetupActivityTest.PlayedPad.class,
        qualifiers = "w393dp-h851dp-xxhdpi")
public class G8KeyCustomLayoutTest {

    /** On the keys tab a tap on the Xbox layout's row (at its box), then on the Switch layout's, leaves one box checked. */
    @Test
    public void tappingTheLayoutRowsChecksOneBox() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        RunApp.createProviders(app);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, USBService.class),
                Robolectric.setupService(USBService.class).onBind(null));
        UsbDevice pad = VibrationSetupActivityTest.pad("Peldetra Shadow Blade Gamepad 2");
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(pad, true);
        USBDeviceManager.connectDevice(app, pad);
        ActivityController<G8SettingActivity> screen = Robolectric.buildActivity(G8SettingActivity.class).setup();
        try {
            settle();
            CheckBox xbox = screen.get().findViewById(R.id.cb_xbox_key_layout);
            CheckBox nintendo = screen.get().findViewById(R.id.cb_switch_key_layout);
            tap(xbox);
            assertEquals("after Xbox: Xbox, Switch checked", "true, false", xbox.isChecked() + ", " + nintendo.isChecked());
            tap(nintendo);
            assertEquals("after Switch: Xbox, Switch checked", "false, true", xbox.isChecked() + ", " + nintendo.isChecked());
        } finally {
            screen.pause().stop().destroy();
            UsbUtils.getInstance().disconnect();
            USBDeviceManager.setConnectedDevice(null, USBDeviceManager.ConnectType.NOT);
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A finger down and up on the middle of the view, dispatched from the window's root as the screen gets it. */
    private static void tap(View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }
}
