package com.zenverex.gtouch.ui.machine.params;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.model.BtnParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A button's settings written for the pad read back as the same entry: code, type and payload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BtnParamsEntryTest {

    private static BtnParams tapOnA() {
        BtnParams params = new BtnParams(String.valueOf(BtnKey.BTN_A.getKeyCode()));
        params.setRow_x(640);
        params.setRow_y(300);
        params.setR(75);
        params.setM(0);
        return params;
    }

    @Test
    public void tapKeyRoundTripsThroughItsBytes() {
        BtnParamsEntry written = new BtnParamsEntry(tapOnA(), 0);
        byte[] bytes = written.toBytes();

        BtnParamsEntry read = new BtnParamsEntry(bytes);

        assertEquals(1, written.getType());
        assertEquals(written.getType(), read.getType());
        assertArrayEquals(written.getCode(), read.getCode());
        assertArrayEquals(bytes, read.toBytes());
    }

    @Test
    public void linearDelayKeyRoundTripsThroughItsBytes() {
        BtnParams params = new BtnParams(String.valueOf(BtnKey.FIRST_LINEAR_KEY.getKeyCode()));
        params.setRow_x(640);
        params.setRow_y(300);
        params.setR(75);
        params.setM(0);
        params.setFpointdelay(5);
        byte[] bytes = new BtnParamsEntry(params, 0).toBytes();

        assertArrayEquals(bytes, new BtnParamsEntry(bytes).toBytes());
    }

    @Test
    public void comboKeyTakesTypeFour() {
        BtnParams params = tapOnA();
        params.setM(4);

        BtnParamsEntry written = new BtnParamsEntry(params, 0);

        assertEquals(4, written.getType());
        assertArrayEquals(written.toBytes(), new BtnParamsEntry(written.toBytes()).toBytes());
    }
}
