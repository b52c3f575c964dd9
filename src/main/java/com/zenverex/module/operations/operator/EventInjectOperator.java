package com.zenverex.module.operations.operator;

import android.view.MotionEvent;

import com.zenverex.module.echo.EchoHelper;
import com.zenverex.module.echo.EchoTouchCallback;
import com.zenverex.module.operations.entity.XKeyEvent;
import com.zenverex.module.operations.entity.XMotionEvent;
import com.zenverex.module.operations.interfaces.IEventInjectOperator;
import com.zenverex.module.operations.key.ConfigData;
import com.zenverex.module.operations.key.mappingParameters;
import com.zenverex.sdk.entity.TouchPointData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns pad events into screen touches by the key mappings in ConfigData: a mapped key touches its
 * point while held; a stick (or the hat, or the mouse) holds a touch at its point and moves it
 * within the mapping's radius as it is pushed. Touches go to EchoHelper's touch callbacks as
 * TouchPointData (slot, MotionEvent action, x, y), one slot per held key or stick, and only while
 * injection is switched on (ConfigData.isActionInject).
 */
public class EventInjectOperator implements IEventInjectOperator {

    /** Set once the host sends whole multi-touch frames; every touch here is multi-touch anyway. */
    private static boolean multiTouch;

    /** Key (code, combination or stick) to the slot of its held touch, and the touch's place. */
    private final Map<String, Integer> slots = new HashMap<>();
    private final Map<String, int[]> places = new HashMap<>();
    private int mouseX;
    private int mouseY;

    public static void setMultiTouch(boolean enable) {
        multiTouch = enable;
    }

    private static boolean mapped(mappingParameters mp) {
        return mp.R != -1;
    }

    private synchronized int freeSlot() {
        int slot = 0;
        while (slots.containsValue(slot)) {
            slot++;
        }
        return slot;
    }

    private void emit(int slot, int action, int x, int y) {
        if (!ConfigData.isActionInject()) {
            return;
        }
        List<TouchPointData> points = Collections.singletonList(new TouchPointData(slot, action, x, y));
        for (EchoTouchCallback callback : new ArrayList<>(EchoHelper.INSTANCE.getEchoTouchCallbacks())) {
            callback.onReceived(points);
        }
    }

    private synchronized void press(String key, int x, int y) {
        Integer slot = slots.get(key);
        if (slot == null) {
            slot = freeSlot();
            slots.put(key, slot);
            emit(slot, MotionEvent.ACTION_DOWN, x, y);
        } else {
            emit(slot, MotionEvent.ACTION_MOVE, x, y);
        }
        places.put(key, new int[]{x, y});
    }

    private synchronized void release(String key) {
        Integer slot = slots.remove(key);
        int[] place = places.remove(key);
        if (slot != null && place != null) {
            emit(slot, MotionEvent.ACTION_UP, place[0], place[1]);
        }
    }

    /** Pushes a stick mapping: touch at its point plus (dx, dy) times its radius; at rest, lifts. */
    private void stick(String key, mappingParameters mp, float dx, float dy) {
        if (!mapped(mp)) {
            return;
        }
        if (dx == 0f && dy == 0f) {
            release(key);
        } else {
            press(key, Math.round(mp.X + dx * mp.R), Math.round(mp.Y + dy * mp.R));
        }
    }

    @Override
    public void injectKeyEvent(int keyCode, int state) {
        mappingParameters mp = ConfigData.getmap(keyCode);
        if (!mapped(mp)) {
            return;
        }
        String key = "key" + keyCode;
        if (state == XKeyEvent.ACTION_DOWN) {
            press(key, mp.X, mp.Y);
        } else if (state == XKeyEvent.ACTION_UP) {
            release(key);
        }
    }

    @Override
    public void injectMotionEvent(int action, int id, int x, int y) {
        emit(id, action, x, y);
    }

    @Override
    public void injectMotionEvent(XMotionEvent motionEvent) {
        stick("stickL", ConfigData.getmap(ConfigData.JOYSTICK_L), motionEvent.getAxisValue(MotionEvent.AXIS_X), motionEvent.getAxisValue(MotionEvent.AXIS_Y));
        stick("stickR", ConfigData.getmap(ConfigData.JOYSTICK_R), motionEvent.getAxisValue(MotionEvent.AXIS_Z), motionEvent.getAxisValue(MotionEvent.AXIS_RZ));
        stick("dpad", ConfigData.getmap(ConfigData.DPAD_KEYCODE), motionEvent.getAxisValue(MotionEvent.AXIS_HAT_X), motionEvent.getAxisValue(MotionEvent.AXIS_HAT_Y));
    }

    @Override
    public void injectMotionEvent(XKeyEvent keyEvent) {
        if (!keyEvent.isMixEvent()) {
            injectKeyEvent(keyEvent.getKeyCode(), keyEvent.getAction());
            return;
        }
        mappingParameters mp = ConfigData.getmap(keyEvent.getMixstr());
        if (!mapped(mp)) {
            return;
        }
        String key = "mix" + keyEvent.getMixstr();
        if (keyEvent.getAction() == XKeyEvent.ACTION_DOWN) {
            press(key, mp.X, mp.Y);
        } else if (keyEvent.getAction() == XKeyEvent.ACTION_UP) {
            release(key);
        }
    }

    @Override
    public void injectButtonEvent(int action, int keyCode) {
        injectKeyEvent(keyCode, action);
    }

    @Override
    public synchronized boolean getJoyStickDownState(String keycode) {
        return slots.containsKey(keycode);
    }

    /** Lifts every held touch. */
    @Override
    public synchronized void clear() {
        for (String key : new ArrayList<>(slots.keySet())) {
            release(key);
        }
        mouseX = 0;
        mouseY = 0;
    }

    /**
     * The mouse moves a touch held at the mouse mapping's point by the summed motion (dx, dy),
     * kept within its radius; an up action lifts it and starts the sum again.
     */
    @Override
    public void injectMouseMotionEvent(int dx, int dy, int mouseAction, int clicktype) {
        mappingParameters mp = ConfigData.getmap(ConfigData.MOUSE_KEYCODE);
        if (!mapped(mp)) {
            return;
        }
        if (mouseAction == MotionEvent.ACTION_UP) {
            release("mouse");
            mouseX = 0;
            mouseY = 0;
            return;
        }
        mouseX = Math.max(-mp.R, Math.min(mp.R, mouseX + dx));
        mouseY = Math.max(-mp.R, Math.min(mp.R, mouseY + dy));
        press("mouse", mp.X + mouseX, mp.Y + mouseY);
    }

    @Override
    public void injectMousePointEvent(int x, int y, int action) {
        if (action == MotionEvent.ACTION_UP) {
            release("mousePoint");
        } else {
            press("mousePoint", x, y);
        }
    }

    @Override
    public void clearJoyStick(String keycode) {
        release(keycode);
    }
}
