package com.zenverex.gtouch.device.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SppGamepadDriverTest {

    /** The far end closes the link, so read returns -1: the driver stops as on a read error. */
    @Test
    public void anEndedStreamStopsTheDriver() throws Exception {
        SppGamepadDriver driver = new SppGamepadDriver("pad", new ByteArrayInputStream(new byte[0]),
                new ByteArrayOutputStream(), true, Robolectric.buildService(GamesirService.class).get(), "00:11:22:33:44:55");
        Thread t = new Thread(driver);
        t.start();
        t.join(3000);
        boolean spinning = t.isAlive();
        driver.running = false;
        assertFalse(spinning);
    }

    /** The link hands a 12-byte frame over in two halves: it is decoded once whole, so button A reads pressed. */
    @Test
    public void aFrameReadInPartsIsDecodedWhole() throws Exception {
        byte[] frame = {0, (byte) 0xC4, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0};
        SppGamepadDriver driver = new SppGamepadDriver("Gamesir-pad", new ByteArrayInputStream(frame) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 6));
            }
        }, new ByteArrayOutputStream(), true, Robolectric.buildService(GamesirService.class).get(), "00:11:22:33:44:55");
        Thread t = new Thread(driver);
        t.start();
        t.join(3000);
        driver.running = false;
        assertEquals(1, driver.buttonStates[0]);
    }
}
