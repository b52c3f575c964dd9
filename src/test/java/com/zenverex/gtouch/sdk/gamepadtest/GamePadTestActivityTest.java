package com.zenverex.gtouch.sdk.gamepadtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.bluetooth.util.SppDataHelper;
import com.zenverex.gtouch.device.usb.GamepadStateParser;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.gamepad.BaseGamepadProfile;
import com.zenverex.gtouch.ui.util.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GamePadTestActivityTest {

    @Test
    public void padTestOpensForAPadButNotForOneInDfuMode() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        new BaseGamepadProfile("GameSir-X2s_G", new DeviceStatusInfo()).openGamePadTest(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GamePadTestActivity.class.getName(), started.getComponent().getClassName());

        new BaseGamepadProfile("X2S USB DFU", new DeviceStatusInfo()).openGamePadTest(host);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aPadKeyLightsItsButtonWhileHeld() {
        GamePadTestActivity activity = Robolectric.buildActivity(GamePadTestActivity.class).setup().get();
        View buttonA = activity.findViewById(R.id.tv_A);

        activity.onKeyDown2(0, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(buttonA.isSelected());

        activity.onKeyUp2(0, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(buttonA.isSelected());
    }

    @Test
    public void aPadKeyLightsItsButtonInAFrameThatAlsoCarriesMultitouchData() {
        GamePadTestActivity activity = Robolectric.buildActivity(GamePadTestActivity.class).setup().get();
        View buttonA = activity.findViewById(R.id.tv_A);
        int[] keys = new int[20];

        keys[0] = 1;
        SppDataHelper.receiveGamepadData(keys, new float[8], new int[6], 100, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(buttonA.isSelected());

        keys[0] = 0;
        SppDataHelper.receiveGamepadData(keys, new float[8], new int[6], 100, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(buttonA.isSelected());
    }

    @Test
    public void aUsbPadKeyLightsItsButtonWhileAFingerIsOnTheTouchpad() {
        GamePadTestActivity activity = Robolectric.buildActivity(GamePadTestActivity.class).setup().get();
        View buttonA = activity.findViewById(R.id.tv_A);
        // Report 0x43, touch state 0xB1 (one finger down) in place of 0xA1, type 0xC4, sticks
        // centred, A held, then one touch point.
        byte[] report = new byte[22];
        report[0] = 0x43;
        report[1] = (byte) 0xB1;
        report[2] = (byte) 0xC4;
        report[3] = report[4] = report[5] = report[6] = (byte) 0x80;
        report[9] = 1;
        report[13] = 0x40;
        report[14] = 0x01;
        report[15] = 0x20;

        GamepadStateParser.analyseGcmData(report);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(buttonA.isSelected());

        byte[] lifted = report.clone();
        lifted[1] = (byte) 0xB0;
        lifted[9] = 0;
        GamepadStateParser.analyseGcmData(lifted);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(buttonA.isSelected());
    }

    /** Back from one pad screen to another: the one shown again resumes before the left one is destroyed, and the config stays loaded. */
    @Test
    public void theScreenGoneBackToKeepsTheConfigLoaded() {
        ActivityController<GamePadTestActivity> first = Robolectric.buildActivity(GamePadTestActivity.class).setup();
        first.pause();
        ActivityController<GamePadTestActivity> second = Robolectric.buildActivity(GamePadTestActivity.class).setup();
        second.pause();
        first.resume();
        second.stop().destroy();
        assertTrue(ConfigUtil.isConfigLoaded());
        first.pause().stop().destroy();
    }
}
