/*
 * Turns raw gamepad frames from the Bluetooth SPP processing thread into Android KeyEvents,
 * AxisEvents, touchpad and mouse callbacks, and passes each one to every registered SppListener.
 * receiveGamepadData is the entry point. It fills an AxisEvent from eight axis values and maps the
 * device index to a player slot. It then either compares the key array with the stored key states
 * for that slot, or hands the frame to handleTouchpad, which picks a branch by the length of the
 * touch array (6, 3 or 4). All state is static and shared between calls, and each touch branch
 * reads the flags the previous frame left, so frames must be fed in arrival order.
 */
package com.zenverex.gtouch.device.bluetooth.util;

import android.os.SystemClock;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;

import com.zenverex.gtouch.device.bluetooth.entity.TouchData;
import com.zenverex.gtouch.device.bluetooth.manager.G5TouchBtnsManager;
import com.zenverex.gtouch.device.bluetooth.model.AxisEvent;
import com.zenverex.gtouch.device.bluetooth.model.TouchEvent;
import com.zenverex.gtouch.device.utils.LogUtils;
import com.zenverex.sdk.bluetooth.le.Gamesir;

import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 将Spp处理线程处理完的数据通过接口分发给各个监听者
 *
 */
public class SppDataHelper {

    private static final String TAG = "SppDataHelper";
    // 手柄组状态
    private static int[] groupState = new int[]{0, 0, 0, 0};
    // 按键状态存储 <手柄下标, <键码, 状态值>>
    private static SparseArray<SparseIntArray> keyStates = new SparseArray<>();
    /**
     * Button id picked on the first accepted touch of the 4-element path; -1 means none. For
     * buttons the manager reports through isIsnail, it outlives the lift only until the replay
     * block later in the same frame resets it.
     */
    private static int touchpad_key = -1;
    /**
     * True from the first accepted touch of the 4-element path until a frame whose x and y are
     * both zero.
     */
    private static boolean touchpad_down = false;
    /**
     * CopyOnWriteArrayList lets the dispatch loops iterate without a lock while listeners are
     * added or removed.
     */
    public static List<SppListener> listeners = new CopyOnWriteArrayList<SppListener>();
    /**
     * Holds recent translated points of the current touch, capped by getNailcount. Each take()
     * runs only when the size already shows an element, so under these callers it does not wait.
     */
    private static LinkedBlockingQueue<TouchData> nail_queue = new LinkedBlockingQueue<TouchData>() {
    };
    /**
     * Holds the points taken from nail_queue that are young enough to replay. Popping reverses
     * queue order, so replay runs from newest to oldest.
     */
    private static Stack<TouchData> nail_stack = new Stack<TouchData>();
    /**
     * Can be replaced through setManager; the 4-element path rebuilds it if it is null.
     */
    private static G5TouchBtnsManager manager = new G5TouchBtnsManager();
    /**
     * Tracks whether point one of the 6-element path is already down, so a repeated press frame is
     * sent as a drag (2) and not as a new down (0).
     */
    private static boolean first_touch_down = false;
    /**
     * Does the same as first_touch_down for the second point.
     */
    private static boolean second_touch_down = false;
    /**
     * Uptime of the most recently queued point. The replay filter measures each point's age from
     * this time, not from the time of the lift.
     */
    private static long last_touch_time;

    private static int pre_click_key = -1;

    private static int last_touchpad_point_index = -1;
    private static long downTime = -1L;
    private static boolean out_S1 = false;

    /**
     * Last coordinates sent as a drag. Only a change sends a new drag, and zeroing them on lift
     * makes the first drag of the next touch always count as a change.
     */
    private static int lastX;
    private static int lastY;

    /**
     * Maps a position in the key array to an Android key code. Index 0 and any unlisted index
     * (17–20, 37–100, 190, and all above 206 or below 1) fall through to KEYCODE_BUTTON_A. Both 16
     * and 121 yield KEYCODE_HOME. Cases that return bare numbers pass them to listeners unchanged.
     */
    public static int toKeyCode(int index) {
        switch (index) {
            case 1:
                return KeyEvent.KEYCODE_BUTTON_B;
            case 2:
                return KeyEvent.KEYCODE_BUTTON_X;
            case 3:
                return KeyEvent.KEYCODE_BUTTON_Y;
            case 4:
                return KeyEvent.KEYCODE_BUTTON_L1;
            case 5:
                return KeyEvent.KEYCODE_BUTTON_R1;
            case 6:
                return KeyEvent.KEYCODE_BUTTON_L2;
            case 7:
                return KeyEvent.KEYCODE_BUTTON_R2;
            case 8:
                return KeyEvent.KEYCODE_BUTTON_SELECT;
            case 9:
                return KeyEvent.KEYCODE_BUTTON_START;
            case 10:
                return KeyEvent.KEYCODE_DPAD_UP;
            case 11:
                return KeyEvent.KEYCODE_DPAD_DOWN;
            case 12:
                return KeyEvent.KEYCODE_DPAD_LEFT;
            case 13:
                return KeyEvent.KEYCODE_DPAD_RIGHT;
            case 14:
                return KeyEvent.KEYCODE_BUTTON_THUMBL;
            case 15:
                return KeyEvent.KEYCODE_BUTTON_THUMBR;
            case 16:
                return KeyEvent.KEYCODE_HOME;

            case 21:
                return KeyEvent.KEYCODE_BUTTON_1;
            case 22:
                return KeyEvent.KEYCODE_BUTTON_2;
            case 23:
                return KeyEvent.KEYCODE_BUTTON_3;
            case 24:
                return KeyEvent.KEYCODE_BUTTON_4;
            case 25:
                return KeyEvent.KEYCODE_BUTTON_5;
            case 26:
                return KeyEvent.KEYCODE_BUTTON_6;
            case 27:
                return KeyEvent.KEYCODE_BUTTON_7;
            case 28:
                return KeyEvent.KEYCODE_BUTTON_8;
            case 29:
                return KeyEvent.KEYCODE_BUTTON_9;
            case 30:
                return KeyEvent.KEYCODE_BUTTON_10;
            case 31:
                return KeyEvent.KEYCODE_BUTTON_11;
            case 32:
                return KeyEvent.KEYCODE_BUTTON_12;
            case 33:
                return KeyEvent.KEYCODE_BUTTON_13;
            case 34:
                return KeyEvent.KEYCODE_BUTTON_14;
            case 35:
                return KeyEvent.KEYCODE_BUTTON_15;
            case 36:
                return KeyEvent.KEYCODE_BUTTON_16;

            case 101:
                return KeyEvent.KEYCODE_ESCAPE;
            case 102:
                return KeyEvent.KEYCODE_F1;
            case 103:
                return KeyEvent.KEYCODE_F2;
            case 104:
                return KeyEvent.KEYCODE_F3;
            case 105:
                return KeyEvent.KEYCODE_F4;
            case 106:
                return KeyEvent.KEYCODE_F5;
            case 107:
                return KeyEvent.KEYCODE_F6;
            case 108:
                return KeyEvent.KEYCODE_F7;
            case 109:
                return KeyEvent.KEYCODE_F8;
            case 110:
                return KeyEvent.KEYCODE_F9;
            case 111:
                return KeyEvent.KEYCODE_F10;
            case 112:
                return KeyEvent.KEYCODE_F11;
            case 113:
                return KeyEvent.KEYCODE_F12;
            case 114:
                return KeyEvent.KEYCODE_SYSRQ;
            case 115:
                return KeyEvent.KEYCODE_SCROLL_LOCK;
            case 116:
                return KeyEvent.KEYCODE_BREAK;
            case 117:
                return KeyEvent.KEYCODE_GRAVE;
            case 118:
                return KeyEvent.KEYCODE_MINUS;
            case 119:
                return KeyEvent.KEYCODE_DEL;
            case 120:
                return KeyEvent.KEYCODE_INSERT;
            case 121:
                return KeyEvent.KEYCODE_HOME;
            case 122:
                return KeyEvent.KEYCODE_PAGE_UP;
            case 123:
                return KeyEvent.KEYCODE_NUM_LOCK;
            case 124:
                return KeyEvent.KEYCODE_NUMPAD_DIVIDE;
            case 125:
                return KeyEvent.KEYCODE_NUMPAD_MULTIPLY;
            case 126:
                return KeyEvent.KEYCODE_NUMPAD_SUBTRACT;
            case 127:
                return KeyEvent.KEYCODE_NUMPAD_ADD;
            case 128:
                return KeyEvent.KEYCODE_T;
            case 129:
                return KeyEvent.KEYCODE_Y;
            case 130:
                return KeyEvent.KEYCODE_U;
            case 131:
                return KeyEvent.KEYCODE_I;
            case 132:
                return KeyEvent.KEYCODE_O;
            case 133:
                return KeyEvent.KEYCODE_P;
            case 134:
                return KeyEvent.KEYCODE_LEFT_BRACKET;
            case 135:
                return KeyEvent.KEYCODE_RIGHT_BRACKET;
            case 136:
                return KeyEvent.KEYCODE_FORWARD_DEL;
            case 137:
                return KeyEvent.KEYCODE_MOVE_END;
            case 138:
                return KeyEvent.KEYCODE_PAGE_DOWN;
            case 139:
                return KeyEvent.KEYCODE_CAPS_LOCK;
            case 140:
                return KeyEvent.KEYCODE_H;
            case 141:
                return KeyEvent.KEYCODE_J;
            case 142:
                return KeyEvent.KEYCODE_K;
            case 143:
                return KeyEvent.KEYCODE_L;
            case 144:
                return KeyEvent.KEYCODE_BACKSLASH;
            case 145:
                return KeyEvent.KEYCODE_SEMICOLON;
            case 146:
                return KeyEvent.KEYCODE_APOSTROPHE;
            case 147:
                return KeyEvent.KEYCODE_ENTER;
            case 148:
                return KeyEvent.KEYCODE_V;
            case 149:
                return KeyEvent.KEYCODE_B;
            case 150:
                return KeyEvent.KEYCODE_N;
            case 151:
                return KeyEvent.KEYCODE_COMMA;
            case 152:
                return KeyEvent.KEYCODE_PERIOD;
            case 153:
                return KeyEvent.KEYCODE_SLASH;
            case 154:
                return 382;
            case 155:
                return 381;
            case 156:
                return 380;
            case 157:
                return 379;
            case 158:
                return KeyEvent.KEYCODE_NUMPAD_DOT;
            case 159:
                return 401;
            case 160:
                return KeyEvent.KEYCODE_MOVE_HOME;
            case 161:
                return KeyEvent.KEYCODE_6;
            case 162:
                return KeyEvent.KEYCODE_7;
            case 163:
                return KeyEvent.KEYCODE_8;
            case 164:
                return KeyEvent.KEYCODE_9;
            case 165:
                return KeyEvent.KEYCODE_0;
            case 166:
                return 273;
            case 167:
                return KeyEvent.KEYCODE_TAB;
            case 168:
                return KeyEvent.KEYCODE_ALT_LEFT;
            case 169:
                return KeyEvent.KEYCODE_CTRL_LEFT;
            case 170:
                return KeyEvent.KEYCODE_SPACE;
            case 171:
                return KeyEvent.KEYCODE_1;
            case 172:
                return KeyEvent.KEYCODE_2;
            case 173:
                return KeyEvent.KEYCODE_3;
            case 174:
                return KeyEvent.KEYCODE_4;
            case 175:
                return KeyEvent.KEYCODE_W;
            case 176:
                return KeyEvent.KEYCODE_S;
            case 177:
                return KeyEvent.KEYCODE_A;
            case 178:
                return KeyEvent.KEYCODE_D;
            case 179:
                return KeyEvent.KEYCODE_SHIFT_LEFT;
            case 180:
                return KeyEvent.KEYCODE_EQUALS;
            case 181:
                return KeyEvent.KEYCODE_M;
            case 182:
                return KeyEvent.KEYCODE_Q;
            case 183:
                return KeyEvent.KEYCODE_G;
            case 184:
                return KeyEvent.KEYCODE_E;
            case 185:
                return KeyEvent.KEYCODE_5;
            case 186:
                return KeyEvent.KEYCODE_X;
            case 187:
                return KeyEvent.KEYCODE_R;
            case 188:
                return KeyEvent.KEYCODE_C;
            case 189:
                return KeyEvent.KEYCODE_Z;

            case 191:
                return KeyEvent.KEYCODE_F;
            case 192:
                return KeyEvent.KEYCODE_NUMPAD_1;
            case 193:
                return KeyEvent.KEYCODE_NUMPAD_2;
            case 194:
                return KeyEvent.KEYCODE_NUMPAD_3;
            case 195:
                return KeyEvent.KEYCODE_NUMPAD_4;
            case 196:
                return KeyEvent.KEYCODE_NUMPAD_5;
            case 197:
                return KeyEvent.KEYCODE_NUMPAD_6;
            case 198:
                return 1001;
            case 199:
                return 1002;
            case 200:
                return 1003;
            case 201:
                return 1004;
            case 202:
                return 1005;
            case 203:
                return 1006;
            case 204:
                return 1007;
            case 205:
                return 1008;
            case 206:
                return KeyEvent.KEYCODE_WINDOW;
        }
        return KeyEvent.KEYCODE_BUTTON_A;
    }

    /**
     * Shifts the six touchpad touch-point ids E1–E6 by 33 to reach their slot in the key array, so
     * an id n among them becomes n + 33. Every other id is returned unchanged.
     */
    private static int toKeyIndex(int touchPadKey) {
        switch (G5TouchBtnsManager.G5BtnID.valueOf(touchPadKey)) {
            case TouchpadTouchE1:
            case TouchpadTouchE2:
            case TouchpadTouchE3:
            case TouchpadTouchE4:
            case TouchpadTouchE5:
            case TouchpadTouchE6:
                return touchPadKey + 33;
        }
        return touchPadKey;
    }

    /**
     * 接口，暴露处理完成后的数据方法
     */
    public interface SppListener {


        /**
         * Called with ACTION_UP events built by dispatchKeyEvent or passed to dispatchKeyUp.
         */
        public void onKeyUp2(int gamepadIndex, KeyEvent event);

        public void onKeyDown2(int gamepadIndex, KeyEvent event);

        /**
         * Receives the AxisEvent whose gamepad index is the player slot, not the raw device index.
         */
        public void onAxisEvent(int gamepadIndex, AxisEvent event);

        /**
         * In this class state is 0 for the first touch, 1 for the lift and 2 for a move.
         */
        public void onTouchPad(int gamepadIndex, int x, int y, int state);

        public void onMouseData(int gamepadIndex, int dx, int dy, int btn);

        /**
         * The 3-element touchpad path passes touchData[0] as touch and keyData[166] as btn.
         */
        public void onGamesirMouseData(int gamepadIndex, int x, int y, int touch, int btn);

        /**
         * Only dispatchMouseModeChange calls this.
         */
        public void onMouseModeChange(int mode);
    }

    /**
     * 添加监听
     *
     * @param listener
     * @return 是否添加成功
     */
    public static boolean addListener(SppListener listener) {
        // A null listener returns false, the same result as a duplicate, so the caller cannot tell
        // the two cases apart.
        if (listener == null) {
            return false;
        }
        // Holding the list's lock makes the contains check and the add one step for callers that
        // also lock it, so two concurrent adds cannot register the same listener twice.
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                return false;
            }
            listeners.add(listener);
        }
        return true;
    }

    /**
     * 移除监听
     *
     * @param listener
     */
    public static void removeListener(SppListener listener) {
        if (listener == null) {
            return;
        }
        // Removing a listener that is not registered does nothing.
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * The log line calls event.getKeyCode(), so a null event throws before any listener runs.
     * Listeners are called in the order they were registered, and an exception from one skips the
     * rest.
     */
    public static void dispatchKeyUp(int gamepadIndex, KeyEvent event) {
        LogUtils.info(TAG, "onGamesirKeyUp keyCode:"+KeyEvent.keyCodeToString(event.getKeyCode()));
        for (SppListener listener : listeners) {
            listener.onKeyUp2(gamepadIndex, event);
        }
    }

    /**
     * Reads value[0] to value[7], so value needs at least eight entries. For a 3-element touch
     * array, key needs at least 167 entries because keyData[166] is read. Key states and all
     * dispatches use the slot from PlayerSlotManager.acquireSlot, not the raw gamepadIndex.
     */
    public static void receiveGamepadData(int[] key, float[] value, int[] touches, int gamepadIndex, String deviceName) {
        LogUtils.verbose(TAG, "receiver gamepadindex:"+gamepadIndex+",x"+value[0]+";y"+value[1]);
        AxisEvent event = new AxisEvent();
        event.setLeft3DX(value[0]);
        event.setLeft3DY(value[1]);
        event.setRight3DZ(value[2]);
        event.setRight3DRZ(value[3]);
        event.setL2(value[4]);
        event.setR2(value[5]);
        event.setHatX(value[6]);
        event.setHatY(value[7]);
        event.setHandleModel(parseHandleModel(deviceName));
        int slot = PlayerSlotManager.acquireSlot(gamepadIndex);
        event.setGamepadIndex(slot);
        // Without touch data, key events are sent before the axis event. With touch data,
        // handleTouchpad decides the order and may return without sending any axes.
        if (touches != null) {
            handleTouchpad(touches, key, slot, event);
        } else {
            updateKeyStates(key, slot);
            dispatchAxis(event.getGamepadIndex(), event);
        }
    }
    

    public static void dispatchMouseData(int gamepadIndex, int dx, int dy, int btn) {
        LogUtils.info(TAG, "onMouseData: listener.Size="+listeners.size());
        for (SppListener listener : listeners) {
            listener.onMouseData(gamepadIndex, dx, dy, btn);
        }
    }

    /**
     * Passing null is allowed, because the 4-element path builds a new manager when it finds none.
     */
    public static void setManager(G5TouchBtnsManager manager) {
        SppDataHelper.manager = manager;
    }

    public static void dispatchGamesirMouse(int gamepadIndex, int dx, int dy, int touch, int btn) {
        LogUtils.info(TAG, "onGamesirMouseData: listener.Size="+listeners.size());
        for (SppListener listener : listeners) {
            listener.onGamesirMouseData(gamepadIndex, dx, dy, touch, btn);
        }
    }

    public static void dispatchMouseModeChange(int mode) {
        LogUtils.info(TAG, "OnMouseModeChange: listener.Size="+listeners.size());
        for (SppListener listener : listeners) {
            listener.onMouseModeChange(mode);
        }
    }

    /**
     * Picks a branch by array length: 6 for two-point touch, 3 for mouse-style data, 4 for
     * touch-point buttons. For any other length no key states are updated, and only the tail runs,
     * reading touchData[1] and touchData[2]. Except for the early returns, every path ends in one
     * axis dispatch at the tail.
     */
    private static void handleTouchpad(int[] touchData, int[] keyData, int gamepadIndex, AxisEvent event) {
        if (touchData.length == 6) {
            // V4CT多指触控
            TouchEvent touch = new TouchEvent();
            // Keys are updated before the touch data is read, so this frame's key events always
            // come before its axis event.
            updateKeyStates(keyData, gamepadIndex);
            // A frame whose status and first point are all zero carries no touch and is dropped
            // after the key update, with no axis dispatch.
            if (touchData[0] == 0 && touchData[1] == 0 && touchData[2] == 0) {
                return;
            }
            // 点动作：0 按下，1 抬起，2 拖动
            if (touchData[0] == 1) {
                //按下
                if (first_touch_down) {
                    // touchData[0] == 1 means point one is pressed. It is added as a drag if it
                    // was already down, otherwise as a down, and the flag is set.
                    touch.addPoint(2, touchData[1], touchData[2]);
                } else {
                    first_touch_down = true;
                    touch.addPoint(0, touchData[1], touchData[2]);
                }
                // touchData[3] is the second point's status, and it is only checked while point
                // one is pressed.
                if (touchData[3] == 1) {
                    if (second_touch_down) {
                        touch.addPoint(2, touchData[4], touchData[5]);
                    } else {
                        second_touch_down = true;
                        touch.addPoint(0, touchData[4], touchData[5]);
                    }
                }
            } else if (touchData[0] == 0) {
                // Status 0 lifts point one at its reported coordinates, and also lifts point two
                // if it was down. Any other status value adds no point.
                first_touch_down = false;
                touch.addPoint(1, touchData[1], touchData[2]);
                if (second_touch_down) {
                    second_touch_down = false;
                    touch.addPoint(1, touchData[4], touchData[5]);
                }
            }
            // A lifted first point zeroes the right stick. Otherwise the point's standard
            // coordinate is divided by 256 and clamped to [-1, 1]. For example, 384 gives 1.5,
            // which becomes 1, and -128 gives -0.5.
            if (touch.getPointAction(0) == 1) {
                event.setRight3DZ(0);
                event.setRight3DRZ(0);
            } else {
                event.setRight3DZ(
                        Math.abs(touch.getPointStandardX(0) / 256f) > 1 ? (touch.getPointStandardX(0) / 256f > 0 ? 1 : -1) : (touch.getPointStandardX(0) / 256f));
                event.setRight3DRZ(
                        Math.abs(touch.getPointStandardY(0) / 256f) > 1 ? (touch.getPointStandardY(0) / 256f > 0 ? 1 : -1) : (touch.getPointStandardY(0) / 256f));
            }
            LogUtils.error("dvc", "dvctouch:"+(Math.abs(touch.getPointStandardX(0) / 256f) > (touch.getPointStandardX(0) / 256f > 0 ? 1f : -1f) ? 1f : (touch.getPointStandardX(0) / 256f)));
            LogUtils.error("dvc", "dvctouch:"+(Math.abs(touch.getPointStandardY(0) / 256f) > (touch.getPointStandardY(0) / 256f > 0 ? 1f : -1f) ? 1f : (touch.getPointStandardY(0) / 256f)));
            LogUtils.error("dvc", "dvctouch:"+touch.toString());
        } else if (touchData.length == 3) {
            // 3.0触摸板数据
            if (touchData[1] != 0 || touchData[2] != 0) {
                markTouchState(1);
            }
            if (touchData[0] != 0) {
                markTouchState(2);
            }
            // Keys are updated between the touch-state marks and the mouse dispatch.
            updateKeyStates(keyData, gamepadIndex);
            if (touchData[1] != 0 || touchData[2] != 0 || touchData[0] != 0) {
                // Mouse data is sent only when status, x or y is nonzero. keyData[166] goes out as
                // the button value and also passes through updateKeyStates as an ordinary key.
                dispatchGamesirMouse(gamepadIndex, touchData[1], touchData[2], touchData[0], keyData[166]);
            }
            handleStatus(1, 1000);
            if (touchData[0] != 0) {
                handleStatus(2, 200);
            }
        } else if (touchData.length == 4) {
            //2.2触摸板数据
            if(manager == null){
                // Rebuilt here because setManager may have stored null.
                manager = new G5TouchBtnsManager();
            }
            if (!touchpad_down) {
                // 未处于按下状态，判断当前坐标对应的触点
                int x = touchData[1];
                int y = touchData[2];


                // Gamesir maps the raw coordinates to the touchpad button id they fall on.
                int newTouchPointBtnID = Gamesir.touchpadTouchPoint(x, y);

                boolean isDown = manager.isNeedDown(G5TouchBtnsManager.G5BtnID.valueOf(newTouchPointBtnID));

                // A touch starts only when x and y are both nonzero. For a button the manager
                // reports through isNeedDown, touchData[3] must also be 1. For example, x=10, y=0
                // never starts a touch.
                if (touchData[1] != 0 && touchData[2] != 0 && (!isDown || (isDown && touchData[3] == 1))) {
                    touchpad_key = newTouchPointBtnID;
                    touchpad_down = true;
                    LogUtils.info(SppDataHelper.class.getSimpleName(), "touchpad_down = "+touchpad_down+";  touchpad_key"+touchpad_key);
                    LogUtils.info(SppDataHelper.class.getSimpleName(), "触摸第一个点");
                    // The pressed index given to Gamesir is one-based, hence the +1.
                    Gamesir.setNowPressedButtonIndex(touchpad_key + 1);
                    Gamesir.setFirstPoint(touchData[1], touchData[2]);
                    manager.apply(G5TouchBtnsManager.G5BtnID.valueOf(touchpad_key));
                    // Emptying both holders means a later replay carries only points from this
                    // touch.
                    nail_queue.clear();
                    nail_stack.clear();
                    dispatchTouchPad(gamepadIndex, touchData[1], touchData[2], 0);
                }
            } else {
                // 处于按下状态，坐标变化时分发移动事件
                int x = touchData[1];
                int y = touchData[2];
                // A zero in either coordinate is not taken as a move, and an unchanged position
                // sends nothing.
                if (x != 0 && y != 0) {
                    if (lastX != x || lastY != y) {
                        lastX = x;
                        lastY = y;
                        dispatchTouchPad(gamepadIndex, x, y, 2);
                    }
                }
            }
            // x and y both zero means the finger lifted. The lift (status 1) is sent only if a
            // touch was active, but the Gamesir reset runs either way.
            if (touchData[1] == 0 && touchData[2] == 0) {
                LogUtils.info(SppDataHelper.class.getSimpleName(), "触摸弹起");
                if (touchpad_down) {
                    lastX = 0;
                    lastY = 0;
                    dispatchTouchPad(gamepadIndex, touchData[1], touchData[2], 1);
                }
                Gamesir.resetIgnoredStatus();//触屏弹开将点恢复到初始的无效状态
                Gamesir.resetNowPressedStatus();

                // For isIsnail buttons the key is kept, so the replay block below runs in this
                // same frame. Other buttons clear it, and the frame goes to the no-button branch.
                if(!manager.isIsnail(G5TouchBtnsManager.G5BtnID.valueOf(touchpad_key))){

                    touchpad_key = -1;
                }
                touchpad_down = false;
                downTime = -1;
            }
            // With no button active, the right stick comes from translatePoint with -1. Here the
            // axis event is sent before the key update, and the early return skips the tail
            // dispatch.
            if (touchpad_key == -1) {
                if (touchData[1] != 0 || touchData[2] != 0) {
                    float[] mouse = Gamesir.translatePoint(touchData[1], touchData[2], -1);
                    event.setRight3DZ(mouse[0]);
                    event.setRight3DRZ(mouse[1]);
                } else {
                    event.setRight3DZ(0);
                    event.setRight3DRZ(0);
                }
                dispatchAxis(event.getGamepadIndex(), event);
                updateKeyStates(keyData, gamepadIndex);
                return;
            }
            LogUtils.info(SppDataHelper.class.getSimpleName(), "touchpad_key:" + touchpad_key + "Touch_data[0]:" + touchData[0]);
            // Runs only in the lift frame of an isIsnail button. The queue is drained oldest
            // first, keeping points younger than getNailtime. For example, with a limit of 100,
            // last_touch_time 1000 and points at 880, 950 and 1000, the ages are 120, 50 and 0, so
            // 950 and 1000 are kept.
            if (manager.isIsnail(G5TouchBtnsManager.G5BtnID.valueOf(touchpad_key)) && !touchpad_down) {
                int total_time = manager.getNailtime(G5TouchBtnsManager.G5BtnID.valueOf(touchpad_key));

                LogUtils.info(SppDataHelper.class.getSimpleName(), "isLast()&&!touchpad_down");
                for (int i = 0, n = nail_queue.size(); i < n; i++) {
                    LogUtils.info(SppDataHelper.class.getSimpleName(), "getLastNum i=" + i);
                    try {
                        TouchData data = nail_queue.take();
                        LogUtils.info(SppDataHelper.class.getSimpleName(), "data[0]:" + data.x + " data[1]:" + data.y);
                        LogUtils.info(SppDataHelper.class.getSimpleName(), "time:" + (last_touch_time - data.time));
                        if (last_touch_time - data.time < total_time) {
                            nail_stack.push(data);
                            LogUtils.info(SppDataHelper.class.getSimpleName(), "push ok");
                        }
                    } catch (InterruptedException e) {
                        LogUtils.info(SppDataHelper.class.getSimpleName(), "InterruptedException:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
                // Each kept point is sent as its own axis event, newest first. The same AxisEvent
                // instance is changed between sends, and the tail then sends it once more with the
                // stick zeroed.
                for (int i = 0, n = nail_stack.size(); i < n; i++) {
                    TouchData data = nail_stack.pop();
                    LogUtils.info(SppDataHelper.class.getSimpleName(), "data[0]:" + data.x + " data[1]:" + data.y);
                    event.setRight3DZ(data.x);
                    event.setRight3DRZ(data.y);
                    dispatchAxis(event.getGamepadIndex(), event);
                }
                // Clearing the button's key slot makes updateKeyStates send its key-up. The touch
                // state is then reset for the next touch.
                keyData[toKeyIndex(touchpad_key)] = 0;
                touchpad_key = -1;
                touchpad_down = false;

            } else {
                // 如果不是快击点击放开，就保持原有过程不变
                LogUtils.info(SppDataHelper.class.getSimpleName(), "Key_code[touchpad_key] = Touch_data[0];x="+(touchData[1] == 0 && touchData[2] == 0 ? 0 : 1));
                // The button's key slot holds 1 while the coordinates are nonzero and 0 in the
                // lift frame. toKeyIndex moves the touch-point buttons to their own slots.
                keyData[toKeyIndex(touchpad_key)] = (touchData[1] == 0 && touchData[2] == 0 ? 0 : 1);
            }
            // One key update covers both the replay branch and the normal branch.
            updateKeyStates(keyData, gamepadIndex);

            // 处于按下状态且移出忽略区域时，走鼠标映射
            if (touchpad_down && Gamesir.isMoveOutIgnoredArea(touchData[1], touchData[2])) {
                LogUtils.info(SppDataHelper.class.getSimpleName(), "开始触摸");
                int x = touchData[1];
                int y = touchData[2];
                if (touchpad_key != -1) {
                    float[] mouse = Gamesir.translatePoint(x, y, touchpad_key);
                    // 判断当前的touchpad_key是否是快击按键
                    if (manager.isIsnail(G5TouchBtnsManager.G5BtnID.valueOf(touchpad_key))) {
                        int num = manager.getNailcount(G5TouchBtnsManager.G5BtnID.valueOf(touchpad_key));
                        // With a count of at least one, the oldest point is dropped before adding
                        // once the queue holds that many, so its size stays at the count.
                        if (nail_queue.size() >= num) {
                            try {
                                nail_queue.take();
                                LogUtils.info(SppDataHelper.class.getSimpleName(), "出列");
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // SystemClock.uptimeMillis counts milliseconds since boot, not counting
                        // deep sleep. Queue ages are compared on this clock.
                        last_touch_time = SystemClock.uptimeMillis();
                        nail_queue.add(new TouchData(mouse[0], mouse[1], last_touch_time));
                        LogUtils.info(SppDataHelper.class.getSimpleName(), "now_time" + last_touch_time + "xy[0]=" + mouse[0] + "xy[1]=" + mouse[1]);
                    }
                    event.setRight3DZ(mouse[0]);
                    event.setRight3DRZ(mouse[1]);
                }
            } else {
                event.setRight3DZ(0);
                event.setRight3DRZ(0);
            }
        }


        if (event != null) {
            // x and y both zero forces the right stick to zero before the final dispatch. This
            // also covers the 3-element path, where the stick otherwise keeps value[2] and
            // value[3].
            if (touchData[1] == 0 && touchData[2] == 0) {
                event.setRight3DZ(0);
                event.setRight3DRZ(0);
            }
            dispatchAxis(event.getGamepadIndex(), event);
        }
    }

    /**
     * deviceName is not read; the model always comes from HandleStateInfoUtil.getDeviceType().
     */
    private static int parseHandleModel(String deviceName) {
        return HandleStateInfoUtil.getDeviceType();
    }

    public static void markTouchState(int gamepadIndex) {
    }

    public static void clearTouchState(int gamepadIndex) {
    }

    public static void handleStatus(int index, int startAuto) {
    }

    /**
     * 更新手柄的按键状态数据
     * 若该键值数据相比上次有过更新，才会有相应的处理动作
     * @param key 按键状态数组
     */
    public static void updateKeyStates(int[] key, int gamepadIndex) {
        // 判定该手柄是否有保存按键数据
        if (keyStates.get(gamepadIndex) == null) {
            SparseIntArray array = new SparseIntArray();
            keyStates.put(gamepadIndex, array);
        }
        int index = (gamepadIndex - 1) % 3;
        // 标记该手柄组为已使用
        if (groupState[index] == 0) {
            groupState[index] = 1;
        }
        for(int i = 0; i < key.length; i++) {
            if (key[i] == 1) {
                // 记录是按下状态
                if (keyStates.get(gamepadIndex).get(i) != 1) {
                    // 数据较之前的记录有更新，则处理并保存最新的数据
                    dispatchKeyEvent(KeyEvent.ACTION_DOWN, toKeyCode(i), gamepadIndex);
                    keyStates.get(gamepadIndex).put(i, 1);
                }
            } else {

                // 记录是抬起状态
                if (keyStates.get(gamepadIndex).get(i) != 0) {
                    // 数据较之前的记录有更新，则处理并保存最新的数据
                    dispatchKeyEvent(KeyEvent.ACTION_UP, toKeyCode(i), gamepadIndex);
                    keyStates.get(gamepadIndex).put(i, 0);
                }
            }
        }
    }

    /**
     * 分发按键事件给监听者
     * @param action KeyEvent.ACTION_DOWN | KeyEvent.ACTION_UP
     * @param keycode
     * @param gamepadIndex
     */
    public static void dispatchKeyEvent(int action, int keycode, int gamepadIndex) {
        // KeyEvent(action, code) sets no down or event times, and its repeat count is zero.
        KeyEvent event = new KeyEvent(action, keycode);
        // Any action other than ACTION_DOWN goes down the key-up path.
        if (action == KeyEvent.ACTION_DOWN) {
            dispatchKeyDown(gamepadIndex, event);
        } else {
            dispatchKeyUp(gamepadIndex, event);
        }
    }


    /**
     * Mirrors dispatchKeyUp: listeners run in registration order, and a null event throws at the
     * log line.
     */
    public static void dispatchKeyDown(int gamepadIndex, KeyEvent event) {
        LogUtils.info(TAG, "onGamesirKeyDown keyCode:"+KeyEvent.keyCodeToString(event.getKeyCode()));
        for (SppListener listener : listeners) {
            listener.onKeyDown2(gamepadIndex, event);
        }
    }

    /**
     * Every listener receives the same AxisEvent instance.
     */
    public static void dispatchAxis(int gamepadIndex, AxisEvent event) {
        LogUtils.info(TAG, "onGamesir3D: listener.Size="+listeners.size());
        for (SppListener listener : listeners) {
            listener.onAxisEvent(gamepadIndex, event);
        }
    }

    /**
     * status uses the touch codes 0 for down, 1 for lift and 2 for move.
     */
    public static void dispatchTouchPad(int gamepadIndex, int x, int y, int status) {
        LogUtils.info(TAG, "onGameSirTouchPad: listener.Size="+listeners.size());
        for (SppListener listener : listeners) {
            listener.onTouchPad(gamepadIndex, x, y, status);
        }
    }

}
