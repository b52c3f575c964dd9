package com.zenverex.gtouch.sdk.keycustom.common.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.USBService;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gtouch.sdk.dev.VibrationSetupActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.dradaria.externdevice.start.RunApp;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = VibrationSetupActivityTest.PlayedPad.class)
public class UsbGcmSettingActivityTest {

    /** The USB key-setting screen connects the attached pad; its status (on the USB worker) builds the pages. */
    @Test
    public void thePadsStatusBuildsTheSettingPages() throws Exception {
        ActivityController<UsbGcmSettingActivity> screen = openWithAttachedPad();
        try {
            ViewPager pages = screen.get().findViewById(com.zenverex.gtouch.sdk.R.id.viewpager);
            for (int i = 0; i < 300 && pages.getChildCount() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(pages.getChildCount() > 0);
        } finally {
            closeAndDetach(screen);
        }
    }

    /** Back on the screen (paused, then resumed), the pages are not covered by a progress dialog. */
    @Test
    public void resumingLeavesNoProgressOverThePages() throws Exception {
        ActivityController<UsbGcmSettingActivity> screen = openWithAttachedPad();
        try {
            ViewPager pages = screen.get().findViewById(com.zenverex.gtouch.sdk.R.id.viewpager);
            for (int i = 0; i < 300 && (pages.getChildCount() == 0 || progressShowing()); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            screen.pause().resume();
            for (int i = 0; i < 50; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertFalse(progressShowing());
        } finally {
            closeAndDetach(screen);
        }
    }

    private static ActivityController<UsbGcmSettingActivity> openWithAttachedPad() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        RunApp.createProviders(app);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, USBService.class),
                Robolectric.setupService(USBService.class).onBind(null));
        UsbDevice pad = VibrationSetupActivityTest.pad("Peldetra-PA3132");
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(pad, true);
        USBDeviceManager.connectDevice(app, pad);
        return Robolectric.buildActivity(UsbGcmSettingActivity.class).setup();
    }

    private static void closeAndDetach(ActivityController<UsbGcmSettingActivity> screen) {
        screen.pause().stop().destroy();
        UsbUtils.getInstance().disconnect();
        USBDeviceManager.setConnectedDevice(null, USBDeviceManager.ConnectType.NOT);
    }

    private static boolean progressShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
