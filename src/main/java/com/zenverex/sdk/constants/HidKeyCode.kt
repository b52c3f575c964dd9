/*
 * Defines the integer codes for every gamepad button, stick direction, keyboard key and mouse
 * button that the mapping code works with, as compile-time constants in a companion object, so
 * callers write HidKeyCode.BUTTON_A and can use the values in when branches. Most codes are built
 * by OR-ing a device class into bits 8 and up. One Int then carries both the device kind and an
 * 8-bit code whose low byte matches the GcmScanCode constant for the same input, for example
 * BUTTON_A 0x1B4 against GcmScanCode.A 0xB4. A smaller set of values carries no class bits and
 * stays at or below 0xFF, which keeps it apart from every classed code.
 */
package com.zenverex.sdk.constants

/**
 * HID手柄映射列表
 */
class HidKeyCode {

    /**
     * Every member is a const val, so Kotlin inlines each use as a literal at the call site;
     * changing a value here only takes effect in callers that are recompiled.
     */
    companion object {

        /**
         * NULL is 0 and the two stick-centre codes are 1 and 2. With no class bits they can never
         * equal a gamepad code (0x1xx) or a keyboard/mouse code (0x2xx).
         */
        const val NULL = 0
        const val L_JOYSTICK_CENTER = 0x1
        const val R_JOYSTICK_CENTER = 0x2


        /**
         * 设备类型，左移8位（0x01代表手柄,0x02代表键盘鼠标）
         */
        const val KEY_CLASS_GAMEPAD = 0x1 shl 8          // 手柄
        /**
         * The class selectors are 0x1 shl 8 = 0x100 and 0x2 shl 8 = 0x200. The class of a code is
         * code shr 8 and its 8-bit code is code and 0xFF, so KEY_A = 0x200 or 0x04 = 0x204 gives
         * class 2 and code 0x04. Because the classes sit in different bits, the same low byte can
         * appear in both, as with KEY_MOUSE_LEFT 0x2F0 and L_JOYSTICK_UP_LEFT 0x1F0.
         */
        const val KEY_CLASS_KEYBOARD_MOUSE = 0x2 shl 8   // 键鼠

        /**
         * The gamepad literals already contain the 0x100 bit (0x1b0 = 0x100 or 0xB0), so OR-ing
         * KEY_CLASS_GAMEPAD leaves them unchanged: BUTTON_DPAD_UP is 0x1B0, class 1, low byte
         * 0xB0. That 0x100 bit stays in the result whatever KEY_CLASS_GAMEPAD is set to.
         */
        const val BUTTON_DPAD_UP = KEY_CLASS_GAMEPAD or 0x1b0         //点击 UP 按键
        const val BUTTON_DPAD_DOWN = KEY_CLASS_GAMEPAD or 0x1b1       //点击 DOWN 按键
        const val BUTTON_DPAD_LEFT = KEY_CLASS_GAMEPAD or 0x1b2       //点击 LEFT 按键
        const val BUTTON_DPAD_RIGHT = KEY_CLASS_GAMEPAD or 0x1b3      //点击 RIGHT 按键
        /**
         * The four diagonals sit at 0x1EB to 0x1EE, away from the cardinal directions at 0x1B0 to
         * 0x1B3. A range check on 0x1B0..0x1B3 alone therefore does not cover diagonal presses.
         */
        const val BUTTON_DPAD_UP_LEFT = KEY_CLASS_GAMEPAD or 0x1eb
        const val BUTTON_DPAD_DOWN_LEFT = KEY_CLASS_GAMEPAD or 0x1ec
        const val BUTTON_DPAD_UP_RIGHT = KEY_CLASS_GAMEPAD or 0x1ed
        const val BUTTON_DPAD_DOWN_RIGHT = KEY_CLASS_GAMEPAD or 0x1ee

        /// A
        const val BUTTON_A = KEY_CLASS_GAMEPAD or 0x1b4
        /// B
        const val BUTTON_B = KEY_CLASS_GAMEPAD or 0x1b5
        /// C
        const val BUTTON_C = KEY_CLASS_GAMEPAD or 0x1b6
        /// X
        const val BUTTON_X = KEY_CLASS_GAMEPAD or 0x1b7
        /// Y
        const val BUTTON_Y = KEY_CLASS_GAMEPAD or 0x1b8
        /// Z
        const val BUTTON_Z = KEY_CLASS_GAMEPAD or 0x1b9
        /// L1
        const val BUTTON_L1 = KEY_CLASS_GAMEPAD or 0x1ba
        /// R1
        const val BUTTON_R1 = KEY_CLASS_GAMEPAD or 0x1bb
        /// SELECT
        const val BUTTON_SELECT = KEY_CLASS_GAMEPAD or 0x1bc
        /// START
        const val BUTTON_START = KEY_CLASS_GAMEPAD or 0x1bd
        /// L2
        const val BUTTON_L2 = KEY_CLASS_GAMEPAD or 0x1be
        /// R2
        const val BUTTON_R2 = KEY_CLASS_GAMEPAD or 0x1bf
        /// L3
        const val BUTTON_L3 = KEY_CLASS_GAMEPAD or 0x1c0
        /// R3
        const val BUTTON_R3 = KEY_CLASS_GAMEPAD or 0x1c1
        /// HOME
        const val BUTTON_HOME = KEY_CLASS_GAMEPAD or 0x1c2

        // 机械按键
        const val BUTTON_L4 = KEY_CLASS_GAMEPAD or 0x1cb
        /**
         * The back buttons do not follow declaration order in value: L4 is 0x1CB, R4 0x1CD, L5
         * 0x1CE and R5 0x1CF. Code that steps between them must use these values, not the order
         * written here.
         */
        const val BUTTON_L5 = KEY_CLASS_GAMEPAD or 0x1ce
        const val BUTTON_R4 = KEY_CLASS_GAMEPAD or 0x1cd
        const val BUTTON_R5 = KEY_CLASS_GAMEPAD or 0x1cf

        /**
         * L6 to R8 take plain values 5 to 0xA with no class bits, alternating left and right (L6
         * 5, R6 6, L7 7 … R8 0xA). They therefore differ from KEY_B 0x205 through KEY_G 0x20A even
         * though the low bytes are equal.
         */
        const val BUTTON_L6 = 0x5
        const val BUTTON_R6 = 0x6
        const val BUTTON_L7 = 0x7
        const val BUTTON_R7 = 0x8
        const val BUTTON_L8 = 0x9
        const val BUTTON_R8 = 0xa

        /**
         * B1 to B8 run without gaps from 0x1C3 to 0x1CA, between BUTTON_HOME 0x1C2 and BUTTON_L4
         * 0x1CB, so Bn equals 0x1C2 + n; B5, for example, is 0x1C7.
         */
        const val BUTTON_B1 = KEY_CLASS_GAMEPAD or 0x1c3
        const val BUTTON_B2 = KEY_CLASS_GAMEPAD or 0x1c4
        const val BUTTON_B3 = KEY_CLASS_GAMEPAD or 0x1c5
        const val BUTTON_B4 = KEY_CLASS_GAMEPAD or 0x1c6
        const val BUTTON_B5 = KEY_CLASS_GAMEPAD or 0x1c7
        const val BUTTON_B6 = KEY_CLASS_GAMEPAD or 0x1c8
        const val BUTTON_B7 = KEY_CLASS_GAMEPAD or 0x1c9
        const val BUTTON_B8 = KEY_CLASS_GAMEPAD or 0x1ca

        /// 电源键
        const val BUTTON_POWER = KEY_CLASS_GAMEPAD or 0x1d0
        /// 模式键
        const val BUTTON_MODE = KEY_CLASS_GAMEPAD or 0x1d1
        /// 连发键
        const val BUTTON_TURBO = KEY_CLASS_GAMEPAD or 0x1d2
        /// 鼠标切换键
        const val BUTTON_MOUSE = KEY_CLASS_GAMEPAD or 0x1d3
        /// 截图键
        const val BUTTON_PRT_SCN = KEY_CLASS_GAMEPAD or 0x1d4

        /// 左摇杆上
        const val L_JOYSTICK_UP = KEY_CLASS_GAMEPAD or 0x1f1;
        /// 左摇杆上左
        const val L_JOYSTICK_UP_LEFT = KEY_CLASS_GAMEPAD or 0x1f0;
        /// 左摇杆左
        const val L_JOYSTICK_LEFT = KEY_CLASS_GAMEPAD or 0x1ef;
        /// 左摇杆下左
        const val L_JOYSTICK_DOWN_LEFT = KEY_CLASS_GAMEPAD or 0x1f6;
        /// 左摇杆下
        const val L_JOYSTICK_DOWN = KEY_CLASS_GAMEPAD or 0x1f5;
        /// 左摇杆下右
        const val L_JOYSTICK_DOWN_RIGHT = KEY_CLASS_GAMEPAD or 0x1f4;
        /// 左摇杆右
        const val L_JOYSTICK_RIGHT = KEY_CLASS_GAMEPAD or 0x1f3;
        /// 左摇杆上右
        const val L_JOYSTICK_UP_RIGHT = KEY_CLASS_GAMEPAD or 0x1f2;

        /// 右摇杆上
        const val R_JOYSTICK_UP = KEY_CLASS_GAMEPAD or 0x1f9;
        /// 右摇杆上左
        const val R_JOYSTICK_UP_LEFT = KEY_CLASS_GAMEPAD or 0x1f8;
        /// 右摇杆左
        const val R_JOYSTICK_LEFT = KEY_CLASS_GAMEPAD or 0x1f7;
        /// 右摇杆下左
        const val R_JOYSTICK_DOWN_LEFT = KEY_CLASS_GAMEPAD or 0x1fe;
        /// 右摇杆下
        const val R_JOYSTICK_DOWN = KEY_CLASS_GAMEPAD or 0x1fd;
        /// 右摇杆下右
        const val R_JOYSTICK_DOWN_RIGHT = KEY_CLASS_GAMEPAD or 0x1fc;
        /// 右摇杆右
        const val R_JOYSTICK_RIGHT = KEY_CLASS_GAMEPAD or 0x1fb;
        /// 右摇杆上右
        const val R_JOYSTICK_UP_RIGHT = KEY_CLASS_GAMEPAD or 0x1fa;


        /// 定义按键
        const val KEY_A = KEY_CLASS_KEYBOARD_MOUSE or 0x04; // a and A
        /**
         * The keyboard low bytes follow the USB HID keyboard usage IDs, and a to z are contiguous
         * from 0x04 to 0x1D. A letter's code is KEY_A + (letter - 'a'), so 'c' gives 0x204 + 2 =
         * 0x206.
         */
        const val KEY_B = KEY_CLASS_KEYBOARD_MOUSE or 0x05; // b and B
        const val KEY_C = KEY_CLASS_KEYBOARD_MOUSE or 0x06; // c and C
        const val KEY_D = KEY_CLASS_KEYBOARD_MOUSE or 0x07; // d and D
        const val KEY_E = KEY_CLASS_KEYBOARD_MOUSE or 0x08; // e and E
        const val KEY_F = KEY_CLASS_KEYBOARD_MOUSE or 0x09; // f and F
        const val KEY_G = KEY_CLASS_KEYBOARD_MOUSE or 0x0A; // g and G
        const val KEY_H = KEY_CLASS_KEYBOARD_MOUSE or 0x0B; // h and H
        const val KEY_I = KEY_CLASS_KEYBOARD_MOUSE or 0x0C; // i and I
        const val KEY_J = KEY_CLASS_KEYBOARD_MOUSE or 0x0D; // j and J
        const val KEY_K = KEY_CLASS_KEYBOARD_MOUSE or 0x0E; // k and K
        const val KEY_L = KEY_CLASS_KEYBOARD_MOUSE or 0x0F; // l and L
        const val KEY_M = KEY_CLASS_KEYBOARD_MOUSE or 0x10; // m and M
        const val KEY_N = KEY_CLASS_KEYBOARD_MOUSE or 0x11; // n and N
        const val KEY_O = KEY_CLASS_KEYBOARD_MOUSE or 0x12; // o and O
        const val KEY_P = KEY_CLASS_KEYBOARD_MOUSE or 0x13; // p and P
        const val KEY_Q = KEY_CLASS_KEYBOARD_MOUSE or 0x14; // q and Q
        const val KEY_R = KEY_CLASS_KEYBOARD_MOUSE or 0x15; // r and R
        const val KEY_S = KEY_CLASS_KEYBOARD_MOUSE or 0x16; // s and S
        const val KEY_T = KEY_CLASS_KEYBOARD_MOUSE or 0x17; // t and T
        const val KEY_U = KEY_CLASS_KEYBOARD_MOUSE or 0x18; // u and U
        const val KEY_V = KEY_CLASS_KEYBOARD_MOUSE or 0x19; // v and V
        const val KEY_W = KEY_CLASS_KEYBOARD_MOUSE or 0x1A; // w and W
        const val KEY_X = KEY_CLASS_KEYBOARD_MOUSE or 0x1B; // x and X
        const val KEY_Y = KEY_CLASS_KEYBOARD_MOUSE or 0x1C; // y and Y
        const val KEY_Z = KEY_CLASS_KEYBOARD_MOUSE or 0x1D; // z and Z
        /**
         * KEY_1 to KEY_9 are 0x21E to 0x226 and KEY_0 comes after them at 0x227. Digit d in 1..9
         * is KEY_1 + d - 1, while 0 needs its own case.
         */
        const val KEY_1 = KEY_CLASS_KEYBOARD_MOUSE or 0x1E; // 1 and !
        const val KEY_2 = KEY_CLASS_KEYBOARD_MOUSE or 0x1F; // 2 and @
        const val KEY_3 = KEY_CLASS_KEYBOARD_MOUSE or 0x20; // 3 and #
        const val KEY_4 = KEY_CLASS_KEYBOARD_MOUSE or 0x21; // 4 and $
        const val KEY_5 = KEY_CLASS_KEYBOARD_MOUSE or 0x22; // 5 and %
        const val KEY_6 = KEY_CLASS_KEYBOARD_MOUSE or 0x23; // 6 and ^
        const val KEY_7 = KEY_CLASS_KEYBOARD_MOUSE or 0x24; // 7 and &
        const val KEY_8 = KEY_CLASS_KEYBOARD_MOUSE or 0x25; // 8 and *
        const val KEY_9 = KEY_CLASS_KEYBOARD_MOUSE or 0x26; // 9 and (
        const val KEY_0 = KEY_CLASS_KEYBOARD_MOUSE or 0x27; // 0 and )
        const val KEY_ENTER = KEY_CLASS_KEYBOARD_MOUSE or 0x28;
        const val KEY_ESC = KEY_CLASS_KEYBOARD_MOUSE or 0x29;
        const val KEY_BACKSPACE = KEY_CLASS_KEYBOARD_MOUSE or 0x2A;
        const val KEY_TAB = KEY_CLASS_KEYBOARD_MOUSE or 0x2B;
        const val KEY_SPACE = KEY_CLASS_KEYBOARD_MOUSE or 0x2C; // space bar
        const val KEY_MINUS = KEY_CLASS_KEYBOARD_MOUSE or 0x2D; // -and(underscore)
        const val KEY_EQUALS = KEY_CLASS_KEYBOARD_MOUSE or 0x2E; // =and+
        const val KEY_LEFT_BRACKET = KEY_CLASS_KEYBOARD_MOUSE or 0x2F; // [ and {
        const val KEY_RIGHT_BRACKET = KEY_CLASS_KEYBOARD_MOUSE or 0x30; // ] and }
        const val KEY_BACKSLASH = KEY_CLASS_KEYBOARD_MOUSE or 0x31; //\ and |
        /**
         * No constants are declared for low bytes 0x32 and 0x33, so the values jump from
         * KEY_BACKSLASH 0x231 to KEY_APOSTROPHE 0x234. Offset arithmetic that crosses this point
         * cannot assume the values are contiguous.
         */
        const val KEY_APOSTROPHE = KEY_CLASS_KEYBOARD_MOUSE or 0x34; // ‘ and ”
        const val KEY_GRAVE = KEY_CLASS_KEYBOARD_MOUSE or 0x35; //(grave accent) and (tilde)
        const val KEY_COMMA = KEY_CLASS_KEYBOARD_MOUSE or 0x36; // , and <
        const val KEY_PERIOD = KEY_CLASS_KEYBOARD_MOUSE or 0x37; // . and>
        const val KEY_SLASH = KEY_CLASS_KEYBOARD_MOUSE or 0x38; // / and ?
        const val KEY_CAPSLOCK = KEY_CLASS_KEYBOARD_MOUSE or 0x39;
        /**
         * F1 to F12 are contiguous from 0x23A to 0x245, so Fn is KEY_F1 + n - 1; F10, for example,
         * is 0x243.
         */
        const val KEY_F1 = KEY_CLASS_KEYBOARD_MOUSE or 0x3A;
        const val KEY_F2 = KEY_CLASS_KEYBOARD_MOUSE or 0x3B;
        const val KEY_F3 = KEY_CLASS_KEYBOARD_MOUSE or 0x3C;
        const val KEY_F4 = KEY_CLASS_KEYBOARD_MOUSE or 0x3D;
        const val KEY_F5 = KEY_CLASS_KEYBOARD_MOUSE or 0x3E;
        const val KEY_F6 = KEY_CLASS_KEYBOARD_MOUSE or 0x3F;
        const val KEY_F7 = KEY_CLASS_KEYBOARD_MOUSE or 0x40;
        const val KEY_F8 = KEY_CLASS_KEYBOARD_MOUSE or 0x41;
        const val KEY_F9 = KEY_CLASS_KEYBOARD_MOUSE or 0x42;
        const val KEY_F10 = KEY_CLASS_KEYBOARD_MOUSE or 0x43;
        const val KEY_F11 = KEY_CLASS_KEYBOARD_MOUSE or 0x44;
        const val KEY_F12 = KEY_CLASS_KEYBOARD_MOUSE or 0x45;
        const val KEY_PRT_SCN = KEY_CLASS_KEYBOARD_MOUSE or 0x46;
        const val KEY_SCROLL = KEY_CLASS_KEYBOARD_MOUSE or 0x47;
        const val KEY_PAUSE = KEY_CLASS_KEYBOARD_MOUSE or 0x48;
        const val KEY_INSERT = KEY_CLASS_KEYBOARD_MOUSE or 0x49;
        const val KEY_HOME = KEY_CLASS_KEYBOARD_MOUSE or 0x4A;
        const val KEY_PAGE_UP = KEY_CLASS_KEYBOARD_MOUSE or 0x4B;
        const val KEY_DELETE = KEY_CLASS_KEYBOARD_MOUSE or 0x4C;
        const val KEY_END = KEY_CLASS_KEYBOARD_MOUSE or 0x4D;
        const val KEY_PAGE_DOWN = KEY_CLASS_KEYBOARD_MOUSE or 0x4E;
        /**
         * These are the keyboard arrow keys in class 2 (0x24F to 0x252, ordered right, left, down,
         * up). They are not the gamepad BUTTON_DPAD_* codes at 0x1B0 to 0x1B3, which are ordered
         * up, down, left, right.
         */
        const val KEY_DPAD_RIGHT = KEY_CLASS_KEYBOARD_MOUSE or 0x4F;
        const val KEY_DPAD_LEFT = KEY_CLASS_KEYBOARD_MOUSE or 0x50;
        const val KEY_DPAD_DOWN = KEY_CLASS_KEYBOARD_MOUSE or 0x51;
        const val KEY_DPAD_UP = KEY_CLASS_KEYBOARD_MOUSE or 0x52;
        const val KEY_NUM_LOCK = KEY_CLASS_KEYBOARD_MOUSE or 0x53;
        const val KEY_NUMPAD_DIVIDE = KEY_CLASS_KEYBOARD_MOUSE or 0x54;
        const val KEY_NUMPAD_MULTIPLY = KEY_CLASS_KEYBOARD_MOUSE or 0x55;
        const val KEY_NUMPAD_SUBTRACT = KEY_CLASS_KEYBOARD_MOUSE or 0x56; // -
        const val KEY_NUMPAD_ADD = KEY_CLASS_KEYBOARD_MOUSE or 0x57; // +
        const val KEY_NUMPAD_ENTER = KEY_CLASS_KEYBOARD_MOUSE or 0x58; // Enter
        /**
         * Numpad digits use the same layout as the top row: 1 to 9 are 0x259 to 0x261 and 0
         * follows at 0x262.
         */
        const val KEY_NUMPAD_1 = KEY_CLASS_KEYBOARD_MOUSE or 0x59; // 1 End
        const val KEY_NUMPAD_2 = KEY_CLASS_KEYBOARD_MOUSE or 0x5A; // 2 Down
        const val KEY_NUMPAD_3 = KEY_CLASS_KEYBOARD_MOUSE or 0x5B; // 3 PageDn
        const val KEY_NUMPAD_4 = KEY_CLASS_KEYBOARD_MOUSE or 0x5C; // 4 Left
        const val KEY_NUMPAD_5 = KEY_CLASS_KEYBOARD_MOUSE or 0x5D; // 5
        const val KEY_NUMPAD_6 = KEY_CLASS_KEYBOARD_MOUSE or 0x5E; // 6 Right
        const val KEY_NUMPAD_7 = KEY_CLASS_KEYBOARD_MOUSE or 0x5F; // 7 Home
        const val KEY_NUMPAD_8 = KEY_CLASS_KEYBOARD_MOUSE or 0x60; // 8 Up
        const val KEY_NUMPAD_9 = KEY_CLASS_KEYBOARD_MOUSE or 0x61; // 9 PageUp
        const val KEY_NUMPAD_0 = KEY_CLASS_KEYBOARD_MOUSE or 0x62; // 0 Ins
        const val KEY_NUMPAD_DOT = KEY_CLASS_KEYBOARD_MOUSE or 0x63; // . Del
        const val KEY_MENU = KEY_CLASS_KEYBOARD_MOUSE or 0x65; // APP
        /**
         * The modifiers run from 0x2E0 to 0x2E7: left Ctrl, Shift, Alt and Win, then the
         * right-hand keys in the same order. Each right modifier is its left one + 4, so
         * CTRL_RIGHT is 0x2E0 + 4 = 0x2E4.
         */
        const val KEY_CTRL_LEFT = KEY_CLASS_KEYBOARD_MOUSE or 0xE0;
        const val KEY_SHIFT_LEFT = KEY_CLASS_KEYBOARD_MOUSE or 0xE1;
        const val KEY_ALT_LEFT = KEY_CLASS_KEYBOARD_MOUSE or 0xE2;
        const val KEY_WIN_LEFT = KEY_CLASS_KEYBOARD_MOUSE or 0xE3;
        const val KEY_CTRL_RIGHT = KEY_CLASS_KEYBOARD_MOUSE or 0xE4;
        const val KEY_SHIFT_RIGHT = KEY_CLASS_KEYBOARD_MOUSE or 0xE5;
        const val KEY_ALT_RIGHT = KEY_CLASS_KEYBOARD_MOUSE or 0xE6;
        const val KEY_WIN_RIGHT = KEY_CLASS_KEYBOARD_MOUSE or 0xE7;

        /**
         * Mouse buttons share the keyboard class and take low bytes 0xF0 to 0xF7, above the
         * modifiers. The stick directions reuse the same low bytes, so only the class bits
         * separate KEY_MOUSE_EIGHT 0x2F7 from R_JOYSTICK_LEFT 0x1F7.
         */
        const val KEY_MOUSE_LEFT = KEY_CLASS_KEYBOARD_MOUSE or 0xF0;
        const val KEY_MOUSE_RIGHT = KEY_CLASS_KEYBOARD_MOUSE or 0xF1;
        const val KEY_MOUSE_MIDDLE = KEY_CLASS_KEYBOARD_MOUSE or 0xF2;
        const val KEY_MOUSE_FOUR = KEY_CLASS_KEYBOARD_MOUSE or 0xF3;
        const val KEY_MOUSE_FIVE = KEY_CLASS_KEYBOARD_MOUSE or 0xF4;
        const val KEY_MOUSE_SIX = KEY_CLASS_KEYBOARD_MOUSE or 0xF5;
        const val KEY_MOUSE_SEVEN = KEY_CLASS_KEYBOARD_MOUSE or 0xF6;
        const val KEY_MOUSE_EIGHT = KEY_CLASS_KEYBOARD_MOUSE or 0xF7;

        /**
         * The gyro codes 0x1D5 and 0x1D6 continue the run after BUTTON_PRT_SCN 0x1D4 (POWER to
         * PRT_SCN are 0x1D0 to 0x1D4). The stick directions above follow one pattern, going
         * clockwise from left: left, up-left, up, up-right, right, down-right, down, down-left.
         * The left stick uses 0x1EF to 0x1F6 and the right stick 0x1F7 to 0x1FE, so a direction's
         * index is its code minus the stick's LEFT value.
         */
        const val GYRO_SWITCH = KEY_CLASS_GAMEPAD or 0x1D5;
        const val GYRO_CONTINUE_TRIGGER = KEY_CLASS_GAMEPAD or 0x1D6;

        /// Dpad 按下并松开
        const val X_UP = 0x22;
        /// Dpad 按下并松开
        const val X_DOWN = 0x26;
        /// Dpad 按下并松开
        const val X_LEFT = 0x20;
        /// Dpad 按下并松开
        const val X_RIGHT = 0x24;
        /// Dpad 按下并松开
        const val X_LEFT_UP = 0x21;
        /// Dpad 按下并松开
        const val X_RIGHT_UP = 0x23;
        /// Dpad 按下并松开
        const val X_LEFT_DOWN = 0x27;
        /// Dpad 按下并松开
        const val X_RIGHT_DOWN = 0x25;


        /// Dpad 按下并松开
        const val Y_UP = 0x2A;
        /// Dpad 按下并松开
        const val Y_DOWN = 0x2E;
        /// Dpad 按下并松开
        const val Y_LEFT = 0x28;
        /// Dpad 按下并松开
        const val Y_RIGHT = 0x2C;
        /// Dpad 按下并松开
        const val Y_LEFT_UP = 0x29;
        /// Dpad 按下并松开
        const val Y_RIGHT_UP = 0x2B;
        /// Dpad 按下并松开
        const val Y_LEFT_DOWN = 0x2F;
        /// Dpad 按下并松开
        const val Y_RIGHT_DOWN = 0x2D;

        /// Dpad 按下并松开
        const val A_UP = 0x12;
        /// Dpad 按下并松开
        const val A_DOWN = 0x16;
        /// Dpad 按下并松开
        const val A_LEFT = 0x10;
        /// Dpad 按下并松开
        const val A_RIGHT = 0x14;
        /// Dpad 按下并松开
        const val A_LEFT_UP = 0x11;
        /// Dpad 按下并松开
        const val A_RIGHT_UP = 0x13;
        /// Dpad 按下并松开
        const val A_LEFT_DOWN = 0x17;
        /// Dpad 按下并松开
        const val A_RIGHT_DOWN = 0x15;

        /// Dpad 按下并松开
        const val B_UP = 0x1A;
        /// Dpad 按下并松开
        const val B_DOWN = 0x1E;
        /// Dpad 按下并松开
        const val B_LEFT = 0x18;
        /// Dpad 按下并松开
        const val B_RIGHT = 0x1C;
        /// Dpad 按下并松开
        const val B_LEFT_UP = 0x19;
        /// Dpad 按下并松开
        const val B_RIGHT_UP = 0x1B;
        /// Dpad 按下并松开
        const val B_LEFT_DOWN = 0x1F;
        /// Dpad 按下并松开
        const val B_RIGHT_DOWN = 0x1D;


        /**
         * The A_, B_, X_ and Y_ groups above carry no class bits. Their bases are 0x10, 0x18, 0x20
         * and 0x28, and the offsets go clockwise from left: 0 left, 1 left-up, 2 up, 3 right-up, 4
         * right, 5 right-down, 6 down, 7 left-down, so X_UP is 0x20 + 2 = 0x22. BIND_SECOND_BTN
         * 0xFE is also unclassed and so differs from R_JOYSTICK_DOWN_LEFT 0x1FE.
         */
        const val BIND_SECOND_BTN = 0xFE;
        /**
         * MACRO_SECOND_BTN is 0xFF, the largest value that fits in the low byte. With no class
         * bits it cannot collide with any code that has a class.
         */
        const val MACRO_SECOND_BTN = 0xFF;
    }

}
