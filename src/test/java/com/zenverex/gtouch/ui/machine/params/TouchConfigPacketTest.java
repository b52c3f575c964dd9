package com.zenverex.gtouch.ui.machine.params;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.model.BtnParams;
import com.zenverex.gtouch.ui.util.ConfigUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The GTouch key mapping as the pad gets it (ConfigUtil.configToBytes builds it with buildPacket): the screen's short
 * and long side, every placed key with its entry, and a checksum over the whole packet; read back, it gives the same
 * screen and entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TouchConfigPacketTest {

    @After
    public void restoreScreen() {
        ConfigUtil.screenWidth = -1;
        ConfigUtil.screenHeight = -1;
    }

    private static BtnParams key(String code, int x, int y) {
        BtnParams params = new BtnParams(code);
        params.setRow_x(x);
        params.setRow_y(y);
        params.setR(75);
        return params;
    }

    @Test
    public void placedKeysReachThePadWithTheScreenAndChecksum() {
        ConfigUtil.screenWidth = 2400;
        ConfigUtil.screenHeight = 1080;
        ConcurrentHashMap<BtnKey, BtnParams> keys = new ConcurrentHashMap<>();
        keys.put(BtnKey.BTN_A, key(String.valueOf(BtnKey.BTN_A.getKeyCode()), 1800, 700));
        BtnParams unplaced = key(String.valueOf(BtnKey.BTN_B.getKeyCode()), 0, 0);
        unplaced.setR(-1);
        keys.put(BtnKey.BTN_B, unplaced);

        byte[] packet = MachineParamsWriter.buildPacket(RuntimeEnvironment.getApplication(), keys, new ConcurrentHashMap<>());

        int sum = 0;
        for (int i = 0; i < packet.length - 2; i++) {
            sum += packet[i] & 0xFF;
        }
        byte[] checksum = new byte[]{packet[packet.length - 2], packet[packet.length - 1]};
        assertArrayEquals(new byte[]{(byte) sum, (byte) (sum >> 8)}, checksum);
        MachineParamsWriter read = new MachineParamsWriter(packet);
        assertEquals(1080, read.getScreenMin());
        assertEquals(2400, read.getScreenMax());
        assertEquals(1, read.getEntries().size());
        assertArrayEquals(new BtnParamsEntry(keys.get(BtnKey.BTN_A), 0).toBytes(), read.getEntries().get(0).toBytes());
    }

    @Test
    public void aKeyWithVibrationReadsBackAsOneEntry() {
        ConfigUtil.screenWidth = 2400;
        ConfigUtil.screenHeight = 1080;
        ConcurrentHashMap<BtnKey, BtnParams> keys = new ConcurrentHashMap<>();
        BtnParams vibrating = key(String.valueOf(BtnKey.BTN_A.getKeyCode()), 1800, 700);
        vibrating.setVibrateEnable(true);
        vibrating.setVibrate(new BtnParams.Vibrate());
        keys.put(BtnKey.BTN_A, vibrating);

        MachineParamsWriter read = new MachineParamsWriter(
                MachineParamsWriter.buildPacket(RuntimeEnvironment.getApplication(), keys, new ConcurrentHashMap<>()));

        assertEquals(1, read.getEntries().size());
        assertArrayEquals(new BtnParamsEntry(vibrating, 0).toBytes(), read.getEntries().get(0).toBytes());
    }
}
