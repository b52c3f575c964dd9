package com.zenverex.gtouch.sdk.keycustom.g8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.USBService;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gtouch.sdk.InputInterceptor;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.dev.VibrationSetupActivityTest;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;
import com.zenverex.server.PadApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import cn.dradaria.externdevice.start.RunApp;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = G8SettingActivityTest.G8Pad.class,
        qualifiers = "w393dp-h851dp-xxhdpi")
public class G8SettingActivityTest {

    /** The played pad, holding left 12..90 and right 8..95: a dead-zone query (07 type 06 00) reads them back. */
    @Implements(UsbDeviceConnection.class)
    public static class G8Pad extends VibrationSetupActivityTest.PlayedPad {
        private static final byte[] HELD = {0, 12, 8, 90, 95};

        @Implementation
        @Override
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
            int read = super.bulkTransfer(endpoint, buffer, offset, length, timeout);
            if (endpoint.getDirection() == UsbConstants.USB_DIR_IN && read == 6 && buffer[offset] == 0x07
                    && buffer[offset + 3] == 0) {
                buffer[offset + 4] = HELD[buffer[offset + 1]];
                buffer[offset + 5] += HELD[buffer[offset + 1]];
            }
            return read;
        }
    }

    private final Application app = ApplicationProvider.getApplicationContext();
    private final UsbDevice pad = VibrationSetupActivityTest.pad("Peldetra Shadow Blade Gamepad 2");
    private PadApiServer server;
    private InputInterceptor sdk;
    private ActivityController<G8SettingActivity> screen;

    /** The G8 on USB, attached as the app sees it, and its Key setting page open. */
    @Before
    public void openTheG8Page() throws Exception {
        server = new PadApiServer().start();
        server.setSettings();
        RunApp.createProviders(app);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, USBService.class),
                Robolectric.setupService(USBService.class).onBind(null));
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(pad, true);
        sdk = new InputInterceptor(app, event -> { });
        sdk.onCreate();
        idle(50);
        screen = Robolectric.buildActivity(G8SettingActivity.class).setup();
        idle(50);
    }

    @After
    public void close() {
        screen.pause().stop().destroy();
        sdk.onDestroy();
        UsbUtils.getInstance().disconnect();
        USBDeviceManager.setConnectedDevice(null, USBDeviceManager.ConnectType.NOT);
        server.stop();
        PadApiServer.clearSettings();
    }

    /** The joystick tab reads the pad's dead zones and shows them. */
    @Test
    public void theJoystickTabShowsTheRangeThePadHolds() throws Exception {
        ((TabLayout) screen.get().findViewById(R.id.tabLayout)).getTabAt(1).select();
        RangeSeekBar left = screen.get().findViewById(R.id.rsbLeftJoystick);
        RangeSeekBar right = screen.get().findViewById(R.id.rsbRightJoystick);
        for (int i = 0; i < 200 && right.getRightSeekBar().getProgress() != 95; i++) {
            idle(1);
        }
        assertEquals("L 12..90 R 8..95", String.format("L %.0f..%.0f R %.0f..%.0f",
                left.getLeftSeekBar().getProgress(), left.getRightSeekBar().getProgress(),
                right.getLeftSeekBar().getProgress(), right.getRightSeekBar().getProgress()));
    }

    /** A pulled cable (the pad gone, its detach broadcast) finishes the page. */
    @Test
    public void pullingTheCableClosesThePage() throws Exception {
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).removeUsbDevice(pad);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, pad));
        for (int i = 0; i < 200 && !screen.get().isFinishing(); i++) {
            idle(1);
        }
        assertTrue(screen.get().isFinishing());
    }

    /** Apply starts with the key replace write, which the pad refuses; the page still reaches the pad afterwards. */
    @Test
    public void aFailedApplyShowsItsToastAndThePageKeepsSending() throws Exception {
        screen.get().findViewById(R.id.tv_user).performClick();
        String failed = app.getString(R.string.Setup_failed);
        for (int i = 0; i < 200 && !ShadowToast.showedToast(failed); i++) {
            idle(1);
        }
        assertTrue(ShadowToast.showedToast(failed));
        ((TabLayout) screen.get().findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle(50);
        VibrationSetupActivityTest.PlayedPad.received.clear();
        screen.get().findViewById(R.id.scCrossKeyObliqueLock).performClick();
        boolean sent = false;
        for (int i = 0; i < 200 && !sent; i++) {
            idle(1);
            for (byte[] f : VibrationSetupActivityTest.PlayedPad.received) {
                sent |= f.length == 6 && f[0] == 0x23 && f[1] == 0x01 && f[3] == 0x01 && f[4] == 0x01;
            }
        }
        assertTrue(sent);
    }

    /** On the keys tab a tap on the Xbox layout's row (at its box), then on the Switch layout's, leaves one box checked. */
    @Test
    public void tappingTheLayoutRowsChecksOneBox() throws Exception {
        CheckBox xbox = screen.get().findViewById(R.id.cb_xbox_key_layout);
        CheckBox nintendo = screen.get().findViewById(R.id.cb_switch_key_layout);
        tap(xbox);
        assertEquals("after Xbox: Xbox, Switch checked", "true, false", xbox.isChecked() + ", " + nintendo.isChecked());
        tap(nintendo);
        assertEquals("after Switch: Xbox, Switch checked", "false, true", xbox.isChecked() + ", " + nintendo.isChecked());
    }

    /** On the trigger tab a finger on the help icon opens its help popup. */
    @Test
    public void tappingTheTriggerHelpIconOpensItsPopup() throws Exception {
        ((ViewPager) screen.get().findViewById(R.id.viewpager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen.get().findViewById(R.id.iv_help));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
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
        idle(30);
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
