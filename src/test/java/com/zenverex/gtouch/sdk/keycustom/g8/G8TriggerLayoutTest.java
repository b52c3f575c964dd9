package com.zenverex.gtouch.sdk.keycustom.g8;

import static org.junit.Assert.assertTrue;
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
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = VibrationSetupActivityTest.PlayedPad.class, qualifiers = "w393dp-h851dp-xxhdpi")
public class G8TriggerLayoutTest {

    /** On the G8's trigger tab a finger on the help icon opens its help popup. */
    @Test
    public void tappingTheTriggerHelpIconOpensItsPopup() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        RunApp.createProviders(app);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, USBService.class),
                Robolectric.setupService(USBService.class).onBind(null));
        UsbDevice pad = VibrationSetupActivityTest.pad("Peldetra Shadow Blade Gamepad 2");
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(pad, true);
        USBDeviceManager.connectDevice(app, pad);
        ActivityController<G8SettingActivity> screen = Robolectric.buildActivity(G8SettingActivity.class).setup();
        try {
            ViewPager pages = screen.get().findViewById(R.id.viewpager);
            pages.setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            View help = screen.get().findViewById(R.id.iv_help);
            int[] at = new int[2];
            help.getLocationInWindow(at);
            float x = at[0] + help.getWidth() / 2f;
            float y = at[1] + help.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            screen.get().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            screen.get().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            assertTrue(popup != null && popup.isShowing());
        } finally {
            screen.pause().stop().destroy();
            UsbUtils.getInstance().disconnect();
            USBDeviceManager.setConnectedDevice(null, USBDeviceManager.ConnectType.NOT);
        }
    }
}
