package com.zenverex.module.echo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zenverex.sdk.entity.TouchPointData;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In ECHO mode a mapped pad key becomes a touch at its point while held; off, nothing is touched. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EchoKeyInjectTest {
    private final List<TouchPointData> touches = new ArrayList<>();
    private final EchoTouchCallback callback = touches::addAll;

    @After
    public void tearDown() {
        EchoHelper.INSTANCE.unregisterEchoTouchCallback(callback);
        EchoHelper.INSTANCE.switchEchoMode(false);
        EchoHelper.INSTANCE.clearConfig();
    }

    private static String key(int action) {
        return "data/key," + KeyEvent.KEYCODE_BUTTON_A + "," + action + ",1,/done,";
    }

    @Test
    public void mappedKeyTouchesItsPointUntilReleased() {
        EchoHelper.INSTANCE.registerEchoTouchCallback(callback);
        EchoHelper.INSTANCE.parseConfig("config/setkey," + KeyEvent.KEYCODE_BUTTON_A + ",300,500,0,/done,");

        EchoHelper.INSTANCE.switchEchoMode(false);
        EchoHelper.INSTANCE.parseKeyValue(key(0));
        EchoHelper.INSTANCE.parseKeyValue(key(1));
        assertTrue(touches.isEmpty());

        EchoHelper.INSTANCE.switchEchoMode(true);
        EchoHelper.INSTANCE.parseKeyValue(key(0));
        EchoHelper.INSTANCE.parseKeyValue(key(1));
        assertEquals(2, touches.size());
        assertEquals(new TouchPointData(0, MotionEvent.ACTION_DOWN, 300, 500), touches.get(0));
        assertEquals(new TouchPointData(0, MotionEvent.ACTION_UP, 300, 500), touches.get(1));
    }
}
