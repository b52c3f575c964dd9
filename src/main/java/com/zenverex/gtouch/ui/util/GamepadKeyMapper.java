/*
 * Translates between three code spaces for gamepad and keyboard input: signed byte button codes,
 * Android KeyEvent key codes, and the pad codes returned by BtnKey constants. buttonToKeyCode and
 * keyCodeToButton convert byte buttons to key codes and back. The remap methods look up an
 * incoming event's key code and, on a match, overwrite it in place through setKeyCode, which uses
 * reflection on KeyEvent's key-code field. getDeviceButtonIcon and getButtonIcon pick a drawable
 * for a byte button, with one device name overriding part of the table. The class keeps no state,
 * and every method works only on its arguments.
 */
package com.zenverex.gtouch.ui.util;

import android.view.KeyEvent;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gwlibrary.utils.ReflectUtil;

import java.lang.reflect.Field;

/**
 * Static-only helper. The remap methods change the KeyEvent they are given and return that same
 * instance, so a caller still holding the original reference sees the new code.
 */
public class GamepadKeyMapper {

    /** Rewrites the event's key code in place (KeyEvent.mKeyCode); the event keeps all else. */
    private static void setKeyCode(KeyEvent event, int newCode) {
        // The field is looked up again on every call. When the lookup yields null, the method
        // returns without writing, so the event keeps its old code and the caller gets no signal.
        Field field = ReflectUtil.getDeclaredField(KeyEvent.class, "mKeyCode");
        if (field == null) {
            return;
        }
        try {
            // setAccessible is needed because the field is not public. Any failure here or in
            // setInt is printed and swallowed, which again leaves the event's code as it was.
            field.setAccessible(true);
            field.setInt(event, newCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Button codes are negative bytes: -80..-77 D-pad, -76..-72 face buttons,
    // -70..-63 shoulders, triggers, start/select and sticks, -62 home.
    public static int buttonToKeyCode(byte button) {
        // Inverse of keyCodeToButton for the same 17 codes: each byte handled here maps back to
        // itself there. For example, -67 gives KEYCODE_BUTTON_START, and KEYCODE_BUTTON_START
        // gives -67. Start is -67 and select is -68, the reverse of the order their case labels
        // appear in.
        switch (button) {
            case -80:
                return KeyEvent.KEYCODE_DPAD_UP;
            case -79:
                return KeyEvent.KEYCODE_DPAD_DOWN;
            case -78:
                return KeyEvent.KEYCODE_DPAD_LEFT;
            case -77:
                return KeyEvent.KEYCODE_DPAD_RIGHT;
            case -76:
                return KeyEvent.KEYCODE_BUTTON_A;
            case -75:
                return KeyEvent.KEYCODE_BUTTON_B;
            case -73:
                return KeyEvent.KEYCODE_BUTTON_X;
            case -72:
                return KeyEvent.KEYCODE_BUTTON_Y;
            case -70:
                return KeyEvent.KEYCODE_BUTTON_L1;
            case -69:
                return KeyEvent.KEYCODE_BUTTON_R1;
            case -66:
                return KeyEvent.KEYCODE_BUTTON_L2;
            case -65:
                return KeyEvent.KEYCODE_BUTTON_R2;
            case -64:
                return KeyEvent.KEYCODE_BUTTON_THUMBL;
            case -63:
                return KeyEvent.KEYCODE_BUTTON_THUMBR;
            case -67:
                return KeyEvent.KEYCODE_BUTTON_START;
            case -68:
                return KeyEvent.KEYCODE_BUTTON_SELECT;
            case -62:
                return KeyEvent.KEYCODE_BUTTON_MODE;
        }

        // Bytes with no case give 0, which is KEYCODE_UNKNOWN on Android. These include -74 and
        // -71, which sit inside the ranges listed above, and any non-negative byte.
        return 0;
    }

    public static byte keyCodeToButton(int keyCode) {
        // Reverse lookup over the same 17 key codes. Any other code, such as KEYCODE_BUTTON_C or a
        // keyboard key, gives 0, and 0 matches no case in buttonToKeyCode or getButtonIcon.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return -80;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return -79;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return -78;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return -77;
            case KeyEvent.KEYCODE_BUTTON_A:
                return -76;
            case KeyEvent.KEYCODE_BUTTON_B:
                return -75;
            case KeyEvent.KEYCODE_BUTTON_X:
                return -73;
            case KeyEvent.KEYCODE_BUTTON_Y:
                return -72;
            case KeyEvent.KEYCODE_BUTTON_L1:
                return -70;
            case KeyEvent.KEYCODE_BUTTON_R1:
                return -69;
            case KeyEvent.KEYCODE_BUTTON_L2:
                return -66;
            case KeyEvent.KEYCODE_BUTTON_R2:
                return -65;
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
                return -64;
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
                return -63;
            case KeyEvent.KEYCODE_BUTTON_START:
                return -67;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                return -68;
            case KeyEvent.KEYCODE_BUTTON_MODE:
                return -62;
        }

        return 0;
    }

    public static KeyEvent remapButtonRangeKeyEvent(KeyEvent event) {
        int newCode = 0;
        // Uses the same table as remapButtonKeyEvent except that BUTTON_A and BUTTON_B have no
        // case here and pass through unchanged. BUTTON_THUMBR is unmatched in both methods.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BUTTON_C:
                // BUTTON_C gets CTRL_LEFT here but ALT_LEFT in remapButtonKeyEvent, so the same
                // press yields different codes depending on which remap the caller uses.
                newCode = BtnKey.CTRL_LEFT.getPad();
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
                // X, L2, R2 and SELECT keep the pad-specific codes PAD_X, PAD_L2, PAD_R2 and
                // PAD_SELECT rather than keyboard key codes.
                newCode = BtnKey.PAD_X.getPad();
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                // Y, Z, L1 and R1 take the digit pad codes KEY_1 to KEY_4 in that order. So Y ends
                // up with the same code that remapKeyEvent gives the keyboard 1 key.
                newCode = BtnKey.KEY_1.getPad();
                break;
            case KeyEvent.KEYCODE_BUTTON_Z:
                newCode = BtnKey.KEY_2.getPad();
                break;
            case KeyEvent.KEYCODE_BUTTON_L1:
                newCode = BtnKey.KEY_3.getPad();
                break;
            case KeyEvent.KEYCODE_BUTTON_R1:
                newCode = BtnKey.KEY_4.getPad();
                break;
            case KeyEvent.KEYCODE_BUTTON_L2:
                newCode = BtnKey.PAD_L2.getPad();
                break;
            case KeyEvent.KEYCODE_BUTTON_R2:
                newCode = BtnKey.PAD_R2.getPad();
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
                // THUMBL is given the literal 273 rather than a BtnKey pad code;
                // remapButtonKeyEvent uses the same literal.
                newCode = 273;
                break;
            case KeyEvent.KEYCODE_BUTTON_MODE:
                // MODE is given the literal 3, matching remapButtonKeyEvent.
                newCode = 3;
                break;
            case KeyEvent.KEYCODE_BUTTON_START:
                // START gets SPACE's pad code, the same code remapKeyEvent gives the keyboard
                // space bar.
                newCode = BtnKey.SPACE.getPad();
                break;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                newCode = BtnKey.PAD_SELECT.getPad();
                break;
            default:
                // Unmatched codes return before setKeyCode, so no reflection is done for them and
                // the event is untouched.
                return event;
        }
        // Reached only after a case has matched, so the initial 0 in newCode is never written into
        // an event.
        setKeyCode(event, newCode);
        return event;
    }

    public static KeyEvent remapButtonKeyEvent(KeyEvent event) {
        int newCode = 0;
        // Matches the gamepad buttons A, B, C, X, Y, Z, L1, R1, L2, R2, THUMBL, MODE, START and
        // SELECT. A gets CTRL_LEFT and C gets ALT_LEFT, and the rest follow
        // remapButtonRangeKeyEvent.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BUTTON_A:
                newCode = BtnKey.CTRL_LEFT.getPad();
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
                // B takes TAB's pad code, the same one the keyboard Tab key receives in
                // remapKeyEvent.
                newCode = BtnKey.TAB.getPad();
                break;
            case KeyEvent.KEYCODE_BUTTON_C:
                newCode = BtnKey.ALT_LEFT.getPad();
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
                newCode = BtnKey.PAD_X.getPad();
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                newCode = BtnKey.KEY_1.getPad();
                break;
            case KeyEvent.KEYCODE_BUTTON_Z:
                newCode = BtnKey.KEY_2.getPad();
                break;
            case KeyEvent.KEYCODE_BUTTON_L1:
                newCode = BtnKey.KEY_3.getPad();
                break;
            case KeyEvent.KEYCODE_BUTTON_R1:
                newCode = BtnKey.KEY_4.getPad();
                break;
            case KeyEvent.KEYCODE_BUTTON_L2:
                newCode = BtnKey.PAD_L2.getPad();
                break;
            case KeyEvent.KEYCODE_BUTTON_R2:
                newCode = BtnKey.PAD_R2.getPad();
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
                newCode = 273;
                break;
            case KeyEvent.KEYCODE_BUTTON_MODE:
                newCode = 3;
                break;
            case KeyEvent.KEYCODE_BUTTON_START:
                newCode = BtnKey.SPACE.getPad();
                break;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                newCode = BtnKey.PAD_SELECT.getPad();
                break;
            default:
                return event;
        }
        // Only the code changes; action, repeat count, meta state and timing stay as they were.
        // Because the mapping depends only on the key code, the down and up events of one press
        // both get the same new code.
        setKeyCode(event, newCode);
        return event;
    }

    public static KeyEvent remapKeyEvent(KeyEvent event) {
        int newCode = 0;
        // Three nested switches are checked in turn. The first covers page, numpad-enter and D-pad
        // keys, the second the top-row digits, and the third letters, punctuation, modifiers,
        // function, editing and numpad keys. Only the innermost default returns early. The breaks
        // that close each outer default carry any match on to setKeyCode.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_PAGE_UP:
                newCode = BtnKey.PAGE_UP.getPad();
                break;
            case KeyEvent.KEYCODE_PAGE_DOWN:
                newCode = BtnKey.PAGE_DOWN.getPad();
                break;
            // NUMPAD_ENTER and ENTER both give ENTER's pad code, so the two keys are
            // indistinguishable after remapping.
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                newCode = BtnKey.ENTER.getPad();
                break;
            // D-pad codes arriving from a keyboard or a gamepad both land here, since only the key
            // code is checked and not the source device.
            case KeyEvent.KEYCODE_DPAD_UP:
                newCode = BtnKey.DPAD_UP.getPad();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                newCode = BtnKey.DPAD_DOWN.getPad();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                newCode = BtnKey.DPAD_LEFT.getPad();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                newCode = BtnKey.DPAD_RIGHT.getPad();
                break;
            default:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_0:
                        newCode = BtnKey.KEY_0.getPad();
                        break;
                    case KeyEvent.KEYCODE_1:
                        newCode = BtnKey.KEY_1.getPad();
                        break;
                    case KeyEvent.KEYCODE_2:
                        newCode = BtnKey.KEY_2.getPad();
                        break;
                    case KeyEvent.KEYCODE_3:
                        newCode = BtnKey.KEY_3.getPad();
                        break;
                    case KeyEvent.KEYCODE_4:
                        newCode = BtnKey.KEY_4.getPad();
                        break;
                    case KeyEvent.KEYCODE_5:
                        newCode = BtnKey.KEY_5.getPad();
                        break;
                    case KeyEvent.KEYCODE_6:
                        newCode = BtnKey.KEY_6.getPad();
                        break;
                    case KeyEvent.KEYCODE_7:
                        newCode = BtnKey.KEY_7.getPad();
                        break;
                    case KeyEvent.KEYCODE_8:
                        newCode = BtnKey.KEY_8.getPad();
                        break;
                    case KeyEvent.KEYCODE_9:
                        newCode = BtnKey.KEY_9.getPad();
                        break;
                    default:
                        switch (event.getKeyCode()) {
                            case KeyEvent.KEYCODE_A:
                                newCode = BtnKey.KEY_A.getPad();
                                break;
                            case KeyEvent.KEYCODE_B:
                                newCode = BtnKey.KEY_B.getPad();
                                break;
                            case KeyEvent.KEYCODE_C:
                                newCode = BtnKey.KEY_C.getPad();
                                break;
                            case KeyEvent.KEYCODE_D:
                                newCode = BtnKey.KEY_D.getPad();
                                break;
                            case KeyEvent.KEYCODE_E:
                                newCode = BtnKey.KEY_E.getPad();
                                break;
                            case KeyEvent.KEYCODE_F:
                                newCode = BtnKey.KEY_F.getPad();
                                break;
                            case KeyEvent.KEYCODE_G:
                                newCode = BtnKey.KEY_G.getPad();
                                break;
                            case KeyEvent.KEYCODE_H:
                                newCode = BtnKey.KEY_H.getPad();
                                break;
                            case KeyEvent.KEYCODE_I:
                                newCode = BtnKey.KEY_I.getPad();
                                break;
                            case KeyEvent.KEYCODE_J:
                                newCode = BtnKey.KEY_J.getPad();
                                break;
                            case KeyEvent.KEYCODE_K:
                                newCode = BtnKey.KEY_K.getPad();
                                break;
                            case KeyEvent.KEYCODE_L:
                                newCode = BtnKey.KEY_L.getPad();
                                break;
                            case KeyEvent.KEYCODE_M:
                                newCode = BtnKey.KEY_M.getPad();
                                break;
                            case KeyEvent.KEYCODE_N:
                                newCode = BtnKey.KEY_N.getPad();
                                break;
                            case KeyEvent.KEYCODE_O:
                                newCode = BtnKey.KEY_O.getPad();
                                break;
                            case KeyEvent.KEYCODE_P:
                                newCode = BtnKey.KEY_P.getPad();
                                break;
                            case KeyEvent.KEYCODE_Q:
                                newCode = BtnKey.KEY_Q.getPad();
                                break;
                            case KeyEvent.KEYCODE_R:
                                newCode = BtnKey.KEY_R.getPad();
                                break;
                            case KeyEvent.KEYCODE_S:
                                newCode = BtnKey.KEY_S.getPad();
                                break;
                            case KeyEvent.KEYCODE_T:
                                newCode = BtnKey.KEY_T.getPad();
                                break;
                            case KeyEvent.KEYCODE_U:
                                newCode = BtnKey.KEY_U.getPad();
                                break;
                            case KeyEvent.KEYCODE_V:
                                newCode = BtnKey.KEY_V.getPad();
                                break;
                            case KeyEvent.KEYCODE_W:
                                newCode = BtnKey.KEY_W.getPad();
                                break;
                            case KeyEvent.KEYCODE_X:
                                newCode = BtnKey.KEY_X.getPad();
                                break;
                            case KeyEvent.KEYCODE_Y:
                                newCode = BtnKey.KEY_Y.getPad();
                                break;
                            case KeyEvent.KEYCODE_Z:
                                newCode = BtnKey.KEY_Z.getPad();
                                break;
                            case KeyEvent.KEYCODE_COMMA:
                                newCode = BtnKey.KEY_COMMA.getPad();
                                break;
                            case KeyEvent.KEYCODE_PERIOD:
                                newCode = BtnKey.KEY_PERIOD.getPad();
                                break;
                            case KeyEvent.KEYCODE_ALT_LEFT:
                                newCode = BtnKey.ALT_LEFT.getPad();
                                break;
                            // Right-hand Alt, Shift and Ctrl collapse onto the left-hand codes, so
                            // anything reading the remapped event cannot tell the two sides apart.
                            case KeyEvent.KEYCODE_ALT_RIGHT:
                                newCode = BtnKey.ALT_LEFT.getPad();
                                break;
                            case KeyEvent.KEYCODE_SHIFT_LEFT:
                                newCode = BtnKey.SHIFT_LEFT.getPad();
                                break;
                            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                                newCode = BtnKey.SHIFT_LEFT.getPad();
                                break;
                            case KeyEvent.KEYCODE_TAB:
                                newCode = BtnKey.TAB.getPad();
                                break;
                            case KeyEvent.KEYCODE_SPACE:
                                newCode = BtnKey.SPACE.getPad();
                                break;
                            case KeyEvent.KEYCODE_ENTER:
                                newCode = BtnKey.ENTER.getPad();
                                break;
                            case KeyEvent.KEYCODE_DEL:
                                newCode = BtnKey.DEL.getPad();
                                break;
                            case KeyEvent.KEYCODE_GRAVE:
                                newCode = BtnKey.GRAVE.getPad();
                                break;
                            case KeyEvent.KEYCODE_MINUS:
                                newCode = BtnKey.MINUS.getPad();
                                break;
                            case KeyEvent.KEYCODE_EQUALS:
                                newCode = BtnKey.EQUALS.getPad();
                                break;
                            case KeyEvent.KEYCODE_LEFT_BRACKET:
                                newCode = BtnKey.LEFT_BRACKET.getPad();
                                break;
                            case KeyEvent.KEYCODE_RIGHT_BRACKET:
                                newCode = BtnKey.RIGHT_BRACKET.getPad();
                                break;
                            case KeyEvent.KEYCODE_BACKSLASH:
                                newCode = BtnKey.BACKSLASH.getPad();
                                break;
                            case KeyEvent.KEYCODE_SEMICOLON:
                                newCode = BtnKey.SEMICOLON.getPad();
                                break;
                            case KeyEvent.KEYCODE_APOSTROPHE:
                                newCode = BtnKey.APOSTROPHE.getPad();
                                break;
                            case KeyEvent.KEYCODE_SLASH:
                                newCode = BtnKey.SLASH.getPad();
                                break;
                            // FORWARD_DEL keeps its own pad code, separate from DEL's.
                            case KeyEvent.KEYCODE_FORWARD_DEL:
                                newCode = BtnKey.FORWARD_DEL.getPad();
                                break;
                            case KeyEvent.KEYCODE_F1:
                                newCode = BtnKey.KEY_F1.getPad();
                                break;
                            case KeyEvent.KEYCODE_F2:
                                newCode = BtnKey.KEY_F2.getPad();
                                break;
                            case KeyEvent.KEYCODE_F3:
                                newCode = BtnKey.KEY_F3.getPad();
                                break;
                            case KeyEvent.KEYCODE_F4:
                                newCode = BtnKey.KEY_F4.getPad();
                                break;
                            case KeyEvent.KEYCODE_F5:
                                newCode = BtnKey.KEY_F5.getPad();
                                break;
                            case KeyEvent.KEYCODE_F6:
                                newCode = BtnKey.KEY_F6.getPad();
                                break;
                            case KeyEvent.KEYCODE_F7:
                                newCode = BtnKey.KEY_F7.getPad();
                                break;
                            case KeyEvent.KEYCODE_F8:
                                newCode = BtnKey.KEY_F8.getPad();
                                break;
                            case KeyEvent.KEYCODE_F9:
                                newCode = BtnKey.KEY_F9.getPad();
                                break;
                            case KeyEvent.KEYCODE_F10:
                                newCode = BtnKey.KEY_F10.getPad();
                                break;
                            case KeyEvent.KEYCODE_F11:
                                newCode = BtnKey.KEY_F11.getPad();
                                break;
                            case KeyEvent.KEYCODE_F12:
                                newCode = BtnKey.KEY_F12.getPad();
                                break;
                            case KeyEvent.KEYCODE_MOVE_HOME:
                                newCode = BtnKey.MOVE_HOME.getPad();
                                break;
                            case KeyEvent.KEYCODE_MOVE_END:
                                newCode = BtnKey.MOVE_END.getPad();
                                break;
                            case KeyEvent.KEYCODE_INSERT:
                                newCode = BtnKey.INSERT.getPad();
                                break;
                            case KeyEvent.KEYCODE_ESCAPE:
                                newCode = BtnKey.ESCAPE.getPad();
                                break;
                            case KeyEvent.KEYCODE_CAPS_LOCK:
                                newCode = BtnKey.CAPS_LOCK.getPad();
                                break;
                            case KeyEvent.KEYCODE_CTRL_LEFT:
                                newCode = BtnKey.CTRL_LEFT.getPad();
                                break;
                            case KeyEvent.KEYCODE_CTRL_RIGHT:
                                newCode = BtnKey.CTRL_LEFT.getPad();
                                break;
                            // Numpad digits reuse KEY_0 to KEY_9; for example, NUMPAD_7 and the
                            // top-row 7 both give KEY_7's pad code. Only the numpad operators and
                            // dot keep codes of their own.
                            case KeyEvent.KEYCODE_NUMPAD_0:
                                newCode = BtnKey.KEY_0.getPad();
                                break;
                            case KeyEvent.KEYCODE_NUMPAD_1:
                                newCode = BtnKey.KEY_1.getPad();
                                break;
                            case KeyEvent.KEYCODE_NUMPAD_2:
                                newCode = BtnKey.KEY_2.getPad();
                                break;
                            case KeyEvent.KEYCODE_NUMPAD_3:
                                newCode = BtnKey.KEY_3.getPad();
                                break;
                            case KeyEvent.KEYCODE_NUMPAD_4:
                                newCode = BtnKey.KEY_4.getPad();
                                break;
                            case KeyEvent.KEYCODE_NUMPAD_5:
                                newCode = BtnKey.KEY_5.getPad();
                                break;
                            case KeyEvent.KEYCODE_NUMPAD_6:
                                newCode = BtnKey.KEY_6.getPad();
                                break;
                            case KeyEvent.KEYCODE_NUMPAD_7:
                                newCode = BtnKey.KEY_7.getPad();
                                break;
                            case KeyEvent.KEYCODE_NUMPAD_8:
                                newCode = BtnKey.KEY_8.getPad();
                                break;
                            case KeyEvent.KEYCODE_NUMPAD_9:
                                newCode = BtnKey.KEY_9.getPad();
                                break;
                            case KeyEvent.KEYCODE_NUMPAD_DIVIDE:
                                newCode = BtnKey.NUMPAD_DIVIDE.getPad();
                                break;
                            case KeyEvent.KEYCODE_NUMPAD_MULTIPLY:
                                newCode = BtnKey.NUMPAD_MULTIPLY.getPad();
                                break;
                            case KeyEvent.KEYCODE_NUMPAD_SUBTRACT:
                                newCode = BtnKey.NUMPAD_SUBTRACT.getPad();
                                break;
                            case KeyEvent.KEYCODE_NUMPAD_ADD:
                                newCode = BtnKey.NUMPAD_ADD.getPad();
                                break;
                            case KeyEvent.KEYCODE_NUMPAD_DOT:
                                newCode = BtnKey.NUMPAD_DOT.getPad();
                                break;
                            default:
                                // Keys not listed at any level come back unchanged. These include
                                // gamepad buttons, volume keys and BACK, which remapButtonKeyEvent
                                // and remapBackKeyEvent handle.
                                return event;
                        }
                        break;
                }
                break;
        }
        setKeyCode(event, newCode);
        return event;
    }

    public static KeyEvent remapBackKeyEvent(KeyEvent event) {
        int newCode = 0;
        // Only BACK is matched. It takes PAD_L2's pad code, the same code the remap methods give
        // BUTTON_L2, so after remapping BACK and L2 carry the same key code.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                newCode = BtnKey.PAD_L2.getPad();
                break;
            default:
                return event;
        }
        setKeyCode(event, newCode);
        return event;
    }

    public static int getDeviceButtonIcon(String deviceName, byte button) {
        // A null device name skips the per-device table and goes straight to the generic icons.
        if (deviceName == null) {
            return getButtonIcon(button);
        }

        // The comparison is an exact, case-sensitive string match. For this one name, the
        // shoulder, trigger, start, select and stick bytes use a separate set of drawables. D-pad,
        // face and home bytes, and every other device name, fall through to getButtonIcon.
        if ("Peldetra Shadow Blade Gamepad 2".equals(deviceName)) {
            switch (button) {
                case -70:
                    return R.drawable.ic_back_btn_mapping_btn_lb_selected;
                case -69:
                    return R.drawable.ic_back_btn_mapping_btn_rb_selected;
                case -66:
                    return R.drawable.ic_back_btn_mapping_btn_lt_selected;
                case -65:
                    return R.drawable.ic_back_btn_mapping_btn_rt_selected;
                case -67:
                    return R.drawable.ic_back_btn_mapping_btn_start_selected;
                case -68:
                    return R.drawable.ic_back_btn_mapping_btn_capture_selected;
                case -64:
                    return R.drawable.ic_back_btn_mapping_btn_ls_selected;
                case -63:
                    return R.drawable.ic_back_btn_mapping_btn_rs_selected;
            }
        }

        // Also reached when the named device's switch has no case for the byte; for example, -80
        // gets the generic up icon.
        return getButtonIcon(button);
    }

    public static int getButtonIcon(byte button) {
        // Covers the same 17 bytes as buttonToKeyCode.
        switch (button) {
            case -80:
                return R.drawable.ic_back_btn_mapping_btn_up_selected;
            case -79:
                return R.drawable.ic_back_btn_mapping_btn_down_selected;
            case -78:
                return R.drawable.ic_back_btn_mapping_btn_left_selected;
            case -77:
                return R.drawable.ic_back_btn_mapping_btn_right_selected;
            case -76:
                return R.drawable.ic_back_btn_mapping_btn_a_selected;
            case -75:
                return R.drawable.ic_back_btn_mapping_btn_b_selected;
            case -73:
                return R.drawable.ic_back_btn_mapping_btn_x_selected;
            case -72:
                return R.drawable.ic_back_btn_mapping_btn_y_selected;
            case -70:
                // Shoulder, trigger, start and select bytes use the l1_m to select_m drawables
                // here. These differ from the drawables getDeviceButtonIcon picks for the named
                // device.
                return R.drawable.l1_m;
            case -69:
                return R.drawable.r1_m;
            case -66:
                return R.drawable.l2_m;
            case -65:
                return R.drawable.r2_m;
            case -64:
                return R.drawable.ic_back_btn_mapping_btn_l3_selected;
            case -63:
                return R.drawable.ic_back_btn_mapping_btn_r3_selected;
            case -67:
                return R.drawable.start_m;
            case -68:
                return R.drawable.select_m;
            case -62:
                return R.drawable.ic_back_btn_mapping_btn_home_selected;
        }

        // Any other byte gets the add_x1_ drawable as a fallback. That includes -74, -71, and the
        // 0 that keyCodeToButton returns for an unmapped key.
        return R.drawable.add_x1_;
    }
}
