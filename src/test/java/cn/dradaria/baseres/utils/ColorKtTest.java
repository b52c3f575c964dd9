package cn.dradaria.baseres.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Light colours go to the devices as A,R,G,B bytes (ColorSeekBar.setColorBytes reads them back).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ColorKtTest {

    @Test
    public void colorBytesRoundTrip() {
        int color = Color.argb(0xFF, 0x77, 0x00, 0xFF);
        byte[] bytes = ColorKtKt.colorToBytes(color);
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x77, 0x00, (byte) 0xFF}, bytes);
        assertEquals(color, ColorKtKt.bytesToColor(bytes));
    }

    @Test
    public void threeBytesAreOpaqueRgbAndOtherSizesAreRed() {
        assertEquals(Color.rgb(1, 2, 3), ColorKtKt.bytesToColor(new byte[]{1, 2, 3}));
        assertEquals(Color.RED, ColorKtKt.bytesToColor(new byte[]{1, 2}));
    }

    @Test
    public void hexStringDropsAlphaAndPadsDigits() {
        assertEquals("0x0a0b0c", ColorKtKt.colorToHexString(0xFF0A0B0C));
    }
}
