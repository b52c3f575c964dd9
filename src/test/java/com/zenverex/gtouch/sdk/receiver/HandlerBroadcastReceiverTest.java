package com.zenverex.gtouch.sdk.receiver;

import static org.junit.Assert.assertNull;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.zenverex.gtouch.sdk.dev.VibrationSetupActivityTest;
import com.zenverex.gtouch.sdk.handler.device.HidEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HandlerBroadcastReceiverTest {

    /** The app's detach listener throws: the detach thread logs it instead of ending the app. */
    @Test
    public void aThrowingDetachListenerDoesNotEndTheApp() throws Exception {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> crash = new AtomicReference<>();
        CountDownLatch ended = new CountDownLatch(1);
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { crash.set(e); ended.countDown(); }); // on a phone it ends the app
        try {
            new HandlerBroadcastReceiver(new HidEventListener() {
                public void onHidConnected(BluetoothDevice device) {}
                public void onHidDisConnected(BluetoothDevice device) {}
                public void onBluetoothEnableChanged(boolean enable) {}
                public void onUsbAttached(UsbDevice device) {}
                public void onUsbDetached(UsbDevice device) {
                    throw new IllegalStateException("pad gone");
                }
            }).onReceive(RuntimeEnvironment.getApplication(), new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED)
                    .putExtra(UsbManager.EXTRA_DEVICE, VibrationSetupActivityTest.pad("Nubia Gamepad")));
            ended.await(1, TimeUnit.SECONDS);
            assertNull(crash.get());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
