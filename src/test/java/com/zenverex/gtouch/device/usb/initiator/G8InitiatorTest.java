package com.zenverex.gtouch.device.usb.initiator;

import static org.junit.Assert.assertEquals;

import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.USBService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
public class G8InitiatorTest {

    /** The first mode reply has the flag byte set: the mode is taken from the next reply the pad sends. */
    @Test
    public void aFlaggedModeReplyIsFollowedByANewRead() {
        Deque<byte[]> replies = new ArrayDeque<>(Arrays.asList(new byte[]{9, 1}, new byte[]{9, 2}));
        new G8Initiator("pad", new USBService() {
            @Override
            public boolean writeData(byte[] data) {
                return true;
            }

            @Override
            public byte[] readDataTimeout(int dataLength, int timeOut) {
                return replies.isEmpty() ? new byte[dataLength] : replies.poll();
            }
        }).updateDeviceInfo();
        assertEquals(2, USBDeviceManager.getConnectionInfo().getStatusInfo().getMode());
    }
}
