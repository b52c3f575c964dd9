package com.zenverex.gtouch.device.bluetooth.ble.runnable;

import static org.junit.Assert.assertEquals;

import com.zenverex.gtouch.device.usb.USBService;
import com.zenverex.gtouch.device.usb.UsbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GTouchUsbConfigWriterTest {

    /** The data packet is acknowledged but the final commit packet fails to send: only the write error is reported. */
    @Test
    public void aFailedCommitIsNotReportedAsSuccess() throws Exception {
        Field service = UsbUtils.class.getDeclaredField("mUsbService");
        Field readCallback = UsbUtils.class.getDeclaredField("readCallback");
        service.setAccessible(true);
        readCallback.setAccessible(true);
        service.set(UsbUtils.getInstance(), new USBService() {
            int writes;

            @Override
            public boolean writeData(byte[] data) {
                try {
                    ((UsbUtils.ReadCallback) readCallback.get(UsbUtils.getInstance())).onData(new byte[]{15, 0, 1});
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
                return ++writes == 1;
            }
        });
        List<Integer> results = new ArrayList<>();
        try {
            new GTouchUsbConfigWriter(null, null).writeConfig(new byte[]{1, 2}, (code, basic, real) -> results.add(code));
        } finally {
            service.set(UsbUtils.getInstance(), null);
        }
        assertEquals(Arrays.asList(GTouchUsbConfigWriter.RESULT_WRITE_ERROR), results);
    }
}
