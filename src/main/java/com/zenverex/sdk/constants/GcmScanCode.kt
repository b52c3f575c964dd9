package com.zenverex.sdk.constants

/**
 * Gcm扫描码定义列表
 */
class GcmScanCode {
    /**
     * Every code here fits in one byte. Gamepad buttons run from 0xB0 to 0xD6, keyboard keys from
     * 0x04 to 0xE7, and mouse buttons and stick directions from 0xEF to 0xFE, so some byte values
     * are shared by names in different groups.
     */
    companion object {
        const val DPAD_UP = 0xB0
        const val DPAD_DOWN = 0xB1
        const val DPAD_LEFT = 0xB2
        const val DPAD_RIGHT = 0xB3
        /**
         * The diagonals sit apart from the four straight directions, at 0xEB to 0xEE, in the order
         * up-left, down-left, up-right, down-right.
         */
        const val DPAD_UP_LEFT = 0xEB
        const val DPAD_DOWN_LEFT = 0xEC
        const val DPAD_UP_RIGHT = 0xED
        const val DPAD_DOWN_RIGHT = 0xEE

        /// A
        const val A = 0xB4

        /// B
        const val B = 0xB5

        /// C
        const val C = 0xB6

        const val X = 0xB7

        /// Y
        const val Y = 0xB8

        /// Z
        const val Z = 0xB9

        /// L1
        const val L1 = 0xBA

        /// R1
        const val R1 = 0xBB

        /// SELECT
        const val SELECT = 0xBC

        /// START
        const val START = 0xBD

        /// L2
        const val L2 = 0xBE

        /// R2
        const val R2 = 0xBF

        /// L3
        const val L3 = 0xC0

        /// R3
        const val R3 = 0xC1

        /// HOME
        const val HOME = 0xC2

        /**
         * B1 to B8 are one contiguous run: Bn is 0xC2 + n, so B5 is 0xC7.
         */
        const val B1 = 0xC3
        const val B2 = 0xC4
        const val B3 = 0xC5
        const val B4 = 0xC6
        const val B5 = 0xC7
        const val B6 = 0xC8
        const val B7 = 0xC9
        const val B8 = 0xCA

        // 机械按键
        const val L4 = 0xCB
        /**
         * In numeric order these are L4 0xCB, R4 0xCD, L5 0xCE, R5 0xCF. No name here takes 0xCC.
         */
        const val L5 = 0xCE
        const val R4 = 0xCD
        const val R5 = 0xCF

        /// 电源键
        const val POWER = 0xD0
        /// 模式键
        const val MODE = 0xD1
        /// 连发键
        const val TURBO = 0xD2
        /// 鼠标切换键
        const val MOUSE = 0xD3
        /// 截图键
        const val PRT_SCN = 0xD4

        const val GYRO_SWITCH = 0xD5
        const val GYRO_CONTINUE_TRIGGER = 0xD6

        /**
         * Keyboard codes follow the USB HID keyboard usage table. Letters start at 0x04 for A, and
         * digits 1 to 0 start at 0x1E. No names are given for 0x32, 0x33 or 0x64.
         */
        const val KEY_A = 0x04; // a and A
        const val KEY_B = 0x05; // b and B
        const val KEY_C = 0x06; // c and C
        const val KEY_D = 0x07; // d and D
        const val KEY_E = 0x08; // e and E
        const val KEY_F = 0x09; // f and F
        const val KEY_G = 0x0A; // g and G
        const val KEY_H = 0x0B; // h and H
        const val KEY_I = 0x0C; // i and I
        const val KEY_J = 0x0D; // j and J
        const val KEY_K = 0x0E; // k and K
        const val KEY_L = 0x0F; // l and L
        const val KEY_M = 0x10; // m and M
        const val KEY_N = 0x11; // n and N
        const val KEY_O = 0x12; // o and O
        const val KEY_P = 0x13; // p and P
        const val KEY_Q = 0x14; // q and Q
        const val KEY_R = 0x15; // r and R
        const val KEY_S = 0x16; // s and S
        const val KEY_T = 0x17; // t and T
        const val KEY_U = 0x18; // u and U
        const val KEY_V = 0x19; // v and V
        const val KEY_W = 0x1A; // w and W
        const val KEY_X = 0x1B; // x and X
        const val KEY_Y = 0x1C; // y and Y
        const val KEY_Z = 0x1D; // z and Z
        const val KEY_1 = 0x1E; // 1 and !
        const val KEY_2 = 0x1F; // 2 and @
        const val KEY_3 = 0x20; // 3 and #
        const val KEY_4 = 0x21; // 4 and $
        const val KEY_5 = 0x22; // 5 and %
        const val KEY_6 = 0x23; // 6 and ^
        const val KEY_7 = 0x24; // 7 and &
        const val KEY_8 = 0x25; // 8 and *
        const val KEY_9 = 0x26; // 9 and (
        const val KEY_0 = 0x27; // 0 and )
        const val KEY_ENTER = 0x28;
        const val KEY_ESC = 0x29;
        const val KEY_BACKSPACE = 0x2A;
        const val KEY_TAB = 0x2B;
        const val KEY_SPACE = 0x2C; // space bar
        const val KEY_MINUS = 0x2D; // -and(underscore)
        const val KEY_EQUALS = 0x2E; // =and+
        const val KEY_LEFT_BRACKET = 0x2F; // [ and {
        const val KEY_RIGHT_BRACKET = 0x30; // ] and }
        const val KEY_BACKSLASH = 0x31; //\ and |
        const val KEY_APOSTROPHE = 0x34; // ‘ and ”
        const val KEY_GRAVE = 0x35; //(grave accent) and (tilde)
        const val KEY_COMMA = 0x36; // , and <
        const val KEY_PERIOD = 0x37; // . and>
        const val KEY_SLASH = 0x38; // / and ?
        const val KEY_CAPSLOCK = 0x39;
        const val KEY_F1 = 0x3A;
        const val KEY_F2 = 0x3B;
        const val KEY_F3 = 0x3C;
        const val KEY_F4 = 0x3D;
        const val KEY_F5 = 0x3E;
        const val KEY_F6 = 0x3F;
        const val KEY_F7 = 0x40;
        const val KEY_F8 = 0x41;
        const val KEY_F9 = 0x42;
        const val KEY_F10 = 0x43;
        const val KEY_F11 = 0x44;
        const val KEY_F12 = 0x45;
        const val KEY_PRT_SCN = 0x46;
        const val KEY_SCROLL = 0x47;
        const val KEY_PAUSE = 0x48;
        const val KEY_INSERT = 0x49;
        const val KEY_HOME = 0x4A;
        const val KEY_PAGE_UP = 0x4B;
        const val KEY_DELETE = 0x4C;
        const val KEY_END = 0x4D;
        const val KEY_PAGE_DOWN = 0x4E;
        /**
         * Arrow keys are ordered right, left, down, up, as in the HID table. They are separate
         * from the gamepad DPAD codes 0xB0 to 0xB3.
         */
        const val KEY_DPAD_RIGHT = 0x4F;
        const val KEY_DPAD_LEFT = 0x50;
        const val KEY_DPAD_DOWN = 0x51;
        const val KEY_DPAD_UP = 0x52;
        const val KEY_NUM_LOCK = 0x53;
        const val KEY_NUMPAD_DIVIDE = 0x54;
        const val KEY_NUMPAD_MULTIPLY = 0x55;
        const val KEY_NUMPAD_SUBTRACT = 0x56; // -
        const val KEY_NUMPAD_ADD = 0x57; // +
        const val KEY_NUMPAD_ENTER = 0x58; // Enter
        const val KEY_NUMPAD_1 = 0x59; // 1 End
        const val KEY_NUMPAD_2 = 0x5A; // 2 Down
        const val KEY_NUMPAD_3 = 0x5B; // 3 PageDn
        const val KEY_NUMPAD_4 = 0x5C; // 4 Left
        const val KEY_NUMPAD_5 = 0x5D; // 5
        const val KEY_NUMPAD_6 = 0x5E; // 6 Right
        const val KEY_NUMPAD_7 = 0x5F; // 7 Home
        const val KEY_NUMPAD_8 = 0x60; // 8 Up
        const val KEY_NUMPAD_9 = 0x61; // 9 PageUp
        const val KEY_NUMPAD_0 = 0x62; // 0 Ins
        const val KEY_NUMPAD_DOT = 0x63; // . Del
        const val KEY_MENU = 0x65; // APP
        /**
         * Modifiers take 0xE0 to 0xE7: left Ctrl, Shift, Alt, Win, then the same four on the
         * right.
         */
        const val KEY_CTRL_LEFT = 0xE0;
        const val KEY_SHIFT_LEFT = 0xE1;
        const val KEY_ALT_LEFT = 0xE2;
        const val KEY_WIN_LEFT = 0xE3;
        const val KEY_CTRL_RIGHT = 0xE4;
        const val KEY_SHIFT_RIGHT = 0xE5;
        const val KEY_ALT_RIGHT = 0xE6;
        const val KEY_WIN_RIGHT = 0xE7;

        /**
         * These share byte values with the stick codes below. KEY_MOUSE_LEFT and
         * L_JOYSTICK_UP_LEFT are both 0xF0, and KEY_MOUSE_EIGHT and R_JOYSTICK_LEFT are both 0xF7.
         */
        const val KEY_MOUSE_LEFT = 0xF0;
        const val KEY_MOUSE_RIGHT = 0xF1;
        const val KEY_MOUSE_MIDDLE = 0xF2;
        const val KEY_MOUSE_FOUR = 0xF3;
        const val KEY_MOUSE_FIVE = 0xF4;
        const val KEY_MOUSE_SIX = 0xF5;
        const val KEY_MOUSE_SEVEN = 0xF6;
        const val KEY_MOUSE_EIGHT = 0xF7;

        // 摇杆按键
        const val L_JOYSTICK_UP: Int = 0xF1;
        /**
         * Left stick codes rise by one for each 45 degree clockwise turn, starting from LEFT at
         * 0xEF: up-left is 0xF0, up is 0xF1, and so on round to down-left at 0xF6.
         */
        const val L_JOYSTICK_UP_LEFT: Int = 0xF0;
        const val L_JOYSTICK_LEFT: Int = 0xEF;
        const val L_JOYSTICK_DOWN_LEFT: Int = 0xF6;
        const val L_JOYSTICK_DOWN: Int = 0xF5;
        const val L_JOYSTICK_DOWN_RIGHT: Int = 0xF4;
        const val L_JOYSTICK_RIGHT: Int = 0xF3;
        const val L_JOYSTICK_UP_RIGHT: Int = 0xF2;

        /// 右摇杆上
        const val R_JOYSTICK_UP: Int = 0xF9;
        /**
         * Each right stick code is its left stick counterpart plus 8, for example R_JOYSTICK_UP
         * 0xF9 = 0xF1 + 8.
         */
        const val R_JOYSTICK_UP_LEFT: Int = 0xF8;
        const val R_JOYSTICK_LEFT: Int = 0xF7;
        const val R_JOYSTICK_DOWN_LEFT: Int = 0xFE;
        const val R_JOYSTICK_DOWN: Int = 0xFD;
        const val R_JOYSTICK_DOWN_RIGHT: Int = 0xFC;
        const val R_JOYSTICK_RIGHT: Int  = 0xFB;
        const val R_JOYSTICK_UP_RIGHT: Int  = 0xFA;

        /**
         * BIND_SECOND_BTN has the same value as R_JOYSTICK_DOWN_LEFT, so a byte of 0xFE alone does
         * not tell them apart. MACRO_SECOND_BTN takes the top byte value 0xFF.
         */
        const val BIND_SECOND_BTN: Int = 0xFE;
        const val MACRO_SECOND_BTN: Int = 0xFF;
    }
}
