package com.zenverex.sdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Colour conversions between the lighting screens (HSB floats) and the pad (HSB / RGB bytes). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ColorUtilTest {

    private static int u(byte b) {
        return b & 0xFF;
    }

    @Test
    public void hsbGoesToThePadAsHue255AndPercentAndBack() {
        byte[] bytes = ColorUtil.Companion.hsbFloats2Bytes(new float[]{180f, 0.5f, 1f});
        assertEquals(128, u(bytes[0]));
        assertEquals(50, u(bytes[1]));
        assertEquals(100, u(bytes[2]));

        // Full hue 360 is byte 0xFF and reads back as 360.
        byte[] full = ColorUtil.Companion.hsbFloats2Bytes(new float[]{360f, 1f, 0f});
        assertEquals(255, u(full[0]));
        float[] back = ColorUtil.Companion.hsbBytes2Floats(full);
        assertEquals(360f, back[0], 0.001f);
        assertEquals(1f, back[1], 0.001f);
        assertEquals(0f, back[2], 0.001f);
    }

    @Test
    public void hsbToRgbCoversEverySector() {
        assertArrayEquals(new int[]{255, 0, 0}, rgb(0f));
        assertArrayEquals(new int[]{0, 255, 0}, rgb(120f));
        assertArrayEquals(new int[]{0, 0, 255}, rgb(240f));
        // Sector 5 (300-360) is red plus blue.
        assertArrayEquals(new int[]{255, 0, 255}, rgb(300f));
        // 360 wraps to red.
        assertArrayEquals(new int[]{255, 0, 0}, rgb(360f));
    }

    @Test
    public void negativeHueOrWrongSizeGivesBlack() {
        assertArrayEquals(new byte[3], ColorUtil.Companion.hsbFloats2RgbBytes(new float[]{-1f, 1f, 1f}));
        assertArrayEquals(new byte[3], ColorUtil.Companion.hsbFloats2RgbBytes(new float[]{10f, 1f}));
    }

    @Test
    public void rgbToHsvWrapsNegativeHue() {
        float[] hsv = ColorUtil.Companion.rgb2HsvFloats(new byte[]{(byte) 0xFF, 0, (byte) 0xFF});
        assertEquals(300f, hsv[0], 0.001f);
        assertEquals(1f, hsv[1], 0.001f);
        assertEquals(1f, hsv[2], 0.001f);

        float[] grey = ColorUtil.Companion.rgb2HsvFloats(new byte[]{(byte) 0x80, (byte) 0x80, (byte) 0x80});
        assertEquals(0f, grey[0], 0.001f);
        assertEquals(0f, grey[1], 0.001f);
    }

    @Test
    public void rgbToPadHsvKeepsTheGivenBrightness() {
        byte[] b = ColorUtil.Companion.rgb2Hsv(new byte[]{0, (byte) 0xFF, 0}, 42);
        assertEquals(85, u(b[0]));   // 120 / 360 * 255
        assertEquals(255, u(b[1]));  // saturation on 0-255 here
        assertEquals(42, u(b[2]));
    }

    private static int[] rgb(float hue) {
        byte[] b = ColorUtil.Companion.hsbFloats2RgbBytes(new float[]{hue, 1f, 1f});
        return new int[]{u(b[0]), u(b[1]), u(b[2])};
    }
}
