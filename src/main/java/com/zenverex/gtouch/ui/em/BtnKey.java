/*
 * Catalogue of controller, keyboard, mouse and editor-function keys, held as shared static BtnKey
 * instances, together with the code that labels and draws them. Each instance pairs a key code
 * with a name, a pad-button mask bit and a pad number. VALUES fixes the order that valueOf (by
 * code), mapMouseBtn (by pad) and getIndex (by position) search, and the many aliases are the same
 * objects under other names. Combination keys all carry code 100 and keep their two parts in the
 * name as a "code_code" string, which combineKey writes and parseKeys and getKeys read back for
 * isSameKey and the two-part icons. Single-key labels and icons come from the static skin, which a
 * device watcher registered in the static initializer replaces through switchSkinByDevice, so
 * results depend on the skin current at each call.
 */
package com.zenverex.gtouch.ui.em;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.util.BitmapUtil;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gwlibrary.canvas.ExShapeMargin;
import com.zenverex.gwlibrary.canvas.LinearGroup;
import com.zenverex.gwlibrary.canvas.OvalShape;
import com.zenverex.gwlibrary.canvas.RelativeGroup;
import com.zenverex.gwlibrary.canvas.Shape;
import com.zenverex.gwlibrary.canvas.TextShape;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

import skin.SecondCZSkin;
import skin.CZSkin;
import skin.ControllerSkin;
import skin.NubiaGamePadSkin;
import skin.DefaultSkin2;
import skin.DefaultSkin;
import skin.BareSkin;
import skin.PlainSkin;
import skin.PeldeTraG8Skin;
import skin.ShoulderSkin;
import skin.SkinProvider;
import skin.StubSkin;
import skin.KeyboardSkin;
import skin.ExtendedKeyboardSkin;

import java.util.ArrayList;
import java.util.List;

public class BtnKey {
    /**
     * Log tag for the skin-switch, mouse-mapping and bitmap-bounds messages below.
     */
    private static final String TAG = "Btn";
    /**
     * Equals VALUES.length (182); keep the two in step when adding or removing entries.
     */
    public static final int COUNT = 182;

    /**
     * Special key codes below zero. NO_KEY also serves as the "no bit" value and as the pad
     * default that the three-argument constructor leaves in place.
     */
    public static final int KEY_LOGO_PIC = -2;
    public static final int NO_KEY = -1;
    public static final int KEY_Q_MIX = -3;
    /**
     * The face buttons are not in letter order (X=4, A=5, Y=6, B=7), so compare against these
     * constants rather than assuming A, B, X and Y are consecutive codes.
     */
    public static final int KEY_BTN_A = 5;
    public static final int KEY_BTN_B = 7;
    public static final int KEY_BTN_X = 4;
    public static final int KEY_BTN_Y = 6;
    public static final int KEY_BTN_L1 = 8;
    public static final int KEY_BTN_R1 = 9;
    public static final int KEY_BTN_SELECT = 10;
    public static final int KEY_BTN_START = 11;
    public static final int KEY_BTN_L2 = 12;
    public static final int KEY_BTN_R2 = 13;
    public static final int KEY_BTN_L3 = 14;
    public static final int KEY_BTN_R3 = 15;
    public static final int KEY_DPAD_UP = 0;
    public static final int KEY_DPAD_DOWN = 1;
    public static final int KEY_DPAD_LEFT = 2;
    public static final int KEY_DPAD_RIGHT = 3;
    public static final int KEY_DOAD_TEN = 16;
    public static final int KEY_JOYSTICK_L = 17;
    public static final int KEY_JOYSTICK_R = 18;
    public static final int KEY_MOUSE = 19;
    public static final int KEY_20 = 20;
    public static final int KEY_21 = 21;
    public static final int KEY_WHEEL = 22;
    /**
     * NEW1–NEW16 take codes 23–38, and C, Z and E1–E6 continue at 39–46 without a gap.
     */
    public static final int KEY_BTN_NEW1 = 23;
    public static final int KEY_BTN_NEW2 = 24;
    public static final int KEY_BTN_NEW3 = 25;
    public static final int KEY_BTN_NEW4 = 26;
    public static final int KEY_BTN_NEW5 = 27;
    public static final int KEY_BTN_NEW6 = 28;
    public static final int KEY_BTN_NEW7 = 29;
    public static final int KEY_BTN_NEW8 = 30;
    public static final int KEY_BTN_NEW9 = 31;
    public static final int KEY_BTN_NEW10 = 32;
    public static final int KEY_BTN_NEW11 = 33;
    public static final int KEY_BTN_NEW12 = 34;
    public static final int KEY_BTN_NEW13 = 35;
    public static final int KEY_BTN_NEW14 = 36;
    public static final int KEY_BTN_NEW15 = 37;
    public static final int KEY_BTN_NEW16 = 38;
    public static final int KEY_BTN_C = 39;
    public static final int KEY_BTN_Z = 40;
    public static final int KEY_BTN_E1 = 41;
    public static final int KEY_BTN_E2 = 42;
    public static final int KEY_BTN_E3 = 43;
    public static final int KEY_BTN_E4 = 44;
    public static final int KEY_BTN_E5 = 45;
    public static final int KEY_BTN_E6 = 46;
    /**
     * Code shared by every combination key: MIX, every key made by mixOf or mixOfName, and the
     * CUSTOM alias. setValue, isSameKey, getKeys, getKeyText and the drawable builders all branch
     * on this code.
     */
    public static final int KEY_MIX = 100;
    /**
     * Keyboard and mouse codes run from 101 up to WASD at 198. KEY_KB_EQUALS (161) sits between
     * WIN and N1 rather than next to MINUS.
     */
    public static final int KEY_KB_ESC = 101;
    public static final int KEY_KB_F1 = 102;
    public static final int KEY_KB_F2 = 103;
    public static final int KEY_KB_F3 = 104;
    public static final int KEY_KB_F4 = 105;
    public static final int KEY_KB_F5 = 106;
    public static final int KEY_KB_F6 = 107;
    public static final int KEY_KB_F7 = 108;
    public static final int KEY_KB_F8 = 109;
    public static final int KEY_KB_F9 = 110;
    public static final int KEY_KB_F10 = 111;
    public static final int KEY_KB_F11 = 112;
    public static final int KEY_KB_F12 = 113;
    public static final int KEY_KB_PRTSCN = 114;
    public static final int KEY_KB_SCRLK = 115;
    public static final int KEY_KB_PAUSE = 116;
    public static final int KEY_KB_GRAVE = 117;
    public static final int KEY_KB_MINUS = 118;
    public static final int KEY_KB_BACKSPACE = 119;
    public static final int KEY_KB_INSERT = 120;
    public static final int KEY_KB_HOME = 121;
    public static final int KEY_KB_PGUP = 122;
    public static final int KEY_KB_NUMLOCK = 123;
    public static final int KEY_KB_DIVIDE = 124;
    public static final int KEY_KB_MULTIPLY = 125;
    public static final int KEY_KB_SUBTRACT = 126;
    public static final int KEY_KB_ADD = 127;
    public static final int KEY_KB_T = 128;
    public static final int KEY_KB_Y = 129;
    public static final int KEY_KB_U = 130;
    public static final int KEY_KB_I = 131;
    public static final int KEY_KB_O = 132;
    public static final int KEY_KB_P = 133;
    public static final int KEY_KB_L_BRACKET = 134;
    public static final int KEY_KB_R_BRACKET = 135;
    public static final int KEY_KB_DELECT = 136;
    public static final int KEY_KB_END = 137;
    public static final int KEY_KB_PGDN = 138;
    public static final int KEY_KB_CAPLOCK = 139;
    public static final int KEY_KB_H = 140;
    public static final int KEY_KB_J = 141;
    public static final int KEY_KB_K = 142;
    public static final int KEY_KB_L = 143;
    public static final int KEY_KB_BACKSLASH = 144;
    public static final int KEY_KB_SEMICOLON = 145;
    public static final int KEY_KB_APOSTROPHE = 146;
    public static final int KEY_KB_ENTER = 147;
    public static final int KEY_KB_V = 148;
    public static final int KEY_KB_B = 149;
    public static final int KEY_KB_N = 150;
    public static final int KEY_KB_COMMA = 151;
    public static final int KEY_KB_PERIOD = 152;
    public static final int KEY_KB_SLASH = 153;
    public static final int KEY_KB_UP = 154;
    public static final int KEY_KB_DOWN = 155;
    public static final int KEY_KB_LEFT = 156;
    public static final int KEY_KB_RIGHT = 157;
    public static final int KEY_KB_NP_DOT = 158;
    public static final int KEY_KB_MENU = 159;
    public static final int KEY_KB_WIN = 160;
    public static final int KEY_KB_EQUALS = 161;
    public static final int KEY_KB_N1 = 162;
    public static final int KEY_KB_N2 = 163;
    public static final int KEY_KB_N3 = 164;
    public static final int KEY_KB_N4 = 165;
    public static final int KEY_KB_N5 = 166;
    public static final int KEY_KB_N6 = 167;
    public static final int KEY_KB_N7 = 168;
    public static final int KEY_KB_N8 = 169;
    public static final int KEY_KB_N9 = 170;
    public static final int KEY_KB_N0 = 171;
    public static final int KEY_KB_TAB = 172;
    public static final int KEY_KB_Q = 173;
    public static final int KEY_KB_W = 174;
    public static final int KEY_KB_E = 175;
    public static final int KEY_KB_R = 176;
    public static final int KEY_KB_A = 177;
    public static final int KEY_KB_S = 178;
    public static final int KEY_KB_D = 179;
    public static final int KEY_KB_F = 180;
    public static final int KEY_KB_G = 181;
    public static final int KEY_KB_SHIFT = 182;
    public static final int KEY_KB_X = 183;
    public static final int KEY_KB_Z = 184;
    public static final int KEY_KB_C = 185;
    public static final int KEY_KB_CTRL = 186;
    public static final int KEY_KB_ALT = 187;
    public static final int KEY_KB_SPACE = 188;
    public static final int KEY_KB_M = 189;
    public static final int KEY_KB_MOUSE_LEFT = 190;
    public static final int KEY_KB_MOUSE_RIGHT = 191;
    public static final int KEY_KB_MOUSE_WHEEL = 192;
    public static final int KEY_KB_MOUSE_WHEE4 = 193;
    public static final int KEY_KB_MOUSE_WHEE5 = 194;
    public static final int KEY_KB_MOUSE_WHEE6 = 195;
    public static final int KEY_KB_MOUSE_WHEE7 = 196;
    public static final int KEY_KB_MOUSE_WHEE8 = 197;
    public static final int KEY_WASD = 198;
    /**
     * Keys the scheme-0 key codec sends by their code byte (0xB4…0xD8), the custom keys
     * 0xF0…0xF7 and the blank key; they follow WASD at the end of VALUES.
     */
    public static final int KEY_BTN_CODE_B4 = 199;
    public static final int KEY_BTN_CODE_B5 = 200;
    public static final int KEY_BTN_CODE_B6 = 201;
    public static final int KEY_BTN_CODE_B7 = 202;
    public static final int KEY_BTN_CODE_B8 = 203;
    public static final int KEY_BTN_CODE_B9 = 204;
    public static final int KEY_BTN_CODE_BC = 205;
    public static final int KEY_BTN_CODE_BD = 206;
    public static final int KEY_BTN_CODE_C0 = 207;
    public static final int KEY_BTN_CODE_C1 = 208;
    public static final int KEY_BTN_CODE_C3 = 209;
    public static final int KEY_BTN_CODE_C4 = 210;
    public static final int KEY_BTN_CODE_D0 = 211;
    public static final int KEY_BTN_CODE_D1 = 212;
    public static final int KEY_BTN_CODE_D3 = 213;
    public static final int KEY_BTN_CODE_D5 = 214;
    public static final int KEY_BTN_CODE_D6 = 215;
    public static final int KEY_BTN_CODE_D7 = 216;
    public static final int KEY_BTN_CODE_D8 = 217;
    public static final int KEY_KEY_CUSTOM_F0 = 218;
    public static final int KEY_KEY_CUSTOM_F1 = 219;
    public static final int KEY_KEY_CUSTOM_F2 = 220;
    public static final int KEY_KEY_CUSTOM_F3 = 221;
    public static final int KEY_KEY_CUSTOM_F4 = 222;
    public static final int KEY_KEY_CUSTOM_F5 = 223;
    public static final int KEY_KEY_CUSTOM_F6 = 224;
    public static final int KEY_KEY_CUSTOM_F7 = 225;
    public static final int KEY_KEY_BLANK = 226;
    /**
     * Function keys of the editor that stand for no pad or keyboard key: the gyro switch, the
     * G5 touchpad's touch-button slot, the four linear (pressure) keys, max-step and step-tap.
     * They follow KEY_BLANK at the end of VALUES.
     */
    public static final int KEY_GYRO = 227;
    public static final int KEY_HAS_BTN = 228;
    public static final int KEY_FIRST_LINEAR = 229;
    public static final int KEY_SECOND_LINEAR = 230;
    public static final int KEY_THIRD_LINEAR = 231;
    public static final int KEY_FOURTH_LINEAR = 232;
    public static final int KEY_MAX_STEP = 233;
    public static final int KEY_STEP_TAP = 234;
    /**
     * Value that mixOfName gives a named combination key. Because it differs from -1,
     * getBtnDrawable and getMixDrawable draw such keys instead of returning null.
     */
    public static final int MIX_NAMED_VALUE = 666;

    /**
     * Pad numbers for mouse buttons and wheel positions. They lie above 1000, clear of every other
     * pad number in this file (the highest elsewhere is 401).
     */
    public static final int PAD_MOUSE_BASE = 1000;
    public static final int PAD_MOUSE_LEFT = 1001;
    public static final int PAD_MOUSE_RIGHT = 1002;
    public static final int PAD_MOUSE_WHEEL = 1003;
    public static final int PAD_MOUSE_WHEE4 = 1004;
    public static final int PAD_MOUSE_WHEE5 = 1005;
    public static final int PAD_MOUSE_WHEE6 = 1006;
    public static final int PAD_MOUSE_WHEE7 = 1007;
    public static final int PAD_MOUSE_WHEE8 = 1008;
    /**
     * PAD_M1–PAD_M8 repeat 1001–1008, so KB_M1–KB_M8 share their pad numbers with the KB_MOUSE_*
     * keys. A pad search for 1001 therefore ends at KB_MOUSE_LEFT.
     */
    public static final int PAD_M1 = 1001;
    public static final int PAD_M2 = 1002;
    public static final int PAD_M3 = 1003;
    public static final int PAD_M4 = 1004;
    public static final int PAD_M5 = 1005;
    public static final int PAD_M6 = 1006;
    public static final int PAD_M7 = 1007;
    public static final int PAD_M8 = 1008;

    /**
     * Identity of the key. valueOf, getIndex, skin queries, combineKey and isSameKey (for
     * non-combination keys) all compare this number.
     */
    private int keyCode;
    /**
     * Serves as the label fallback when the skin has none and as the stem of every sp*Key string.
     * For combination keys it also holds the "code_code" pair that parseKeys reads. setName can
     * change it.
     */
    private String name;
    /**
     * For pad keys, this is a power-of-two bit in the pad-button mask; for keys without a bit it
     * is -1. For combination keys it is either a mask or MIX_NAMED_VALUE, and only combination
     * keys accept setValue.
     */
    private int value;

    /**
     * Entries built with three arguments keep pad at NO_KEY. Since LOGO_PIC is first in VALUES, it
     * is what a pad search for -1 returns.
     */
    public static final BtnKey LOGO_PIC = new BtnKey("xiaojipic", KEY_LOGO_PIC, NO_KEY);

    public static final BtnKey NONE = new BtnKey("q", NO_KEY, NO_KEY);
    public static final BtnKey Q_MIX = new BtnKey("q_mix", -3, -1);

    /**
     * The four-argument form adds a pad number, which is the number mapMouseBtn matches. The d-pad
     * takes bits 1, 2, 4 and 8, and A, B, X and Y take 32, 128, 16 and 64, so a mask such as
     * DPAD_UP | BTN_A = 1 + 32 = 33 keeps both keys readable.
     */
    public static final BtnKey DPAD_UP = new BtnKey("dpad_up", KEY_DPAD_UP, 1, 19);
    public static final BtnKey DPAD_DOWN = new BtnKey("dpad_down", KEY_DPAD_DOWN, 2, 20);
    public static final BtnKey DPAD_LEFT = new BtnKey("dpad_left", KEY_DPAD_LEFT, 4, 21);
    public static final BtnKey DPAD_RIGHT = new BtnKey("dpad_right", KEY_DPAD_RIGHT, 8, 22);
    public static final BtnKey BTN_A = new BtnKey("btn_a", KEY_BTN_A, 32, 96);
    public static final BtnKey BTN_B = new BtnKey("btn_b", KEY_BTN_B, 128, 97);
    public static final BtnKey BTN_X = new BtnKey("btn_x", KEY_BTN_X, 16, 99);
    public static final BtnKey BTN_Y = new BtnKey("btn_y", KEY_BTN_Y, 64, 100);
    public static final BtnKey BTN_L1 = new BtnKey("btn_l1", KEY_BTN_L1, 256, 102);
    public static final BtnKey BTN_R1 = new BtnKey("btn_r1", KEY_BTN_R1, 512, 103);
    public static final BtnKey BTN_L2 = new BtnKey("btn_l2", KEY_BTN_L2, 4096, 104);
    public static final BtnKey BTN_R2 = new BtnKey("btn_r2", KEY_BTN_R2, 8192, 105);
    public static final BtnKey BTN_L3 = new BtnKey("btn_l3", KEY_BTN_L3, 16384, 106);
    public static final BtnKey BTN_R3 = new BtnKey("btn_r3", KEY_BTN_R3, 32768, 107);
    public static final BtnKey BTN_SELECT = new BtnKey("btn_select", KEY_BTN_SELECT, 1024, 109);
    public static final BtnKey BTN_START = new BtnKey("btn_start", KEY_BTN_START, 2048, 108);
    /**
     * NEW1–NEW16 fill bits 16–31. Bit 31 is the int sign bit, hence Integer.MIN_VALUE for NEW16:
     * any mask holding it is negative, and a mask with all 32 bits set equals -1, the same number
     * that marks "no value".
     */
    public static final BtnKey BTN_NEW1 = new BtnKey("btn_new1", KEY_BTN_NEW1, 65536, 188);
    public static final BtnKey BTN_NEW2 = new BtnKey("btn_new2", KEY_BTN_NEW2, 131072, 189);
    public static final BtnKey BTN_NEW3 = new BtnKey("btn_new3", KEY_BTN_NEW3, 262144, 190);
    public static final BtnKey BTN_NEW4 = new BtnKey("btn_new4", KEY_BTN_NEW4, 524288, 191);
    public static final BtnKey BTN_NEW5 = new BtnKey("btn_new5", KEY_BTN_NEW5, 1048576, 192);
    public static final BtnKey BTN_NEW6 = new BtnKey("btn_new6", KEY_BTN_NEW6, 2097152, 193);
    public static final BtnKey BTN_NEW7 = new BtnKey("btn_new7", KEY_BTN_NEW7, 4194304, 194);
    public static final BtnKey BTN_NEW8 = new BtnKey("btn_new8", KEY_BTN_NEW8, 8388608, 195);
    public static final BtnKey BTN_NEW9 = new BtnKey("btn_new9", KEY_BTN_NEW9, 16777216, 196);
    public static final BtnKey BTN_NEW10 = new BtnKey("btn_new10", KEY_BTN_NEW10, 33554432, 197);
    public static final BtnKey BTN_NEW11 = new BtnKey("btn_new11", KEY_BTN_NEW11, 67108864, 198);
    public static final BtnKey BTN_NEW12 = new BtnKey("btn_new12", KEY_BTN_NEW12, 134217728, 199);
    public static final BtnKey BTN_NEW13 = new BtnKey("btn_new13", KEY_BTN_NEW13, 268435456, 200);
    public static final BtnKey BTN_NEW14 = new BtnKey("btn_new14", KEY_BTN_NEW14, 536870912, 201);
    public static final BtnKey BTN_NEW15 = new BtnKey("btn_new15", KEY_BTN_NEW15, 1073741824, 202);
    public static final BtnKey BTN_NEW16 = new BtnKey("btn_new16", KEY_BTN_NEW16, Integer.MIN_VALUE, 203);
    /**
     * C, Z and E1–E6 reuse bits 1–128, which the d-pad and A, B, X and Y already hold. A mask
     * cannot tell BTN_C (1) from DPAD_UP (1), and getKeyText reads such a bit with the d-pad or
     * face-button label.
     */
    public static final BtnKey BTN_C = new BtnKey("btn_c", KEY_BTN_C, 1, 98);
    public static final BtnKey BTN_Z = new BtnKey("btn_z", KEY_BTN_Z, 2, 101);
    public static final BtnKey BTN_E1 = new BtnKey("btn_e1", KEY_BTN_E1, 4, 145);
    public static final BtnKey BTN_E2 = new BtnKey("btn_e2", KEY_BTN_E2, 8, 146);
    public static final BtnKey BTN_E3 = new BtnKey("btn_e3", KEY_BTN_E3, 16, 147);
    public static final BtnKey BTN_E4 = new BtnKey("btn_e4", KEY_BTN_E4, 32, 148);
    public static final BtnKey BTN_E5 = new BtnKey("btn_e5", KEY_BTN_E5, 64, 149);
    public static final BtnKey BTN_E6 = new BtnKey("btn_e6", KEY_BTN_E6, 128, 150);


    /**
     * Sticks, mouse, wheel, WASD and the code, custom and function keys carry neither a mask bit
     * nor a pad number.
     */
    public static final BtnKey DOAD_TEN = new BtnKey("doad_ten", KEY_DOAD_TEN, NO_KEY);
    public static final BtnKey JOYSTICK_L = new BtnKey("joystick_l", KEY_JOYSTICK_L, NO_KEY);
    public static final BtnKey JOYSTICK_R = new BtnKey("joystick_r", KEY_JOYSTICK_R, NO_KEY);
    public static final BtnKey MOUSE = new BtnKey("mouse", KEY_MOUSE, NO_KEY);
    public static final BtnKey WHEEL = new BtnKey("wheel", KEY_WHEEL, NO_KEY);
    public static final BtnKey WASD = new BtnKey("wasd", KEY_WASD, NO_KEY);
    public static final BtnKey BTN_CODE_B4 = new BtnKey("btn_code_b4", KEY_BTN_CODE_B4, NO_KEY);
    public static final BtnKey BTN_CODE_B5 = new BtnKey("btn_code_b5", KEY_BTN_CODE_B5, NO_KEY);
    public static final BtnKey BTN_CODE_B6 = new BtnKey("btn_code_b6", KEY_BTN_CODE_B6, NO_KEY);
    public static final BtnKey BTN_CODE_B7 = new BtnKey("btn_code_b7", KEY_BTN_CODE_B7, NO_KEY);
    public static final BtnKey BTN_CODE_B8 = new BtnKey("btn_code_b8", KEY_BTN_CODE_B8, NO_KEY);
    public static final BtnKey BTN_CODE_B9 = new BtnKey("btn_code_b9", KEY_BTN_CODE_B9, NO_KEY);
    public static final BtnKey BTN_CODE_BC = new BtnKey("btn_code_bc", KEY_BTN_CODE_BC, NO_KEY);
    public static final BtnKey BTN_CODE_BD = new BtnKey("btn_code_bd", KEY_BTN_CODE_BD, NO_KEY);
    public static final BtnKey BTN_CODE_C0 = new BtnKey("btn_code_c0", KEY_BTN_CODE_C0, NO_KEY);
    public static final BtnKey BTN_CODE_C1 = new BtnKey("btn_code_c1", KEY_BTN_CODE_C1, NO_KEY);
    public static final BtnKey BTN_CODE_C3 = new BtnKey("btn_code_c3", KEY_BTN_CODE_C3, NO_KEY);
    public static final BtnKey BTN_CODE_C4 = new BtnKey("btn_code_c4", KEY_BTN_CODE_C4, NO_KEY);
    public static final BtnKey BTN_CODE_D0 = new BtnKey("btn_code_d0", KEY_BTN_CODE_D0, NO_KEY);
    public static final BtnKey BTN_CODE_D1 = new BtnKey("btn_code_d1", KEY_BTN_CODE_D1, NO_KEY);
    public static final BtnKey BTN_CODE_D3 = new BtnKey("btn_code_d3", KEY_BTN_CODE_D3, NO_KEY);
    public static final BtnKey BTN_CODE_D5 = new BtnKey("btn_code_d5", KEY_BTN_CODE_D5, NO_KEY);
    public static final BtnKey BTN_CODE_D6 = new BtnKey("btn_code_d6", KEY_BTN_CODE_D6, NO_KEY);
    public static final BtnKey BTN_CODE_D7 = new BtnKey("btn_code_d7", KEY_BTN_CODE_D7, NO_KEY);
    public static final BtnKey BTN_CODE_D8 = new BtnKey("btn_code_d8", KEY_BTN_CODE_D8, NO_KEY);
    public static final BtnKey KEY_CUSTOM_F0 = new BtnKey("key_custom_f0", KEY_KEY_CUSTOM_F0, NO_KEY);
    public static final BtnKey KEY_CUSTOM_F1 = new BtnKey("key_custom_f1", KEY_KEY_CUSTOM_F1, NO_KEY);
    public static final BtnKey KEY_CUSTOM_F2 = new BtnKey("key_custom_f2", KEY_KEY_CUSTOM_F2, NO_KEY);
    public static final BtnKey KEY_CUSTOM_F3 = new BtnKey("key_custom_f3", KEY_KEY_CUSTOM_F3, NO_KEY);
    public static final BtnKey KEY_CUSTOM_F4 = new BtnKey("key_custom_f4", KEY_KEY_CUSTOM_F4, NO_KEY);
    public static final BtnKey KEY_CUSTOM_F5 = new BtnKey("key_custom_f5", KEY_KEY_CUSTOM_F5, NO_KEY);
    public static final BtnKey KEY_CUSTOM_F6 = new BtnKey("key_custom_f6", KEY_KEY_CUSTOM_F6, NO_KEY);
    public static final BtnKey KEY_CUSTOM_F7 = new BtnKey("key_custom_f7", KEY_KEY_CUSTOM_F7, NO_KEY);
    public static final BtnKey KEY_BLANK = new BtnKey("key_blank", KEY_KEY_BLANK, NO_KEY);
    public static final BtnKey GYRO_KEY = new BtnKey("gyro_key", KEY_GYRO, NO_KEY);
    public static final BtnKey HAS_BTN_KEY = new BtnKey("has_btn_key", KEY_HAS_BTN, NO_KEY);
    public static final BtnKey FIRST_LINEAR_KEY = new BtnKey("first_linear_key", KEY_FIRST_LINEAR, NO_KEY);
    public static final BtnKey SECOND_LINEAR_KEY = new BtnKey("second_linear_key", KEY_SECOND_LINEAR, NO_KEY);
    public static final BtnKey THIRD_LINEAR_KEY = new BtnKey("third_linear_key", KEY_THIRD_LINEAR, NO_KEY);
    public static final BtnKey FOURTH_LINEAR_KEY = new BtnKey("fourth_linear_key", KEY_FOURTH_LINEAR, NO_KEY);
    public static final BtnKey MAX_STEP_KEY = new BtnKey("max_step_key", KEY_MAX_STEP, NO_KEY);
    public static final BtnKey STEP_TAP_KEY = new BtnKey("step_tap_key", KEY_STEP_TAP, NO_KEY);

    /**
     * Template combination key with value -1, for which getBtnDrawable and getMixDrawable return
     * null. The instances that actually carry parts are created by mixOf and mixOfName.
     */
    public static final BtnKey MIX = new BtnKey("mix", KEY_MIX, NO_KEY);

    /**
     * Keyboard keys have no mask bit, only a pad number. mapMouseBtn can reach them, but they can
     * never be combined into a pad mask.
     */
    public static final BtnKey KB_ESC = new BtnKey("kb_esc", KEY_KB_ESC, NO_KEY, 111);
    public static final BtnKey KB_F1 = new BtnKey("kb_f1", KEY_KB_F1, NO_KEY, 131);
    public static final BtnKey KB_F2 = new BtnKey("kb_f2", KEY_KB_F2, NO_KEY, 132);
    public static final BtnKey KB_F3 = new BtnKey("kb_f3", KEY_KB_F3, NO_KEY, 133);
    public static final BtnKey KB_F4 = new BtnKey("kb_f4", KEY_KB_F4, NO_KEY, 134);
    public static final BtnKey KB_F5 = new BtnKey("kb_f5", KEY_KB_F5, NO_KEY, 135);
    public static final BtnKey KB_F6 = new BtnKey("kb_f6", KEY_KB_F6, NO_KEY, 136);
    public static final BtnKey KB_F7 = new BtnKey("kb_f7", KEY_KB_F7, NO_KEY, 137);
    public static final BtnKey KB_F8 = new BtnKey("kb_f8", KEY_KB_F8, NO_KEY, 138);
    public static final BtnKey KB_F9 = new BtnKey("kb_f9", KEY_KB_F9, NO_KEY, 139);
    public static final BtnKey KB_F10 = new BtnKey("kb_f10", KEY_KB_F10, NO_KEY, 140);
    public static final BtnKey KB_F11 = new BtnKey("kb_f11", KEY_KB_F11, NO_KEY, 141);
    public static final BtnKey KB_F12 = new BtnKey("kb_f12", KEY_KB_F12, NO_KEY, 142);
    public static final BtnKey KB_PRTSCN = new BtnKey("kb_prtscn", KEY_KB_PRTSCN, NO_KEY, 120);
    public static final BtnKey KB_SCRLK = new BtnKey("kb_scrlk", KEY_KB_SCRLK, NO_KEY, 116);
    public static final BtnKey KB_PAUSE = new BtnKey("kb_pause", KEY_KB_PAUSE, NO_KEY, 121);

    public static final BtnKey KB_GRAVE = new BtnKey("kb_grave", KEY_KB_GRAVE, NO_KEY, 68);
    public static final BtnKey KB_EQUALS = new BtnKey("kb_equals", KEY_KB_EQUALS, NO_KEY, 70);
    public static final BtnKey KB_MINUS = new BtnKey("kb_minus", KEY_KB_MINUS, NO_KEY, 69);
    public static final BtnKey KB_BACKSPACE = new BtnKey("kb_backspace", KEY_KB_BACKSPACE, NO_KEY, 67);
    public static final BtnKey KB_INSERT = new BtnKey("kb_insert", KEY_KB_INSERT, NO_KEY, 124);
    public static final BtnKey KB_HOME = new BtnKey("kb_home", KEY_KB_HOME, NO_KEY, 3);
    public static final BtnKey KB_PGUP = new BtnKey("kb_pgup", KEY_KB_PGUP, NO_KEY, 92);
    public static final BtnKey KB_NUMLOCK = new BtnKey("kb_numlock", KEY_KB_NUMLOCK, NO_KEY, 143);
    public static final BtnKey KB_DIVIDE = new BtnKey("kb_divide", KEY_KB_DIVIDE, NO_KEY, 154);
    public static final BtnKey KB_MULTIPLY = new BtnKey("kb_multiply", KEY_KB_MULTIPLY, NO_KEY, 155);
    public static final BtnKey KB_SUBTRACT = new BtnKey("kb_subtract", KEY_KB_SUBTRACT, NO_KEY, 156);
    public static final BtnKey KB_ADD = new BtnKey("kb_add", KEY_KB_ADD, NO_KEY, 157);

    public static final BtnKey KB_T = new BtnKey("kb_t", KEY_KB_T, NO_KEY, 48);
    public static final BtnKey KB_Y = new BtnKey("kb_y", KEY_KB_Y, NO_KEY, 53);
    public static final BtnKey KB_U = new BtnKey("kb_u", KEY_KB_U, NO_KEY, 49);
    public static final BtnKey KB_I = new BtnKey("kb_i", KEY_KB_I, NO_KEY, 37);
    public static final BtnKey KB_O = new BtnKey("kb_o", KEY_KB_O, NO_KEY, 43);
    public static final BtnKey KB_P = new BtnKey("kb_p", KEY_KB_P, NO_KEY, 44);
    public static final BtnKey KB_L_BRACKET = new BtnKey("kb_l_bracket", KEY_KB_L_BRACKET, NO_KEY, 71);
    public static final BtnKey KB_R_BRACKET = new BtnKey("kb_r_bracket", KEY_KB_R_BRACKET, NO_KEY, 72);
    public static final BtnKey KB_DELECT = new BtnKey("kb_delect", KEY_KB_DELECT, NO_KEY, 112);
    public static final BtnKey KB_END = new BtnKey("kb_end", KEY_KB_END, NO_KEY, 123);
    public static final BtnKey KB_PGDN = new BtnKey("kb_pgdn", KEY_KB_PGDN, NO_KEY, 93);
    public static final BtnKey KB_CAPLOCK = new BtnKey("kb_caplock", KEY_KB_CAPLOCK, NO_KEY, 115);

    public static final BtnKey KB_H = new BtnKey("kb_h", KEY_KB_H, NO_KEY, 36);
    public static final BtnKey KB_J = new BtnKey("kb_j", KEY_KB_J, NO_KEY, 38);
    public static final BtnKey KB_K = new BtnKey("kb_k", KEY_KB_K, NO_KEY, 39);
    public static final BtnKey KB_L = new BtnKey("kb_l", KEY_KB_L, NO_KEY, 40);
    public static final BtnKey KB_BACKSLASH = new BtnKey("kb_backslash", KEY_KB_BACKSLASH, NO_KEY, 73);
    public static final BtnKey KB_SEMICOLON = new BtnKey("kb_semicolon", KEY_KB_SEMICOLON, NO_KEY, 74);
    public static final BtnKey KB_APOSTROPHE = new BtnKey("kb_apostrophe", KEY_KB_APOSTROPHE, NO_KEY, 75);
    public static final BtnKey KB_ENTER = new BtnKey("kb_enter", KEY_KB_ENTER, NO_KEY, 66);

    public static final BtnKey KB_V = new BtnKey("kb_v", KEY_KB_V, NO_KEY, 50);
    public static final BtnKey KB_B = new BtnKey("kb_b", KEY_KB_B, NO_KEY, 30);
    public static final BtnKey KB_N = new BtnKey("kb_n", KEY_KB_N, NO_KEY, 42);
    public static final BtnKey KB_COMMA = new BtnKey("kb_comma", KEY_KB_COMMA, NO_KEY, 55);
    public static final BtnKey KB_PERIOD = new BtnKey("kb_period", KEY_KB_PERIOD, NO_KEY, 56);
    public static final BtnKey KB_SLASH = new BtnKey("kb_slash", KEY_KB_SLASH, NO_KEY, 76);
    public static final BtnKey KB_UP = new BtnKey("kb_up", KEY_KB_UP, NO_KEY, 382);
    public static final BtnKey KB_DOWN = new BtnKey("kb_down", KEY_KB_DOWN, NO_KEY, 381);
    public static final BtnKey KB_LEFT = new BtnKey("kb_left", KEY_KB_LEFT, NO_KEY, 380);
    public static final BtnKey KB_RIGHT = new BtnKey("kb_right", KEY_KB_RIGHT, NO_KEY, 379);
    public static final BtnKey KB_NP_DOT = new BtnKey("kb_np_dot", KEY_KB_NP_DOT, NO_KEY, 158);
    public static final BtnKey KB_MENU = new BtnKey("kb_menu", KEY_KB_MENU, NO_KEY, 401);
    public static final BtnKey KB_WIN = new BtnKey("kb_win", KEY_KB_WIN, NO_KEY, 122);

    //keyboard number key
    public static final BtnKey KB_N1 = new BtnKey("kb_n1", KEY_KB_N1, NO_KEY, 8);
    public static final BtnKey KB_N2 = new BtnKey("kb_n2", KEY_KB_N2, NO_KEY, 9);
    public static final BtnKey KB_N3 = new BtnKey("kb_n3", KEY_KB_N3, NO_KEY, 10);
    public static final BtnKey KB_N4 = new BtnKey("kb_n4", KEY_KB_N4, NO_KEY, 11);
    public static final BtnKey KB_N5 = new BtnKey("kb_n5", KEY_KB_N5, NO_KEY, 12);
    public static final BtnKey KB_N6 = new BtnKey("kb_n6", KEY_KB_N6, NO_KEY, 13);
    public static final BtnKey KB_N7 = new BtnKey("kb_n7", KEY_KB_N7, NO_KEY, 14);
    public static final BtnKey KB_N8 = new BtnKey("kb_n8", KEY_KB_N8, NO_KEY, 15);
    public static final BtnKey KB_N9 = new BtnKey("kb_n9", KEY_KB_N9, NO_KEY, 16);
    public static final BtnKey KB_N0 = new BtnKey("kb_n0", KEY_KB_N0, NO_KEY, 7);
    public static final BtnKey KB_TAB = new BtnKey("kb_tab", KEY_KB_TAB, NO_KEY, 61);
    public static final BtnKey KB_Q = new BtnKey("kb_q", KEY_KB_Q, NO_KEY, 45);
    public static final BtnKey KB_W = new BtnKey("kb_w", KEY_KB_W, NO_KEY, 51);
    public static final BtnKey KB_E = new BtnKey("kb_e", KEY_KB_E, NO_KEY, 33);
    public static final BtnKey KB_R = new BtnKey("kb_r", KEY_KB_R, NO_KEY, 46);

    public static final BtnKey KB_A = new BtnKey("kb_a", KEY_KB_A, NO_KEY, 29);
    public static final BtnKey KB_S = new BtnKey("kb_s", KEY_KB_S, NO_KEY, 47);
    public static final BtnKey KB_D = new BtnKey("kb_d", KEY_KB_D, NO_KEY, 32);
    public static final BtnKey KB_F = new BtnKey("kb_f", KEY_KB_F, NO_KEY, 34);
    public static final BtnKey KB_G = new BtnKey("kb_g", KEY_KB_G, NO_KEY, 35);
    public static final BtnKey KB_SHIFT = new BtnKey("kb_shift", KEY_KB_SHIFT, NO_KEY, 59);

    public static final BtnKey KB_X = new BtnKey("kb_x", KEY_KB_X, NO_KEY, 52);
    public static final BtnKey KB_Z = new BtnKey("kb_z", KEY_KB_Z, NO_KEY, 54);
    public static final BtnKey KB_C = new BtnKey("kb_c", KEY_KB_C, NO_KEY, 31);
    public static final BtnKey KB_CTRL = new BtnKey("kb_ctrl", KEY_KB_CTRL, NO_KEY, 113);
    public static final BtnKey KB_ALT = new BtnKey("kb_alt", KEY_KB_ALT, NO_KEY, 57);

    public static final BtnKey KB_SPACE = new BtnKey("kb_space", KEY_KB_SPACE, NO_KEY, 62);

    public static final BtnKey KB_M = new BtnKey("kb_m", KEY_KB_M, NO_KEY, 41);

    /**
     * Mouse buttons and wheel positions take the PAD_MOUSE_* numbers as pad, which is how
     * mapMouseBtn resolves a mapped mouse code to one of them.
     */
    public static final BtnKey KB_MOUSE_LEFT = new BtnKey("kb_mouse_left", KEY_KB_MOUSE_LEFT, NO_KEY, PAD_MOUSE_LEFT);
    public static final BtnKey KB_MOUSE_RIGHT = new BtnKey("kb_mouse_right", KEY_KB_MOUSE_RIGHT, NO_KEY, PAD_MOUSE_RIGHT);
    public static final BtnKey KB_MOUSE_WHEEL = new BtnKey("kb_mouse_wheel", KEY_KB_MOUSE_WHEEL, NO_KEY, PAD_MOUSE_WHEEL);
    public static final BtnKey KB_MOUSE_WHEE4 = new BtnKey("kb_mouse_whee4", KEY_KB_MOUSE_WHEE4, NO_KEY, PAD_MOUSE_WHEE4);
    public static final BtnKey KB_MOUSE_WHEE5 = new BtnKey("kb_mouse_whee5", KEY_KB_MOUSE_WHEE5, NO_KEY, PAD_MOUSE_WHEE5);
    public static final BtnKey KB_MOUSE_WHEE6 = new BtnKey("kb_mouse_whee6", KEY_KB_MOUSE_WHEE6, NO_KEY, PAD_MOUSE_WHEE6);
    public static final BtnKey KB_MOUSE_WHEE7 = new BtnKey("kb_mouse_whee7", KEY_KB_MOUSE_WHEE7, NO_KEY, PAD_MOUSE_WHEE7);
    public static final BtnKey KB_MOUSE_WHEE8 = new BtnKey("kb_mouse_whee8", KEY_KB_MOUSE_WHEE8, NO_KEY, PAD_MOUSE_WHEE8);

    public static final BtnKey KB_M1 = new BtnKey("kb_m1", PAD_M1, NO_KEY, PAD_M1);
    public static final BtnKey KB_M2 = new BtnKey("kb_m2", PAD_M2, NO_KEY, PAD_M2);
    public static final BtnKey KB_M3 = new BtnKey("kb_m3", PAD_M3, NO_KEY, PAD_M3);
    public static final BtnKey KB_M4 = new BtnKey("kb_m4", PAD_M4, NO_KEY, PAD_M4);
    public static final BtnKey KB_M5 = new BtnKey("kb_m5", PAD_M5, NO_KEY, PAD_M5);
    public static final BtnKey KB_M6 = new BtnKey("kb_m6", PAD_M6, NO_KEY, PAD_M6);
    public static final BtnKey KB_M7 = new BtnKey("kb_m7", PAD_M7, NO_KEY, PAD_M7);
    public static final BtnKey KB_M8 = new BtnKey("kb_m8", PAD_M8, NO_KEY, PAD_M8);

    // The names KeyCodec and GamepadKeyMapper use for the keyboard keys above (one key, two names).
    public static final BtnKey ALT_LEFT = KB_ALT;
    public static final BtnKey APOSTROPHE = KB_APOSTROPHE;
    public static final BtnKey BACKSLASH = KB_BACKSLASH;
    public static final BtnKey BTN_D = KB_D;
    public static final BtnKey BTN_E = KB_E;
    public static final BtnKey BTN_F = KB_F;
    public static final BtnKey BTN_G = KB_G;
    public static final BtnKey BTN_M = KB_M;
    public static final BtnKey BTN_Q = KB_Q;
    public static final BtnKey BTN_R = KB_R;
    public static final BtnKey BTN_S = KB_S;
    public static final BtnKey BTN_W = KB_W;
    public static final BtnKey CAPS_LOCK = KB_CAPLOCK;
    public static final BtnKey CTRL_LEFT = KB_CTRL;
    public static final BtnKey DEL = KB_BACKSPACE;
    public static final BtnKey ENTER = KB_ENTER;
    public static final BtnKey EQUALS = KB_EQUALS;
    public static final BtnKey ESCAPE = KB_ESC;
    public static final BtnKey FORWARD_DEL = KB_DELECT;
    public static final BtnKey GRAVE = KB_GRAVE;
    public static final BtnKey INSERT = KB_INSERT;
    public static final BtnKey KEY_0 = KB_N0;
    public static final BtnKey KEY_1 = KB_N1;
    public static final BtnKey KEY_2 = KB_N2;
    public static final BtnKey KEY_3 = KB_N3;
    public static final BtnKey KEY_4 = KB_N4;
    public static final BtnKey KEY_5 = KB_N5;
    public static final BtnKey KEY_6 = KB_N6;
    public static final BtnKey KEY_7 = KB_N7;
    public static final BtnKey KEY_8 = KB_N8;
    public static final BtnKey KEY_9 = KB_N9;
    public static final BtnKey KEY_A = KB_A;
    public static final BtnKey KEY_ALT = KB_ALT;
    public static final BtnKey KEY_APOSTROPHE = KB_APOSTROPHE;
    public static final BtnKey KEY_B = KB_B;
    public static final BtnKey KEY_BACKSLASH = KB_BACKSLASH;
    public static final BtnKey KEY_C = KB_C;
    public static final BtnKey KEY_CAPS_LOCK = KB_CAPLOCK;
    public static final BtnKey KEY_COMMA = KB_COMMA;
    public static final BtnKey KEY_CTRL = KB_CTRL;
    public static final BtnKey KEY_D = KB_D;
    public static final BtnKey KEY_DELETE = KB_DELECT;
    public static final BtnKey KEY_DOWN = KB_DOWN;
    public static final BtnKey KEY_E = KB_E;
    public static final BtnKey KEY_END = KB_END;
    public static final BtnKey KEY_ENTER = KB_ENTER;
    public static final BtnKey KEY_EQUALS = KB_EQUALS;
    public static final BtnKey KEY_ESCAPE = KB_ESC;
    public static final BtnKey KEY_F = KB_F;
    public static final BtnKey KEY_F1 = KB_F1;
    public static final BtnKey KEY_F10 = KB_F10;
    public static final BtnKey KEY_F11 = KB_F11;
    public static final BtnKey KEY_F12 = KB_F12;
    public static final BtnKey KEY_F2 = KB_F2;
    public static final BtnKey KEY_F3 = KB_F3;
    public static final BtnKey KEY_F4 = KB_F4;
    public static final BtnKey KEY_F5 = KB_F5;
    public static final BtnKey KEY_F6 = KB_F6;
    public static final BtnKey KEY_F7 = KB_F7;
    public static final BtnKey KEY_F8 = KB_F8;
    public static final BtnKey KEY_F9 = KB_F9;
    public static final BtnKey KEY_G = KB_G;
    public static final BtnKey KEY_GRAVE = KB_GRAVE;
    public static final BtnKey KEY_H = KB_H;
    public static final BtnKey KEY_HOME = KB_HOME;
    public static final BtnKey KEY_I = KB_I;
    public static final BtnKey KEY_INSERT = KB_INSERT;
    public static final BtnKey KEY_J = KB_J;
    public static final BtnKey KEY_K = KB_K;
    public static final BtnKey KEY_L = KB_L;
    public static final BtnKey KEY_LEFT = KB_LEFT;
    public static final BtnKey KEY_LEFT_BRACKET = KB_L_BRACKET;
    public static final BtnKey KEY_M = KB_M;
    public static final BtnKey KEY_MINUS = KB_MINUS;
    public static final BtnKey KEY_N = KB_N;
    public static final BtnKey KEY_NUMPAD_ADD = KB_ADD;
    public static final BtnKey KEY_NUMPAD_DIVIDE = KB_DIVIDE;
    public static final BtnKey KEY_NUMPAD_DOT = KB_NP_DOT;
    public static final BtnKey KEY_NUMPAD_MULTIPLY = KB_MULTIPLY;
    public static final BtnKey KEY_NUMPAD_SUBTRACT = KB_SUBTRACT;
    public static final BtnKey KEY_O = KB_O;
    public static final BtnKey KEY_P = KB_P;
    public static final BtnKey KEY_PAGE_DOWN = KB_PGDN;
    public static final BtnKey KEY_PAGE_UP = KB_PGUP;
    public static final BtnKey KEY_PERIOD = KB_PERIOD;
    public static final BtnKey KEY_Q = KB_Q;
    public static final BtnKey KEY_R = KB_R;
    public static final BtnKey KEY_RIGHT = KB_RIGHT;
    public static final BtnKey KEY_RIGHT_BRACKET = KB_R_BRACKET;
    public static final BtnKey KEY_S = KB_S;
    public static final BtnKey KEY_SEMICOLON = KB_SEMICOLON;
    public static final BtnKey KEY_SHIFT = KB_SHIFT;
    public static final BtnKey KEY_SLASH = KB_SLASH;
    public static final BtnKey KEY_SPACE = KB_SPACE;
    public static final BtnKey KEY_T = KB_T;
    public static final BtnKey KEY_TAB = KB_TAB;
    public static final BtnKey KEY_U = KB_U;
    public static final BtnKey KEY_UP = KB_UP;
    public static final BtnKey KEY_V = KB_V;
    public static final BtnKey KEY_W = KB_W;
    public static final BtnKey KEY_X = KB_X;
    public static final BtnKey KEY_Y = KB_Y;
    public static final BtnKey KEY_Z = KB_Z;
    public static final BtnKey LEFT_BRACKET = KB_L_BRACKET;
    public static final BtnKey MINUS = KB_MINUS;
    public static final BtnKey MOVE_END = KB_END;
    public static final BtnKey MOVE_HOME = KB_HOME;
    public static final BtnKey NUMPAD_ADD = KB_ADD;
    public static final BtnKey NUMPAD_DIVIDE = KB_DIVIDE;
    public static final BtnKey NUMPAD_DOT = KB_NP_DOT;
    public static final BtnKey NUMPAD_MULTIPLY = KB_MULTIPLY;
    public static final BtnKey NUMPAD_SUBTRACT = KB_SUBTRACT;
    /**
     * Each alias is the same object as its target. == holds between them, they share one VALUES
     * position, and a setName through either name is seen by both.
     */
    public static final BtnKey PAD_L2 = BTN_L2;
    public static final BtnKey PAD_R2 = BTN_R2;
    public static final BtnKey PAD_SELECT = BTN_SELECT;
    public static final BtnKey PAD_X = BTN_X;
    public static final BtnKey PAGE_DOWN = KB_PGDN;
    public static final BtnKey PAGE_UP = KB_PGUP;
    public static final BtnKey RIGHT_BRACKET = KB_R_BRACKET;
    public static final BtnKey SEMICOLON = KB_SEMICOLON;
    public static final BtnKey SHIFT_LEFT = KB_SHIFT;
    public static final BtnKey SLASH = KB_SLASH;
    public static final BtnKey SPACE = KB_SPACE;
    public static final BtnKey TAB = KB_TAB;
    public static final BtnKey BTN_1 = KB_N1;
    public static final BtnKey BTN_2 = KB_N2;
    public static final BtnKey BTN_3 = KB_N3;
    public static final BtnKey BTN_4 = KB_N4;
    public static final BtnKey BTN_5 = KB_N5;
    // Short names the overlay editor uses for the pad keys above.
    public static final BtnKey A = BTN_A;
    public static final BtnKey B = BTN_B;
    public static final BtnKey X = BTN_X;
    public static final BtnKey Y = BTN_Y;
    public static final BtnKey C = BTN_C;
    public static final BtnKey Z = BTN_Z;
    public static final BtnKey L1 = BTN_L1;
    public static final BtnKey R1 = BTN_R1;
    public static final BtnKey L2 = BTN_L2;
    public static final BtnKey L3 = BTN_L3;
    public static final BtnKey E1 = BTN_E1;
    public static final BtnKey E2 = BTN_E2;
    public static final BtnKey E3 = BTN_E3;
    public static final BtnKey E4 = BTN_E4;
    public static final BtnKey L1_KEY = BTN_L1;
    public static final BtnKey L2_KEY = BTN_L2;
    public static final BtnKey LEFT_ROCKER = JOYSTICK_L;
    public static final BtnKey RIGHT_ROCKER = JOYSTICK_R;
    public static final BtnKey JOYSTICK_LEFT = JOYSTICK_L;
    public static final BtnKey JOYSTICK_RIGHT = JOYSTICK_R;
    public static final BtnKey TEN = DOAD_TEN;
    public static final BtnKey MOUSE_LEFT = KB_MOUSE_LEFT;
    public static final BtnKey MOUSE_RIGHT = KB_MOUSE_RIGHT;
    // Names the edit overlay uses: the "?" key a new button starts as (replaced by the next key
    // pressed), the aim (mouse) key, the keyboard cross (WASD), custom keys (code 100, as MIX),
    // and the two sticks a stick can be swapped to.
    public static final BtnKey NOT_SURE = NONE;
    public static final BtnKey AIM = MOUSE;
    public static final BtnKey KB_TEN = WASD;
    public static final BtnKey CUSTOM = MIX;
    public static final BtnKey JOK_DEFAULT = JOYSTICK_L;
    public static final BtnKey JOK_ALTERNATE = JOYSTICK_R;

    /**
     * Order matters: getIndex returns positions in this array, and valueOf and mapMouseBtn return
     * the first match. Reordering or inserting entries shifts every index after that point. The
     * array holds 182 entries, matching COUNT. Q_MIX sits between KB_N0 and KB_N1, so its index is
     * 113. KB_EQUALS and KB_M1–KB_M8 are not listed, so valueOf, mapMouseBtn and getIndex never
     * find them.
     */
    private static final BtnKey[] VALUES = {
            LOGO_PIC,
            NONE,
            BTN_A,
            BTN_B,
            BTN_X,
            BTN_Y,
            BTN_L1,
            BTN_R1,
            BTN_L2,
            BTN_R2,
            BTN_L3,
            BTN_R3,
            DPAD_UP,
            DPAD_DOWN,
            DPAD_LEFT,
            DPAD_RIGHT,
            DOAD_TEN,
            JOYSTICK_L,
            JOYSTICK_R,
            MOUSE,
            WHEEL,
            MIX,
            BTN_SELECT,
            BTN_START,
            BTN_NEW1,
            BTN_NEW2,
            BTN_NEW3,
            BTN_NEW4,
            BTN_NEW5,
            BTN_NEW6,
            BTN_NEW7,
            BTN_NEW8,
            BTN_NEW9,
            BTN_NEW10,
            BTN_NEW11,
            BTN_NEW12,
            BTN_NEW13,
            BTN_NEW14,
            BTN_NEW15,
            BTN_NEW16,
            BTN_C,
            BTN_Z,
            BTN_E1,
            BTN_E2,
            BTN_E3,
            BTN_E4,
            BTN_E5,
            BTN_E6,
            KB_ESC,
            KB_F1,
            KB_F2,
            KB_F3,
            KB_F4,
            KB_F5,
            KB_F6,
            KB_F7,
            KB_F8,
            KB_F9,
            KB_F10,
            KB_F11,
            KB_F12,
            KB_PRTSCN,
            KB_SCRLK,
            KB_PAUSE,
            KB_GRAVE,
            KB_MINUS,
            KB_BACKSPACE,
            KB_INSERT,
            KB_HOME,
            KB_PGUP,
            KB_NUMLOCK,
            KB_DIVIDE,
            KB_MULTIPLY,
            KB_SUBTRACT,
            KB_ADD,
            KB_T,
            KB_Y,
            KB_U,
            KB_I,
            KB_O,
            KB_P,
            KB_L_BRACKET,
            KB_R_BRACKET,
            KB_DELECT,
            KB_END,
            KB_PGDN,
            KB_CAPLOCK,
            KB_H,
            KB_J,
            KB_K,
            KB_L,
            KB_BACKSLASH,
            KB_SEMICOLON,
            KB_APOSTROPHE,
            KB_ENTER,
            KB_V,
            KB_B,
            KB_N,
            KB_COMMA,
            KB_PERIOD,
            KB_SLASH,
            KB_UP,
            KB_DOWN,
            KB_LEFT,
            KB_RIGHT,
            KB_NP_DOT,
            KB_MENU,
            KB_WIN,
            KB_N6,
            KB_N7,
            KB_N8,
            KB_N9,
            KB_N0,
            Q_MIX,
            KB_N1,
            KB_N2,
            KB_N3,
            KB_N4,
            KB_N5,
            KB_TAB,
            KB_Q,
            KB_W,
            KB_E,
            KB_R,
            KB_A,
            KB_S,
            KB_D,
            KB_F,
            KB_G,
            KB_SHIFT,
            KB_X,
            KB_Z,
            KB_C,
            KB_CTRL,
            KB_ALT,
            KB_SPACE,
            KB_M,
            KB_MOUSE_LEFT,
            KB_MOUSE_RIGHT,
            KB_MOUSE_WHEEL,
            KB_MOUSE_WHEE4,
            KB_MOUSE_WHEE5,
            KB_MOUSE_WHEE6,
            KB_MOUSE_WHEE7,
            KB_MOUSE_WHEE8,
            WASD,
            BTN_CODE_B4,
            BTN_CODE_B5,
            BTN_CODE_B6,
            BTN_CODE_B7,
            BTN_CODE_B8,
            BTN_CODE_B9,
            BTN_CODE_BC,
            BTN_CODE_BD,
            BTN_CODE_C0,
            BTN_CODE_C1,
            BTN_CODE_C3,
            BTN_CODE_C4,
            BTN_CODE_D0,
            BTN_CODE_D1,
            BTN_CODE_D3,
            BTN_CODE_D5,
            BTN_CODE_D6,
            BTN_CODE_D7,
            BTN_CODE_D8,
            KEY_CUSTOM_F0,
            KEY_CUSTOM_F1,
            KEY_CUSTOM_F2,
            KEY_CUSTOM_F3,
            KEY_CUSTOM_F4,
            KEY_CUSTOM_F5,
            KEY_CUSTOM_F6,
            KEY_CUSTOM_F7,
            KEY_BLANK,
            GYRO_KEY,
            HAS_BTN_KEY,
            FIRST_LINEAR_KEY,
            SECOND_LINEAR_KEY,
            THIRD_LINEAR_KEY,
            FOURTH_LINEAR_KEY,
            MAX_STEP_KEY,
            STEP_TAP_KEY,
    };

    /**
     * Key strings for per-key settings, built as "sp_" + name + suffix: for BTN_A, spXKey gives
     * "sp_btn_a_x". A combination key named "7_5" gives "sp_7_5_x". Two keys with equal names
     * share every string, and setName changes all of them at once.
     */
    public String spXKey() {
        return "sp_" + getName() + "_x";
    }

    public String spYKey() {
        return "sp_" + getName() + "_y";
    }

    public String spScriptKey() {
        return "sp_" + getName() + "_script";
    }

    public String spIsReverseKey() {
        return "sp_" + getName() + "_isreverse";
    }

    public String spRKey() {
        return "sp_" + getName() + "_r";
    }

    public String spFKey() {
        return "sp_" + getName() + "_f";
    }

    public String spMKey() {
        return "sp_" + getName() + "_m";
    }

    public String spDelayKey() {
        return "sp_" + getName() + "_delay";
    }

    public String spRowXKey() {
        return "sp_" + getName() + "_row_x";
    }

    public String spRowYKey() {
        return "sp_" + getName() + "_row_y";
    }

    public String spUpRowXKey() {
        return "sp_" + getName() + "_up_row_x";
    }

    public String spUpRowYKey() {
        return "sp_" + getName() + "_up_row_y";
    }

    public String spUpMapRKey() {
        return "sp_" + getName() + "_up_map_r";
    }

    /**
     * Suffixes here and in comboSpeed and radiusRatio keep their mixed case. Any change in
     * spelling or case yields a different key, so a value stored under the old string is no longer
     * found by the new one.
     */
    public String spStepChangeKey() {
        return "sp_" + getName() + "_stepChange";
    }

    public String spStep2XKey() {
        return "sp_" + getName() + "_step2_x";
    }

    public String spStep2YKey() {
        return "sp_" + getName() + "_step2_y";
    }

    public String spMaxStepXKey() {
        return "sp_" + getName() + "_maxstepx";
    }

    public String spMaxStepYKey() {
        return "sp_" + getName() + "_maxstepy";
    }

    public String spOverXDelayKey() {
        return "sp_" + getName() + "_overxdelay";
    }

    public String spOverYDelayKey() {
        return "sp_" + getName() + "_overydelay";
    }

    public String spComboSpeedKey() {
        return "sp_" + getName() + "_comboSpeed";
    }

    public String spRadiusRatioKey() {
        return "sp_" + getName() + "_radiusRatio";
    }

    /**
     * Although declared after the static table, this is an instance field and is assigned before
     * either constructor body runs, so keys built with three arguments keep NO_KEY.
     */
    private int pad = NO_KEY;

    /**
     * Nothing is checked: duplicate codes or names are accepted, and only instances listed in
     * VALUES are visible to valueOf, mapMouseBtn and getIndex.
     */
    public BtnKey(String name, int keyCode, int value) {
        this.name = name;
        this.keyCode = keyCode;
        this.value = value;
    }

    public BtnKey(String name, int keyCode, int value, int pad) {
        this.name = name;
        this.keyCode = keyCode;
        this.value = value;
        this.pad = pad;
    }

    /**
     * Returns the live VALUES array, not a copy. A write into it changes valueOf, mapMouseBtn and
     * getIndex for every caller.
     */
    public static BtnKey[] values() {
        return VALUES;
    }

    /**
     * Makes a fresh combination key named "mix" that holds the given mask. getKeys on such a key
     * throws NumberFormatException, because "mix" is not a number, unless setName first gives it a
     * combineKey string.
     */
    public static BtnKey mixOf(int value) {
        return new BtnKey("mix", KEY_MIX, value);
    }

    /**
     * Makes a combination key whose name is expected to be a combineKey result such as "7_5".
     * getKeys, isSameKey and the sp*Key strings all work from that name.
     */
    public static BtnKey mixOfName(String name) {
        return new BtnKey(name, KEY_MIX, MIX_NAMED_VALUE);
    }


    /**
     * Shared by every BtnKey; label and icon calls read it at call time, so a skin switch between
     * two calls changes their results. switchSkin2 replaces it whole.
     */
    public static SkinProvider skin = new DefaultSkin2();

    /**
     * Starts at -1, the same type switchSkinByDevice computes when no device check passes. With no
     * recognised device, the initial DefaultSkin2 is kept and switchSkin2 is never called.
     */
    private static int currentSkinType = -1;

    /**
     * Classifies the connected device through HandleStateInfoUtil into a skin type from 1 to 12,
     * or -1 when nothing matches, and switches skin only if the type differs from the current one.
     */
    public static void switchSkinByDevice() {
        int type = -1;
        // The checks run in this order and the first true one wins, so a device that answers true
        // to several checks is classed by the earliest.
        if (HandleStateInfoUtil.isPeldetraPa3132() || HandleStateInfoUtil.isPeldetraCyber() || HandleStateInfoUtil.isPeldetraBlade3() || HandleStateInfoUtil.isNubiaGamepad2()) {
            type = 11;
        } else if (HandleStateInfoUtil.isPeldetraShadowBlade2()) {
            type = 10;
        } else if (HandleStateInfoUtil.isShadowBladeGamepad()) {
            type = 9;
        } else if (HandleStateInfoUtil.isModel3()) {
            // Model3 devices are split further: Z1 gives type 3 (KeyboardSkin), and any other
            // gives type 1 (DefaultSkin).
            if (HandleStateInfoUtil.isZ1()) {
                type = 3;
            } else {
                type = 1;
            }
        } else if(HandleStateInfoUtil.isC1Model()) {
            type = 2;
        } else if (HandleStateInfoUtil.isModel4()) {
            type = 4;
        } else if (HandleStateInfoUtil.isPsDevice()) {
            type = 5;
        } else if (HandleStateInfoUtil.isSwitchDevice()) {
            type = 6;
        } else if (HandleStateInfoUtil.isGameSirG6() || HandleStateInfoUtil.isVivoGp2031() || HandleStateInfoUtil.isIqooGp2031()) {
            type = 7;
        } else if (HandleStateInfoUtil.isGameSirZ3()) {
            type = 8;
        } else if(HandleStateInfoUtil.isNubiaGamepad()){
            type = 12;
        }

        // Rebuilds only on a change, so repeated reports for the same device keep the current skin
        // instance. A change back to -1 goes through switchSkin2's default branch and creates a
        // fresh DefaultSkin2.
        if(currentSkinType != type) {
            switchSkin2(type);
        }
    }

    static {
        // Runs once, when the class is initialised. Static initializers run in text order, so skin
        // and currentSkinType are already set if the watcher is called during registration.
        BTDeviceManager.registerWatcher(new BTDeviceManager.DeviceWatcher("BtnSkin") {
            @Override
            public void watch(BTDeviceManager.DeviceWrap deviceWrap) {
                // A DOUBT connection switches skin only when its clazz is not default_; every
                // other connect type switches unconditionally.
                if (deviceWrap.connectType != BTDeviceManager.ConnectType.DOUBT) {
                    switchSkinByDevice();
                } else {
                    if (deviceWrap.clazz != BTDeviceManager.Clazz3rd.default_) {
                        switchSkinByDevice();
                    }
                }
            }

            // Status updates are ignored; only connection reports through watch affect the skin.
            @Override
            public void watchDeviceInfor(DeviceStatusInfo deviceStatusData) {

            }
        });
    }

    /**
     * Records the type first, then replaces skin with a new instance for it. Any type outside
     * 1–12, including 0 and -1, gets DefaultSkin2. Its only caller, switchSkinByDevice, has
     * already checked that the type changed.
     */
    private static void switchSkin2(int type) {
        LogUtil.d(TAG, "switchSkin() called with: type = [" + type + "]");
        currentSkinType = type;

        switch (type) {
            case 1:
                skin = new DefaultSkin();
                break;
            case 2:
                skin = new SecondCZSkin();
                break;
            case 3:
                skin = new KeyboardSkin();
                break;
            case 4:
                skin = new BareSkin();
                break;
            case 5:
                skin = new PlainSkin();
                break;
            case 6:
                skin = new StubSkin();
                break;
            case 7:
                skin = new CZSkin();
                break;
            case 8:
                skin = new ExtendedKeyboardSkin();
                break;
            case 9:
                LogUtil.i(TAG, "switchSkin: [星火定制款] 星火影刃1代");
                skin = new ShoulderSkin();
                break;
            case 10:
                LogUtil.i(TAG, "switchSkin: [G8星火定制款] 星火影刃2代");
                skin = new PeldeTraG8Skin();
                break;
            case 11:
                LogUtil.i(TAG, "switchSkin: Xbox");
                skin = new ControllerSkin();
                break;
            case 12:
                LogUtil.i(TAG, "switchSkin: [X2s星火定制款] VegaGamePad");
                skin = new NubiaGamePadSkin();
                break;
            case 0:
            default:
                skin = new DefaultSkin2();
                break;
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Ignored unless this key has the combination code, so the pad-key constants keep their bits.
     * MIX itself is a shared constant, and setting its value changes the template for every user,
     * including whether its drawables come back as null.
     */
    public void setValue(int value) {
        if (getKeyCode() == MIX.getKeyCode()) {
            this.value = value;
        }
    }

    /**
     * Renames in place without any check. On a shared constant this changes the label fallback and
     * every sp*Key string for all users; on a combination key it changes the parts that getKeys
     * returns.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns NO_KEY (-1) for keys built with the three-argument constructor.
     */
    public int getPad() {
        return pad;
    }

    public String getName() {
        return name;
    }

    public int getKeyCode() {
        return keyCode;
    }

    /**
     * Linear search that returns the first VALUES entry with this code, or null when none has it.
     * For example, valueOf(7) gives BTN_B, while valueOf(20) gives null because no entry uses code
     * 20.
     */
    public static BtnKey valueOf(int keyCode) {
        BtnKey[] values = values();
        for (BtnKey v : values) {
            if (v.getKeyCode() == keyCode) {
                return v;
            }
        }
        return null;
    }

    /**
     * The lookup matches on pad, not keyCode, against the value ConfigUtil.addMouseMapCode returns.
     * When nothing matches it returns NONE rather than null.
     */
    public static BtnKey mapMouseBtn(int keycode) {
        // ConfigUtil decides the mapping, and the log shows the mapped code rather than the
        // incoming one.
        int mapped = ConfigUtil.addMouseMapCode(keycode, false);
        LogUtil.d(TAG, "mapMouseBtn called with: keycode = [" + mapped + "]");
        BtnKey[] values = BtnKey.values();
        // Returns the first entry whose pad equals mapped: 1001 gives KB_MOUSE_LEFT. A mapped -1
        // gives LOGO_PIC, the first entry built without a pad, rather than NONE.
        for (BtnKey v : values) {
            if (v.getPad() == mapped) {
                return v;
            }
        }
        return NONE;
    }

    /**
     * Returns the position of the first VALUES entry that shares this code. Every combination key
     * therefore gets 21 (MIX's position), an alias gets its target's position, and BTN_A (code 5)
     * gets 2.
     */
    public int getIndex() {
        BtnKey[] values = BtnKey.values();
        for (int i = 0; i < values.length; i++) {
            if (getKeyCode() == values[i].getKeyCode()) {
                return i;
            }
        }
        // fallback positions for key codes missing from VALUES
        switch (getKeyCode()) {
            case -1:
                return 1;
            case 0:
                return 14;
            case 1:
                return 15;
            case 2:
                return 16;
            case 3:
                return 17;
            case 4:
                return 4;
            case 5:
                return 2;
            case 6:
                return 5;
            case 7:
                return 3;
            case 8:
                return 6;
            case 9:
                return 7;
            case 12:
                return 8;
            case 13:
                return 9;
            case 14:
                return 10;
            case 15:
                return 11;
            case 16:
                return 18;
            case 17:
                return 12;
            case 18:
                return 13;
            case 100:
                return 19;
        }
        // Codes found neither in VALUES nor in the switch, such as 161 (KB_EQUALS) or 1001
        // (KB_M1), return 0, which is LOGO_PIC's position.
        return 0;
    }

    /**
     * context is not read; the drawable just wraps the bitmap from getTextBitmap(size).
     */
    public Drawable getIconDrawable(Context context, int size) {
        Bitmap bitmap = getTextBitmap(size);
        return new BitmapDrawable(bitmap);
    }

    /**
     * Draws a fixed 200×200 bitmap holding a ring, the key label and the number passed as size.
     * The label comes from the current skin first and falls back to this key's own name.
     */
    public Bitmap getTextBitmap(int size) {
        int orientation = LinearGroup.HORIZONTAL;
        String name = skin.getBtnName(getKeyCode());
        if (name == null) {
            name = this.name;
        }

        //截去下划线和和前面的字符
        int index = name.indexOf('_');
        // Only the text up to the first underscore is dropped, and the rest is upper-cased only in
        // that case: "btn_a" becomes "A" and "kb_l_bracket" becomes "L_BRACKET". A name without an
        // underscore, such as "mix", or one that starts with "_", stays as it is.
        if (index > 0) {
            name = name.substring(index + 1).toUpperCase();
        }

        // ARGB_4444 keeps an alpha channel, and a new bitmap starts fully transparent, so
        // everything outside the ring and text stays see-through.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        RelativeGroup relativeGroup = new RelativeGroup();

        // Outline-only ring, 190 across inside the 200 square, drawn with an 8-pixel stroke.
        OvalShape oval = new OvalShape(Color.BLACK);
        oval.setSize(190, 190);
        oval.setFill(false);
        oval.setStrokeWidth(8);

        LinearGroup linearGroup = new LinearGroup();
        // Names longer than two characters use VERTICAL and, below, a smaller margin before
        // the number.
        if (name.length() > 2) {
            orientation = LinearGroup.VERTICAL;
        }
        linearGroup.setOrientation(orientation);
        linearGroup.setGravity(Gravity.LEFT);
        linearGroup.setSize(Shape.WRAP_CONTENT, Shape.WRAP_CONTENT);

        TextShape textBtnNames = new TextShape(name);
        // Text size shrinks with label length but never drops below 40: "A" gives 140, "L3" gives
        // 70, "ESC" gives 46, and "L_BRACKET" gives 15, which is raised to 40. An empty label
        // divides by zero and throws ArithmeticException.
        int sizeX = 140 / name.length();
        textBtnNames.setTextSize(Math.max(sizeX, 40));

        // The size argument is only shown as text, at a fixed size of 60; it does not change the
        // bitmap's dimensions.
        TextShape textBtnIndex = new TextShape(String.valueOf(size));
        textBtnIndex.setTextSize(60);

        linearGroup.addShape(textBtnNames);
        if (name.length() <= 2) {
            linearGroup.addShape(textBtnIndex, new ExShapeMargin(40, 10, 0, 0));
        } else {
            linearGroup.addShape(textBtnIndex, new ExShapeMargin(10, 0, 0, 0));
        }

        relativeGroup.addShape(linearGroup);
        relativeGroup.addShape(oval);

        relativeGroup.addRule(linearGroup, relativeGroup, 9);
        relativeGroup.addRule(linearGroup, relativeGroup, 10);

        relativeGroup.addRule(oval, relativeGroup, 9);
        relativeGroup.addRule(oval, relativeGroup, 10);

        // The group is given the bitmap's full 200×200 and rendered through a canvas backed by
        // that bitmap, so the returned bitmap holds the drawing.
        relativeGroup.setSize(200, 200);
        relativeGroup.asRoot(canvas);

        return bitmap;
    }

    /**
     * Same as getBtnDrawable(context, false). Returns null for MIX and for any combination key
     * whose value is -1.
     */
    @TargetApi(19)
    public Drawable getDrawable(Context context) {
        return getBtnDrawable(context, false);
    }

    /**
     * Small-format icon. For a non-combination key it returns the skin's icon as is, without
     * rasterising it; for a combination key it builds a fresh bitmap showing the first two parts
     * on either side of a plus sign, in white.
     */
    public Drawable getMixDrawable(Context context) {
        if (getKeyCode() != MIX.getKeyCode()) {
            return skin.getIcon(this, context);
        }

        // -1 is the template value, so there are no parts to show and the caller receives null.
        if (getValue() == -1) {
            return null;
        }

        // getKeys parses the name, so this throws for a combination key still named "mix", and it
        // can hold null entries for codes that valueOf does not find.
        List<BtnKey> keys = getKeys();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gtouch_ic_bg_sp_mix_btn_m);
        bitmap = BitmapUtil.scaleBitmap(bitmap, 3f);
        Bitmap bitmapTemp = BitmapFactory.decodeResource(context.getResources(), R.drawable.gtouch_ic_btn_sp_add_m);
        bitmapTemp = BitmapUtil.scaleBitmap(bitmapTemp, ZenveRexUtils.dip2px(context, 12));
        // Drawing goes into a new bitmap of the background's size and config because
        // BitmapFactory.decodeResource returns an immutable bitmap by default, and a Canvas needs
        // a mutable one.
        Bitmap bitmapTotal = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bitmapTotal);
        canvas.drawBitmap(bitmap, new Matrix(), null);
        // The plus is centred using integer halves: x = W/2 − plusW/2, and y likewise.
        canvas.drawBitmap(bitmapTemp, bitmap.getWidth() / 2 - bitmapTemp.getWidth() / 2, bitmap.getHeight() / 2 - bitmapTemp.getHeight() / 2, null);

        Paint textPaint = new Paint();
        // SRC_IN with white keeps each part icon's alpha but paints every visible pixel white. The
        // background and the plus are drawn without this paint and keep their own colours.
        textPaint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        for (int i = 0; i < keys.size(); i++) {
            BtnKey subKey = keys.get(i);
            // Each part is requested at the width of the gap between the left edge and the plus,
            // W/2 − plusW/2.
            Bitmap temp = skin.getSpIcon(context, subKey.getKeyCode(), bitmap.getWidth() / 2 - bitmapTemp.getWidth() / 2);
            if (i == 0) {
                // The first part ends flush with the plus's left edge: with W = 300, plusW = 36
                // and a 132-wide icon, x = 150 − 18 − 132 = 0. The second starts at the plus's
                // right edge, 150 + 18 = 168. Parts after the second are not drawn.
                int offset = bitmap.getWidth() / 2 - bitmapTemp.getWidth() / 2 - temp.getWidth();
                canvas.drawBitmap(temp, offset, bitmap.getHeight() / 2 - temp.getHeight() / 2, textPaint);
            } else if (i == 1) {
                int offset = bitmap.getWidth() / 2 + bitmapTemp.getWidth() / 2;
                canvas.drawBitmap(temp, offset, bitmap.getHeight() / 2 - temp.getHeight() / 2, textPaint);
            }
        }

        return new BitmapDrawable(bitmapTotal);
    }

    /**
     * A non-combination key gets the skin's string resource. A combination key lists the labels of
     * the pad bits set in value, joined by "+", in the fixed order A, B, X, Y, L1, R1, L2, R2, L3,
     * R3, up, down, left, right.
     */
    public String getKeyText(Context context) {
        String keyStr = "";

        if (getKeyCode() != MIX.getKeyCode()) {
            int stringId = skin.getLabelRes(getKeyCode());
            // A non-positive resource id means the skin has no label, and the result is then the
            // empty string.
            if (stringId > 0) {
                keyStr = context.getString(stringId);
            }
        } else {
            // Each test needs the whole bit to be set. Value 160 (128 + 32) gives the A label,
            // "+", then the B label, and value 0 gives "". Value -1, which MIX holds, has every
            // bit set and gives all fourteen labels.
            if ((getValue() & BTN_A.getValue()) == BTN_A.getValue()) {
                keyStr += context.getString(R.string.gtouch_keybtn_a);
            }
            if ((getValue() & BTN_B.getValue()) == BTN_B.getValue()) {
                if(keyStr.length()>0){
                    keyStr += "+";
                }
                keyStr += context.getString(R.string.gtouch_keybtn_b);
            }
            if ((getValue() & BTN_X.getValue()) == BTN_X.getValue()) {
                if(keyStr.length()>0){
                    keyStr += "+";
                }
                keyStr += context.getString(R.string.gtouch_keybtn_x);
            }
            if ((getValue() & BTN_Y.getValue()) == BTN_Y.getValue()) {
                if(keyStr.length()>0){
                    keyStr += "+";
                }
                keyStr += context.getString(R.string.gtouch_keybtn_y);
            }
            if ((getValue() & BTN_L1.getValue()) == BTN_L1.getValue()) {
                if(keyStr.length()>0){
                    keyStr += "+";
                }
                keyStr += context.getString(R.string.gtouch_keybtn_l1);
            }
            if ((getValue() & BTN_R1.getValue()) == BTN_R1.getValue()) {
                if(keyStr.length()>0){
                    keyStr += "+";
                }
                keyStr += context.getString(R.string.gtouch_keybtn_r1);
            }
            if ((getValue() & BTN_L2.getValue()) == BTN_L2.getValue()) {
                if(keyStr.length()>0){
                    keyStr += "+";
                }
                keyStr += context.getString(R.string.gtouch_keybtn_l2);
            }
            if ((getValue() & BTN_R2.getValue()) == BTN_R2.getValue()) {
                if(keyStr.length()>0){
                    keyStr += "+";
                }
                keyStr += context.getString(R.string.gtouch_keybtn_r2);
            }
            if ((getValue() & BTN_L3.getValue()) == BTN_L3.getValue()) {
                if(keyStr.length()>0){
                    keyStr += "+";
                }
                keyStr += context.getString(R.string.gtouch_keybtn_l3);
            }
            if ((getValue() & BTN_R3.getValue()) == BTN_R3.getValue()) {
                if(keyStr.length()>0){
                    keyStr += "+";
                }
                keyStr += context.getString(R.string.gtouch_keybtn_r3);
            }
            if ((getValue() & DPAD_UP.getValue()) == DPAD_UP.getValue()) {
                if(keyStr.length()>0){
                    keyStr += "+";
                }
                keyStr += context.getString(R.string.gtouch_keybtn_up);
            }
            if ((getValue() & DPAD_DOWN.getValue()) == DPAD_DOWN.getValue()) {
                if(keyStr.length()>0){
                    keyStr += "+";
                }
                keyStr += context.getString(R.string.gtouch_keybtn_down);
            }
            if ((getValue() & DPAD_LEFT.getValue()) == DPAD_LEFT.getValue()) {
                if(keyStr.length()>0){
                    keyStr += "+";
                }
                keyStr += context.getString(R.string.gtouch_keybtn_left);
            }
            if ((getValue() & DPAD_RIGHT.getValue()) == DPAD_RIGHT.getValue()) {
                if(keyStr.length()>0){
                    keyStr += "+";
                }
                keyStr += context.getString(R.string.gtouch_keybtn_right);
            }
        }
        return keyStr;

    }

    /**
     * Large-format icon. A combination key gets a built oval with its first two parts beside a
     * plus sign and a frame around it; any other key gets the skin's big icon, rasterised into a
     * fresh 240×240 bitmap.
     */
    @TargetApi(19)
    public Drawable getBtnDrawable(Context context, boolean isBig) {
        if (getKeyCode() == MIX.getKeyCode()) {
            // -1 marks the template, so there are no parts to draw and the caller receives null.
            if (getValue() == -1) {
                return null;
            }

            List<BtnKey> keys = getKeys();
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gtouch_ic_bg_oval);
            Bitmap bitmapTemp = BitmapFactory.decodeResource(context.getResources(), R.drawable.gtouch_ic_btn_sp_add);
            bitmapTemp = BitmapUtil.scaleBitmap(bitmapTemp, ZenveRexUtils.dip2px(context, 14));
            LogUtil.i("big", "getBtnDrawable: " + bitmap.getWidth());
            // As in getMixDrawable, drawing goes into a new bitmap of the background's size, not
            // into the decoded resource.
            Bitmap bitmapTotal = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(bitmapTotal);
            Paint iconPaint = new Paint();
            // Tints to the configuration text colour. This paint is used for the plus and the part
            // icons, but not for the background, which is drawn with a null paint.
            iconPaint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context,R.color.gtouch_color_configuration_btn_text), PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, new Matrix(), null);
            canvas.drawBitmap(bitmapTemp, bitmap.getWidth() / 2 - bitmapTemp.getWidth() / 2, bitmap.getHeight() / 2 - bitmapTemp.getHeight() / 2, iconPaint);

            for (int i = 0; i < keys.size(); i++) {
                BtnKey subKey = keys.get(i);
                // Parts are requested at 26 dp, whatever the background's size.
                Bitmap temp = skin.getSpIcon(context, subKey.getKeyCode(), ZenveRexUtils.dip2px(context, 26));
                if (i == 0) {
                    // Both parts share one margin, (W − plusW*3/2 − iconW) / 4, with the numerator
                    // computed in integer arithmetic. With W = 200, plusW = 40 and iconW = 60:
                    // (200 − 60 − 60) / 4 = 20, so the first part sits at x = 20 and the second at
                    // 100 + 20 = 120.
                    float offset = (bitmap.getWidth() - bitmapTemp.getWidth() * 3 / 2 - temp.getWidth()) / 4f;
                    canvas.drawBitmap(temp, offset, bitmap.getHeight() / 2f - temp.getHeight() / 2f, iconPaint);
                } else if (i == 1) {
                    float offset = (bitmap.getWidth() - bitmapTemp.getWidth() * 3 / 2 - temp.getWidth()) / 4f;
                    canvas.drawBitmap(temp, bitmap.getWidth() / 2f + offset, bitmap.getHeight() / 2f - temp.getHeight() / 2f, iconPaint);
                }
            }

            //draw frame
            Paint framePaint = new Paint();
            framePaint.setAntiAlias(true);
            framePaint.setFilterBitmap(true);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(context.getResources().getColor(R.color.gtouch_color_configuration_btn_frame));
            framePaint.setStrokeWidth(3);
            // Insetting the rectangle by half the 3-pixel stroke keeps the whole outline inside
            // the bitmap; without it, half of the stroke would be cut off at every edge.
            RectF rectF = new RectF(0f + framePaint.getStrokeWidth() / 2,
                    0f + framePaint.getStrokeWidth() / 2,
                    bitmap.getWidth() - framePaint.getStrokeWidth() / 2,
                    bitmap.getHeight() - framePaint.getStrokeWidth() / 2);
            // A 0–360 sweep without the centre draws a closed oval outline around the icon.
            canvas.drawArc(rectF, 0, 360, false, framePaint);
            return new BitmapDrawable(bitmapTotal);
        }


        // Rasterising the skin's drawable yields a BitmapDrawable of fixed 240×240, whatever size
        // the skin's drawable has. The skin must return a non-null drawable here.
        Drawable drawable = skin.getBigIcon(this, context, false);
        // RGB_565 has no alpha channel, so it is used only for fully opaque drawables; anything
        // translucent or transparent gets ARGB_8888 so its alpha is kept.
        Bitmap.Config config = Bitmap.Config.RGB_565;
        if (drawable.getOpacity() != PixelFormat.OPAQUE) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap bitmap = Bitmap.createBitmap(240, 240, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

        LogUtil.e(TAG, "setBounds width " + bitmap.getWidth() + "height " + bitmap.getHeight());
        drawable.draw(canvas);

        return new BitmapDrawable(bitmap);
    }

    /**
     * Returns the skin's sp icon for this key's code, with 0 passed as the size argument.
     */
    public Bitmap getIconBitmap(Context context) {
        return skin.getSpIcon(context, getKeyCode(), 0);
    }

    /**
     * Small icon from getMixDrawable with an arrow added: type 0 puts a down arrow at the bottom,
     * type 1 an up arrow at the top, and any other type adds none. Returns null exactly when
     * getMixDrawable does.
     */
    public Drawable getSeparateDrawableSmall(Context context, int type) {
        Drawable drawable = getMixDrawable(context);
        if (drawable == null) {
            return null;
        }
        int width = 240;
        Bitmap bitmap;
        // For a combination key, the arrow is drawn onto the bitmap that getMixDrawable has just
        // created, which is mutable and belongs to this call. Any other key is first rasterised
        // into a new 240×240 bitmap.
        if (getKeyCode() == MIX.getKeyCode()) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            Bitmap.Config config = Bitmap.Config.RGB_565;
            if (drawable.getOpacity() != PixelFormat.OPAQUE) {
                config = Bitmap.Config.ARGB_8888;
            }
            bitmap = Bitmap.createBitmap(width, width, config);
        }
        Canvas canvas = new Canvas(bitmap);
        if (getKeyCode() != MIX.getKeyCode()) {
            drawable.setBounds(0, 0, width, width);
            LogUtil.e(TAG, "setBounds 2 width " + width + " height " + width);
            drawable.draw(canvas);
        }

        // The two arrow rows mirror each other: the down arrow sits at y = H − 1.5·arrowH and the
        // up arrow at y = arrowH/2, each half an arrow height from its edge. With H = 240 and a
        // 20-high arrow, these are 210 and 10.
        if (type == 0) {
            Bitmap bitmapTemp = BitmapFactory.decodeResource(context.getResources(), R.drawable.gtouch_ic_separate_down_state_arrow_m);
            if (getKeyCode() != MIX.getKeyCode()) {
                bitmapTemp = BitmapUtil.scaleBitmap(bitmapTemp, ZenveRexUtils.dip2px(context, 4));
            } else {
                bitmapTemp = BitmapUtil.scaleBitmap(bitmapTemp, ZenveRexUtils.dip2px(context, 2));
            }
            canvas.drawBitmap(bitmapTemp, (bitmap.getWidth() - bitmapTemp.getWidth()) / 2, bitmap.getHeight() - bitmapTemp.getHeight() * 3 / 2, null);
        } else if (type == 1) {
            Bitmap bitmapTemp = BitmapFactory.decodeResource(context.getResources(), R.drawable.gtouch_ic_separate_up_state_arrow_m);
            if (getKeyCode() != MIX.getKeyCode()) {
                bitmapTemp = BitmapUtil.scaleBitmap(bitmapTemp, ZenveRexUtils.dip2px(context, 4));
            } else {
                bitmapTemp = BitmapUtil.scaleBitmap(bitmapTemp, ZenveRexUtils.dip2px(context, 2));
            }
            canvas.drawBitmap(bitmapTemp, (bitmap.getWidth() - bitmapTemp.getWidth()) / 2, bitmapTemp.getHeight() / 2, null);
        }


        return new BitmapDrawable(bitmap);
    }

    /**
     * Large counterpart of getSeparateDrawableSmall. It starts from getBtnDrawable and uses the
     * larger arrow images with scale arguments of 12 dp and 8 dp; type selects the arrow in the
     * same way.
     */
    public Drawable getSeparateDrawable(Context context, int type) {
        Drawable drawable = getBtnDrawable(context, true);
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap;
        // A non-combination key comes back from getBtnDrawable already at 240×240 and is drawn
        // again into a second 240×240 bitmap before the arrow is added.
        if (getKeyCode() == MIX.getKeyCode()) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            Bitmap.Config config = Bitmap.Config.RGB_565;
            if (drawable.getOpacity() != PixelFormat.OPAQUE) {
                config = Bitmap.Config.ARGB_8888;
            }
            bitmap = Bitmap.createBitmap(240, 240, config);
        }
        Canvas canvas = new Canvas(bitmap);
        if (getKeyCode() != MIX.getKeyCode()) {
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            LogUtil.e(TAG, "setBounds width " + bitmap.getWidth() + "height " + bitmap.getHeight());
            drawable.draw(canvas);
        }

        if (type == 0) {
            Bitmap bitmapTemp = BitmapFactory.decodeResource(context.getResources(), R.drawable.gtouch_ic_separate_down_state_arrow);
            if (getKeyCode() != MIX.getKeyCode()) {
                bitmapTemp = BitmapUtil.scaleBitmap(bitmapTemp, ZenveRexUtils.dip2px(context, 12));
            } else {
                bitmapTemp = BitmapUtil.scaleBitmap(bitmapTemp, ZenveRexUtils.dip2px(context, 8));
            }
            // Placement follows the same rule as the small variant: with H = 240 and a 30-high
            // arrow, the down arrow's top is at 195 and the up arrow's top at 15.
            canvas.drawBitmap(bitmapTemp, (bitmap.getWidth() - bitmapTemp.getWidth()) / 2, bitmap.getHeight() - bitmapTemp.getHeight() * 3 / 2, null);
        } else if (type == 1) {
            Bitmap bitmapTemp = BitmapFactory.decodeResource(context.getResources(), R.drawable.gtouch_ic_separate_up_state_arrow);
            if (getKeyCode() != MIX.getKeyCode()) {
                bitmapTemp = BitmapUtil.scaleBitmap(bitmapTemp, ZenveRexUtils.dip2px(context, 12));
            } else {
                bitmapTemp = BitmapUtil.scaleBitmap(bitmapTemp, ZenveRexUtils.dip2px(context, 8));
            }
            canvas.drawBitmap(bitmapTemp, (bitmap.getWidth() - bitmapTemp.getWidth()) / 2, bitmapTemp.getHeight() / 2, null);
        }


        return new BitmapDrawable(bitmap);
    }


    /**
     * All combination keys share code 100, so they are told apart by name (their "code_code"
     * pair); other keys compare codes, which makes each alias equal to its target. Only this key's
     * code chooses the rule, and btnKey must be non-null.
     */
    public boolean isSameKey(BtnKey btnKey) {
        if (this.getKeyCode() == MIX.getKeyCode()) {
            return this.getName().equals(btnKey.getName());
        }
        return this.getKeyCode() == btnKey.getKeyCode();
    }

    /**
     * Puts the larger code first, so the pair does not depend on argument order: both
     * combineKey(BTN_A, BTN_B) and combineKey(BTN_B, BTN_A) give "7_5". Equal codes give "5_5". A
     * negative code such as NONE's -1 comes second, as in "5_-1", which parseKeys still splits
     * correctly.
     */
    public static String combineKey(BtnKey key1, BtnKey key2) {
        if (key1.getKeyCode() > key2.getKeyCode()) {
            return key1.getKeyCode() + "_" + key2.getKeyCode();
        } else {
            return key2.getKeyCode() + "_" + key1.getKeyCode();
        }
    }

    /**
     * Inverse of combineKey: "7_5" gives [BTN_B, BTN_A]. Exactly two parts yield two keys, while
     * one part, or three or more, yields only the first. A non-numeric part throws
     * NumberFormatException, and an unknown code adds the null that valueOf returns.
     */
    public static List<BtnKey> parseKeys(String name) {
        List<BtnKey> result = new ArrayList<>();
        String[] keys = name.split("_");
        result.add(valueOf(Integer.parseInt(keys[0])));
        if (keys.length == 2) {
            result.add(valueOf(Integer.parseInt(keys[1])));
        }
        return result;
    }


    /**
     * Builds a new list on every call. It is empty for a non-combination key and otherwise holds
     * the parts named in name, in the order they appear there.
     */
    public List<BtnKey> getKeys() {
        List<BtnKey> list = new ArrayList<>();

        if (keyCode == MIX.getKeyCode()) {
            list.addAll(parseKeys(name));
        }

        return list;
    }
}
