package com.zenverex.gtouch.sdk.dev;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;

import androidx.test.core.app.ApplicationProvider;

import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.USBService;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gtouch.sdk.InputInterceptor;
import com.zenverex.gtouch.sdk.dev.comfig.GamePadMenuNav;
import com.zenverex.server.PadApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import cn.dradaria.externdevice.start.RunApp;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = VibrationSetupActivityTest.PlayedPad.class)
public class VibrationSetupActivityTest {

    /** A USB pad: keeps each report it is sent and answers with the frame it stored. */
    @Implements(UsbDeviceConnection.class)
    public static class PlayedPad extends ShadowUsbDeviceConnection {
        public static final List<byte[]> received = new CopyOnWriteArrayList<>();
        static final BlockingQueue<byte[]> replies = new LinkedBlockingQueue<>();

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            return bulkTransfer(endpoint, buffer, 0, length, timeout);
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                byte[] frame = Arrays.copyOfRange(buffer, offset, offset + length);
                received.add(frame);
                replies.add(frame);
                return length;
            }
            try {
                byte[] reply = replies.poll(20, TimeUnit.MILLISECONDS);
                if (reply == null) return 0;
                System.arraycopy(reply, 0, buffer, offset, Math.min(length, reply.length));
                return Math.min(length, reply.length);
            } catch (InterruptedException e) {
                return -1;
            }
        }
    }

    /** The pad menu's vibration entry opens the screen; its switch goes to the USB pad as the pad SDK frames it. */
    @Test
    public void aVibrationSwitchReachesTheUsbPad() throws Exception {
        PadApiServer server = new PadApiServer().start();
        server.setSettings();
        Application app = ApplicationProvider.getApplicationContext();
        RunApp.createProviders(app);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, USBService.class),
                Robolectric.setupService(USBService.class).onBind(null));
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(pad("Peldetra-PA3132"), true);
        InputInterceptor sdk = new InputInterceptor(app, event -> { });
        ActivityController<VibrationSetupActivity> screen = null;
        ActivityController<GamePadMenuActivity> menu = null;
        try {
            sdk.onCreate();
            idle(50);
            menu = Robolectric.buildActivity(GamePadMenuActivity.class).setup();
            // As the pad menu's vibration item does.
            GamePadMenuNav.INSTANCE.openSettingsMenu(4, "Peldetra-PA3132");
            Intent opened = shadowOf(app).getNextStartedActivity();
            screen = Robolectric.buildActivity(VibrationSetupActivity.class, opened).setup();
            idle(50);
            PlayedPad.received.clear();
            screen.get().binding.switchThird.performClick();
            boolean sent = false;
            for (int i = 0; i < 200 && !sent; i++) {
                idle(1);
                for (byte[] f : PlayedPad.received) {
                    sent |= f.length > 6 && f[0] == 0x25 && f[3] == 0x01 && f[6] == 0x01;
                }
            }
            assertTrue(PlayedPad.received.size() + " frames", sent);
        } finally {
            if (screen != null) screen.pause().stop().destroy();
            if (menu != null) menu.pause().stop().destroy();
            sdk.onDestroy();
            UsbUtils.getInstance().disconnect();
            USBDeviceManager.setConnectedDevice(null, USBDeviceManager.ConnectType.NOT);
            server.stop();
            PadApiServer.clearSettings();
        }
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static UsbDevice pad(String name) {
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, 64, 1);
        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_INT, 64, 1);
        UsbInterface hid = new UsbInterface(0, 0, name, UsbConstants.USB_CLASS_HID, 0, 0);
        hid.setEndpoints(new Parcelable[]{in, out});
        UsbConfiguration config = new UsbConfiguration(1, name, 0, 0);
        config.setInterfaces(new Parcelable[]{hid});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 0x3537, 0x1001, 0, 0, 0, "Peldetra", name, "1.00",
                new UsbConfiguration[]{config}, "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Default());
    }
}
