package com.zenverex.gtouch.ui.util;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.zenverex.gtouch.device.bluetooth.model.AxisEvent;
import com.zenverex.gtouch.device.bluetooth.util.SppDataHelper;

import java.lang.ref.WeakReference;

/**
 * Hands the key and joystick events that reach the overlay windows (a gamepad in HID mode) to
 * the same SppDataHelper listeners that the gamepad's own data reaches, so the keyboard view and
 * its dialogs handle both alike. The gamepad index is the event's device id, as AxisEvent takes it.
 */
public class KeyEventDispatcher {
    private static final KeyEventDispatcher INSTANCE = new KeyEventDispatcher();

    private WeakReference<View> targetView = new WeakReference<>(null);

    public static KeyEventDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Lets the overlay view take key events: it becomes focusable (also in touch mode) and asks for
     * the focus, so dispatchKeyEventPreIme reaches it.
     */
    public void setUpViewTranslationAbility(View view) {
        targetView = new WeakReference<>(view);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    public View getTargetView() {
        return targetView.get();
    }

    public void handleKeyEvent(KeyEvent keyEvent) {
        dispatch(keyEvent);
    }

    public void dispatchKeyEvent(KeyEvent keyEvent) {
        dispatch(keyEvent);
    }

    /** Down goes to the listeners' onKeyDown2, up to onKeyUp2; other actions are dropped. */
    public void dispatch(KeyEvent keyEvent) {
        if (keyEvent == null) {
            return;
        }
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            SppDataHelper.dispatchKeyDown(keyEvent.getDeviceId(), keyEvent);
        } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            SppDataHelper.dispatchKeyUp(keyEvent.getDeviceId(), keyEvent);
        }
    }

    /** Joystick motion becomes an AxisEvent for the listeners' onAxisEvent; other motion is dropped. */
    public void handleMotionEvent(MotionEvent motionEvent) {
        if (motionEvent == null || (motionEvent.getSource() & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK
                || motionEvent.getAction() != MotionEvent.ACTION_MOVE) {
            return;
        }
        SppDataHelper.dispatchAxis(motionEvent.getDeviceId(), new AxisEvent(motionEvent));
    }
}
