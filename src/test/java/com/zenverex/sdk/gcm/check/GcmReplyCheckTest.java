package com.zenverex.sdk.gcm.check;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Checks of the pad's replies to GCM commands: length, command, type, action and checksum. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GcmReplyCheckTest {

    /** The frame with its last byte set to the 8-bit sum of the bytes before it. */
    private static byte[] withSum(int... values) {
        byte[] frame = new byte[values.length + 1];
        byte sum = 0;
        for (int i = 0; i < values.length; i++) {
            frame[i] = (byte) values[i];
            sum += frame[i];
        }
        frame[values.length] = sum;
        return frame;
    }

    @Test
    public void baseCheckAcceptsAReplyWithTheWrappedSum() {
        BaseCheck check = new BaseCheck(2);
        byte[] send = {0x10, 0x01};
        // 0xFF + 0x02 + 0x10 wraps to 0x11.
        byte[] reply = withSum(0x10, 0xFF, 0x02);
        assertEquals((byte) 0x11, reply[3]);
        assertEquals(0, check.check(send, reply));
    }

    @Test
    public void baseCheckReportsTheFirstFailure() {
        BaseCheck check = new BaseCheck(2);
        byte[] send = {0x10, 0x01};
        assertEquals(6, check.check(send, new byte[]{0x10}));
        assertEquals(3, check.check(send, withSum(0x11, 0x01)));
        byte[] badSum = withSum(0x10, 0x01);
        badSum[badSum.length - 1]++;
        assertEquals(8, check.check(send, badSum));
    }

    @Test
    public void commandWithActionChecksTypeLengthAndAction() {
        NormalCommandWithActionCheck check = new NormalCommandWithActionCheck(6);
        byte[] send = {0x21, 0x05, 0x06, 0x01, 0x00, 0x00};
        // command, type, total length 6, action, data, sum
        assertEquals(0, check.check(send, withSum(0x21, 0x05, 0x06, 0x01, 0x07)));
        assertEquals(4, check.check(send, withSum(0x21, 0x04, 0x06, 0x01, 0x07)));
        assertEquals(5, check.check(send, withSum(0x21, 0x05, 0x07, 0x01, 0x07)));
        assertEquals(7, check.check(send, withSum(0x21, 0x05, 0x06, 0x02, 0x07)));
        assertEquals(6, check.check(send, withSum(0x21, 0x05, 0x06, 0x01)));
    }

    @Test
    public void commandWithoutActionRefusesAReplyOfCommandAndTypeOnly() {
        NormalCommandWithoutActionCheck check = new NormalCommandWithoutActionCheck();
        byte[] send = withSum(0x24, 0x01, 0x04);
        // command, type, total length 4, sum
        assertEquals(0, check.check(send, withSum(0x24, 0x01, 0x04)));
        assertEquals(5, check.check(send, new byte[]{0x24, 0x01}));
    }
}
