package com.zenverex.sdk.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zenverex.sdk.callback.v2.DevModeCallbackV2;
import com.zenverex.sdk.device.config.base.KeyModeV2Cfg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A key-mode reply from the pad reaches the mode listeners as get or set, by its action byte. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GcmModeDispatchTest {
    private KeyModeV2Cfg got;
    private KeyModeV2Cfg set;
    private final DevModeCallbackV2 listener = new DevModeCallbackV2() {
        @Override public void onGetMode(KeyModeV2Cfg mode) { got = mode; }
        @Override public void onSetMode(KeyModeV2Cfg mode) { set = mode; }
    };

    @After
    public void tearDown() {
        GcmProtocol.INSTANCE.removeDevModeCallback(listener);
    }

    private static byte[] modeFrame(int action, int main, int sub) {
        byte[] frame = {0x08, 0x02, 0x07, (byte) action, (byte) main, (byte) sub, 0};
        GcmProtocol.INSTANCE.sum(frame);
        return frame;
    }

    @Test
    public void modeRepliesGoToGetOrSetByAction() {
        GcmProtocol.INSTANCE.addDevModeCallback(listener);

        GcmProtocol.INSTANCE.parseDevData(modeFrame(0, 3, 2));
        assertEquals(3, got.getKeyMainMode());
        assertEquals(2, got.getKeySubMode());
        assertNull(set);

        got = null;
        GcmProtocol.INSTANCE.parseDevData(modeFrame(1, 9, 1));
        assertEquals(9, set.getKeyMainMode());
        assertNull(got);

        set = null;
        GcmProtocol.INSTANCE.parseDevData(modeFrame(2, 9, 1));
        assertNull(got);
        assertNull(set);
    }

    @Test
    public void modeCommandsCarryTheConfig() {
        byte[] cmd = GcmDevModeUtil.INSTANCE.getModeV2CMD_Set(new KeyModeV2Cfg(6, 2));
        assertEquals(0x08, cmd[0]);
        assertEquals(0x02, cmd[1]);
        assertEquals(cmd.length, cmd[2]);
        assertEquals(1, cmd[3]);
        assertEquals(6, cmd[4]);
        assertEquals(2, cmd[5]);
        KeyModeV2Cfg parsed = GcmDevModeUtil.INSTANCE.parseModeV2(null, modeFrame(1, 6, 2));
        assertEquals(6, parsed.getKeyMainMode());
    }
}
