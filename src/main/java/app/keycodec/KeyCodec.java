package app.keycodec;

import com.zenverex.gtouch.ui.em.BtnKey;

/**
 * Two byte encodings of BtnKey codes share this class. Scheme 0 uses NegativeByteCodes and scheme
 * 1 uses KeyCodes. A single decoder accepts bytes from either scheme, so the two tables must never
 * share a value. Encoders return 0 for an unmapped key, and no constant in either table is 0.
 */
public class KeyCodec {

    /**
     * 编码方案0，将按键编码为负数字节，无对应编码时返回0
     */
    private static byte keyToNegativeByte(int key) {
        // Keys are tested top to bottom and the first match returns. If two BtnKey constants ever
        // share a key code, the earlier line decides the byte. Every result lies in 0xB0–0xD8, so
        // it is negative as a Java byte.
        if (key == BtnKey.BTN_W.getKeyCode()) return NegativeByteCodes.BYTE_a;
        if (key == BtnKey.BTN_S.getKeyCode()) return NegativeByteCodes.BYTE_b;
        if (key == BtnKey.BTN_A.getKeyCode()) return NegativeByteCodes.BYTE_c;
        if (key == BtnKey.BTN_D.getKeyCode()) return NegativeByteCodes.BYTE_d;
        if (key == BtnKey.BTN_CODE_B4.getKeyCode()) return NegativeByteCodes.BYTE_e;
        if (key == BtnKey.BTN_CODE_B5.getKeyCode()) return NegativeByteCodes.BYTE_f;
        if (key == BtnKey.BTN_CODE_B6.getKeyCode()) return NegativeByteCodes.BYTE_g;
        if (key == BtnKey.BTN_CODE_B7.getKeyCode()) return NegativeByteCodes.BYTE_h;
        if (key == BtnKey.BTN_CODE_B8.getKeyCode()) return NegativeByteCodes.BYTE_i;
        if (key == BtnKey.BTN_CODE_B9.getKeyCode()) return NegativeByteCodes.BYTE_j;
        if (key == BtnKey.BTN_1.getKeyCode()) return NegativeByteCodes.BYTE_k;
        if (key == BtnKey.BTN_2.getKeyCode()) return NegativeByteCodes.BYTE_l;
        if (key == BtnKey.BTN_CODE_BC.getKeyCode()) return NegativeByteCodes.BYTE_m;
        if (key == BtnKey.BTN_CODE_BD.getKeyCode()) return NegativeByteCodes.BYTE_n;
        if (key == BtnKey.BTN_3.getKeyCode()) return NegativeByteCodes.BYTE_o;
        if (key == BtnKey.BTN_4.getKeyCode()) return NegativeByteCodes.BYTE_p;
        if (key == BtnKey.BTN_CODE_C0.getKeyCode()) return NegativeByteCodes.BYTE_q;
        if (key == BtnKey.BTN_CODE_C1.getKeyCode()) return NegativeByteCodes.BYTE_r;
        if (key == BtnKey.BTN_CODE_C3.getKeyCode()) return NegativeByteCodes.BYTE_t;
        if (key == BtnKey.BTN_CODE_C4.getKeyCode()) return NegativeByteCodes.BYTE_u;
        if (key == BtnKey.BTN_M.getKeyCode()) return NegativeByteCodes.BYTE_v;
        if (key == BtnKey.BTN_Q.getKeyCode()) return NegativeByteCodes.BYTE_w;
        if (key == BtnKey.BTN_G.getKeyCode()) return NegativeByteCodes.BYTE_x;
        if (key == BtnKey.BTN_E.getKeyCode()) return NegativeByteCodes.BYTE_y;
        if (key == BtnKey.BTN_5.getKeyCode()) return NegativeByteCodes.BYTE_z;
        // NEG_A (0xCA) follows straight on from BYTE_z (0xC9), so scheme 0 stays a single block of
        // codes.
        if (key == BtnKey.BTN_X.getKeyCode()) return NegativeByteCodes.NEG_A;
        if (key == BtnKey.BTN_R.getKeyCode()) return NegativeByteCodes.NEG_B;
        if (key == BtnKey.BTN_C.getKeyCode()) return NegativeByteCodes.NEG_C;
        if (key == BtnKey.BTN_Z.getKeyCode()) return NegativeByteCodes.NEG_D;
        if (key == BtnKey.BTN_B.getKeyCode()) return NegativeByteCodes.NEG_E;
        if (key == BtnKey.BTN_CODE_D0.getKeyCode()) return NegativeByteCodes.NEG_F;
        if (key == BtnKey.BTN_CODE_D1.getKeyCode()) return NegativeByteCodes.NEG_G;
        if (key == BtnKey.BTN_F.getKeyCode()) return NegativeByteCodes.NEG_H;
        if (key == BtnKey.BTN_CODE_D3.getKeyCode()) return NegativeByteCodes.NEG_I;

        if (key == BtnKey.BTN_CODE_D5.getKeyCode()) return NegativeByteCodes.NEG_K;
        if (key == BtnKey.BTN_CODE_D6.getKeyCode()) return NegativeByteCodes.NEG_L;
        if (key == BtnKey.BTN_CODE_D7.getKeyCode()) return NegativeByteCodes.NEG_M;
        if (key == BtnKey.BTN_CODE_D8.getKeyCode()) return NegativeByteCodes.NEG_N;
        // 0 is outside the 0xB0–0xD8 block, and byteToKeyIndex has no case for it. A key that
        // fails here therefore decodes to -1, not to some other key.
        return 0;
    }

    //编码方案0使用的负数字节
    public static final class NegativeByteCodes {
        /**
         * The cast is needed because 0xCA is the int 202, which is above Byte.MAX_VALUE. The
         * stored value is 202 - 256 = -54. These values are case labels in byteToKeyIndex next to
         * the KeyCodes constants, so they must stay a compile-time constant byte and stay clear of
         * every KeyCodes value.
         */
        public static final byte NEG_A = (byte) 0xCA;
        public static final byte NEG_B = (byte) 0xCB;
        public static final byte NEG_C = (byte) 0xCD;
        public static final byte NEG_D = (byte) 0xCE;
        public static final byte NEG_E = (byte) 0xCF;
        public static final byte NEG_F = (byte) 0xD0;

        public static final byte NEG_G = (byte) 0xD1;
        public static final byte NEG_H = (byte) 0xD2;
        public static final byte NEG_I = (byte) 0xD3;
        public static final byte NEG_J = (byte) 0xD4;
        public static final byte NEG_K = (byte) 0xD5;
        public static final byte NEG_L = (byte) 0xD6;
        public static final byte NEG_M = (byte) 0xD7;
        public static final byte NEG_N = (byte) 0xD8;

        /**
         * BYTE_a to BYTE_z run without a gap from 0xB0 to 0xC9. For example, BYTE_k is 0xB0 + 10 =
         * 0xBA, which as a byte is -70.
         */
        public final static byte BYTE_a = (byte) 0xB0;
        public final static byte BYTE_b = (byte) 0xB1;
        public final static byte BYTE_c = (byte) 0xB2;
        public final static byte BYTE_d = (byte) 0xB3;
        public final static byte BYTE_e = (byte) 0xB4;
        public final static byte BYTE_f = (byte) 0xB5;
        public final static byte BYTE_g = (byte) 0xB6;
        public final static byte BYTE_h = (byte) 0xB7;
        public final static byte BYTE_i = (byte) 0xB8;
        public final static byte BYTE_j = (byte) 0xB9;
        public final static byte BYTE_k = (byte) 0xBA;
        public final static byte BYTE_l = (byte) 0xBB;
        public final static byte BYTE_m = (byte) 0xBC;
        public final static byte BYTE_n = (byte) 0xBD;
        public final static byte BYTE_o = (byte) 0xBE;
        public final static byte BYTE_p = (byte) 0xBF;
        public final static byte BYTE_q = (byte) 0xC0;
        public final static byte BYTE_r = (byte) 0xC1;
        public final static byte BYTE_s = (byte) 0xC2;
        public final static byte BYTE_t = (byte) 0xC3;
        public final static byte BYTE_u = (byte) 0xC4;
        public final static byte BYTE_v = (byte) 0xC5;
        public final static byte BYTE_w = (byte) 0xC6;
        public final static byte BYTE_x = (byte) 0xC7;
        public final static byte BYTE_y = (byte) 0xC8;
        public final static byte BYTE_z = (byte) 0xC9;
    }

    //编码方案1使用的按键字节
    public static final class KeyCodes {
        /**
         * Values from 0x04 to 0x65 fit in a byte without a cast and stay positive. Together with
         * the 0xE0–0xF7 constants below, they lie outside scheme 0's 0xB0–0xD8 block. A new value
         * here must stay out of that block, or the shared switch in byteToKeyIndex will not
         * compile.
         */
        public final static byte KEY_ESCAPE = 0x29;
        public final static byte KEY_F1 = 0x3A;
        public final static byte KEY_F2 = 0x3B;
        public final static byte KEY_F3 = 0x3C;
        public final static byte KEY_F4 = 0x3D;
        public final static byte KEY_F5 = 0x3E;
        public final static byte KEY_F6 = 0x3F;
        public final static byte KEY_F7 = 0x40;
        public final static byte KEY_F8 = 0x41;
        public final static byte KEY_F9 = 0x42;
        public final static byte KEY_F10 = 0x43;
        public final static byte KEY_F11 = 0x44;
        public final static byte KEY_F12 = 0x45;
        public final static byte KEY_PRINT_SCREEN = 0x46;
        public final static byte KEY_SCROLL_LOCK = 0x47;
        public final static byte KEY_PAUSE = 0x48;
        public final static byte KEY_GRAVE = 0x35;
        public final static byte KEY_1 = 0x1E;
        public final static byte KEY_2 = 0x1F;
        public final static byte KEY_3 = 0x20;
        public final static byte KEY_4 = 0x21;
        public final static byte KEY_5 = 0x22;
        public final static byte KEY_6 = 0x23;
        public final static byte KEY_7 = 0x24;
        public final static byte KEY_8 = 0x25;
        public final static byte KEY_9 = 0x26;
        public final static byte KEY_0 = 0x27;
        public final static byte KEY_MINUS = 0x2D;
        public final static byte KEY_EQUALS = 0x2E;
        public final static byte KEY_BACKSPACE = 0x2A;
        public final static byte KEY_INSERT = 0x49;
        public final static byte KEY_HOME = 0x4A;
        public final static byte KEY_PAGE_UP = 0x4B;
        public final static byte KEY_NUMPAD_DIVIDE = 0x54;
        public final static byte KEY_NUMPAD_MULTIPLY = 0x55;
        public final static byte KEY_NUMPAD_SUBTRACT = 0x56;
        public final static byte KEY_NUMPAD_ADD = 0x57;
        public final static byte KEY_TAB = 0x2B;
        public final static byte KEY_Q = 0x14;
        public final static byte KEY_W = 0x1A;
        public final static byte KEY_E = 0x08;
        public final static byte KEY_R = 0x15;
        public final static byte KEY_T = 0x17;
        public final static byte KEY_Y = 0x1C;
        public final static byte KEY_U = 0x18;
        public final static byte KEY_I = 0x0C;
        public final static byte KEY_O = 0x12;
        public final static byte KEY_P = 0x13;
        public final static byte KEY_LEFT_BRACKET = 0x2F;
        public final static byte KEY_RIGHT_BRACKET = 0x30;
        public final static byte KEY_DELETE = 0x4C;
        public final static byte KEY_END = 0x4D;
        public final static byte KEY_PAGE_DOWN = 0x4E;
        public final static byte KEY_CAPS_LOCK = 0x39;
        public final static byte KEY_A = 0x04;
        public final static byte KEY_S = 0x16;
        public final static byte KEY_D = 0x07;
        public final static byte KEY_F = 0x09;
        public final static byte KEY_G = 0x0A;
        public final static byte KEY_H = 0x0B;
        public final static byte KEY_J = 0x0D;
        public final static byte KEY_K = 0x0E;
        public final static byte KEY_L = 0x0F;
        public final static byte KEY_SEMICOLON = 0x33;
        public final static byte KEY_APOSTROPHE = 0x34;
        public final static byte KEY_BACKSLASH = 0x32;
        public final static byte KEY_ENTER = 0x28;
        public final static byte KEY_SPACE = 0x2C;
        public final static byte KEY_Z = 0x1D;
        public final static byte KEY_X = 0x1B;
        public final static byte KEY_C = 0x06;
        public final static byte KEY_V = 0x19;
        public final static byte KEY_B = 0x05;
        public final static byte KEY_N = 0x11;
        public final static byte KEY_M = 0x10;
        public final static byte KEY_COMMA = 0x36;
        public final static byte KEY_PERIOD = 0x37;
        public final static byte KEY_SLASH = 0x38;
        public final static byte KEY_UP = 0x52;
        public final static byte KEY_DOWN = 0x51;
        public final static byte KEY_RIGHT = 0x4F;
        public final static byte KEY_LEFT = 0x50;
        public final static byte KEY_NUMPAD_DOT = 0x63;
        public final static byte KEY_MENU = 0x65;
        /**
         * From here on the values are at least 0x80, so they need the cast and become negative.
         * For example, 0xE0 is stored as 224 - 256 = -32. They still sit above 0xD8, so they
         * cannot collide with scheme 0.
         */
        public final static byte KEY_CTRL = (byte) 0xE0;
        public final static byte KEY_SHIFT = (byte) 0xE1;
        public final static byte KEY_ALT = (byte) 0xE2;
        public final static byte KEY_META = (byte) 0xE3;
        /**
         * 0xF0–0xF7 are stored as -16 to -9. They are above the scheme 0 block just like the
         * modifier bytes.
         */
        public final static byte KEY_CUSTOM_F0 = (byte) 0xF0;
        public final static byte KEY_CUSTOM_F1 = (byte) 0xF1;
        public final static byte KEY_CUSTOM_F2 = (byte) 0xF2;
        public final static byte KEY_CUSTOM_F3 = (byte) 0xF3;
        public final static byte KEY_CUSTOM_F4 = (byte) 0xF4;
        public final static byte KEY_CUSTOM_F5 = (byte) 0xF5;
        public final static byte KEY_CUSTOM_F6 = (byte) 0xF6;
        public final static byte KEY_CUSTOM_F7 = (byte) 0xF7;
    }

    //按编码方案state将按键编码为byte，0为方案0，1为方案1
    public static byte encode(int key, int state) {
        switch (state) {
            case 0:
                return keyToNegativeByte(key);
            case 1:
                return keyToByte(key);
        }
        return 0x0;
    }

    /**
     * 解码按键
     *
     * @param keys 两个字节，分别表示两个按键，后一个字节为0x0时只有一个按键
     * @return 对应的按键
     */
    public static BtnKey decode(byte[] keys) {
        int key1 = byteToKeyIndex(keys[0]);
        int key2 = byteToKeyIndex(keys[1]);
        // Only the second slot is checked for -1. Any byte there that is not recognised, not just
        // 0x0, turns this into a single-key result. For example, {(byte) 0xB0, 0x00} returns
        // BtnKey.valueOf(BTN_W code), while {(byte) 0xB0, (byte) 0xB1} combines BTN_W and BTN_S.
        // key1 goes to valueOf unchecked, even when it is -1.
        if (key2 != -1) {
            return BtnKey.mixOfName(BtnKey.combineKey(BtnKey.valueOf(key1), BtnKey.valueOf(key2)));
        } else {
            return BtnKey.valueOf(key1);
        }
    }

    //编码方案1
    private static byte keyToByte(int key) {
        // This is an if/else chain where the first matching test returns. Moving a test down, or
        // adding one after an existing test for the same key code, changes nothing for that key.
        // Keys with no branch fall through to 0.
        if (key == BtnKey.KEY_0.getKeyCode()) {
            return KeyCodes.KEY_0;
        } else if (key == BtnKey.KEY_1.getKeyCode()) {
            return KeyCodes.KEY_1;
        } else if (key == BtnKey.KEY_2.getKeyCode()) {
            return KeyCodes.KEY_2;
        } else if (key == BtnKey.KEY_3.getKeyCode()) {
            return KeyCodes.KEY_3;
        } else if (key == BtnKey.KEY_4.getKeyCode()) {
            return KeyCodes.KEY_4;
        } else if (key == BtnKey.KEY_5.getKeyCode()) {
            return KeyCodes.KEY_5;
        } else if (key == BtnKey.KEY_6.getKeyCode()) {
            return KeyCodes.KEY_6;
        } else if (key == BtnKey.KEY_7.getKeyCode()) {
            return KeyCodes.KEY_7;
        } else if (key == BtnKey.KEY_8.getKeyCode()) {
            return KeyCodes.KEY_8;
        } else if (key == BtnKey.KEY_9.getKeyCode()) {
            return KeyCodes.KEY_9;
        } else if (key == BtnKey.KEY_UP.getKeyCode()) {
            return KeyCodes.KEY_UP;
        } else if (key == BtnKey.KEY_DOWN.getKeyCode()) {
            return KeyCodes.KEY_DOWN;
        } else if (key == BtnKey.KEY_RIGHT.getKeyCode()) {
            return KeyCodes.KEY_RIGHT;
        } else if (key == BtnKey.KEY_LEFT.getKeyCode()) {
            return KeyCodes.KEY_LEFT;
        } else if (key == BtnKey.KEY_A.getKeyCode()) {
            return KeyCodes.KEY_A;
        } else if (key == BtnKey.KEY_B.getKeyCode()) {
            return KeyCodes.KEY_B;
        } else if (key == BtnKey.KEY_C.getKeyCode()) {
            return KeyCodes.KEY_C;
        } else if (key == BtnKey.KEY_D.getKeyCode()) {
            return KeyCodes.KEY_D;
        } else if (key == BtnKey.KEY_E.getKeyCode()) {
            return KeyCodes.KEY_E;
        } else if (key == BtnKey.KEY_F.getKeyCode()) {
            return KeyCodes.KEY_F;
        } else if (key == BtnKey.KEY_G.getKeyCode()) {
            return KeyCodes.KEY_G;
        } else if (key == BtnKey.KEY_H.getKeyCode()) {
            return KeyCodes.KEY_H;
        } else if (key == BtnKey.KEY_I.getKeyCode()) {
            return KeyCodes.KEY_I;
        } else if (key == BtnKey.KEY_J.getKeyCode()) {
            return KeyCodes.KEY_J;
        } else if (key == BtnKey.KEY_K.getKeyCode()) {
            return KeyCodes.KEY_K;
        } else if (key == BtnKey.KEY_L.getKeyCode()) {
            return KeyCodes.KEY_L;
        } else if (key == BtnKey.KEY_M.getKeyCode()) {
            return KeyCodes.KEY_M;
        } else if (key == BtnKey.KEY_N.getKeyCode()) {
            return KeyCodes.KEY_N;
        } else if (key == BtnKey.KEY_O.getKeyCode()) {
            return KeyCodes.KEY_O;
        } else if (key == BtnKey.KEY_P.getKeyCode()) {
            return KeyCodes.KEY_P;
        } else if (key == BtnKey.KEY_Q.getKeyCode()) {
            return KeyCodes.KEY_Q;
        } else if (key == BtnKey.KEY_R.getKeyCode()) {
            return KeyCodes.KEY_R;
        } else if (key == BtnKey.KEY_S.getKeyCode()) {
            return KeyCodes.KEY_S;
        } else if (key == BtnKey.KEY_T.getKeyCode()) {
            return KeyCodes.KEY_T;
        } else if (key == BtnKey.KEY_U.getKeyCode()) {
            return KeyCodes.KEY_U;
        } else if (key == BtnKey.KEY_V.getKeyCode()) {
            return KeyCodes.KEY_V;
        } else if (key == BtnKey.KEY_W.getKeyCode()) {
            return KeyCodes.KEY_W;
        } else if (key == BtnKey.KEY_X.getKeyCode()) {
            return KeyCodes.KEY_X;
        } else if (key == BtnKey.KEY_Y.getKeyCode()) {
            return KeyCodes.KEY_Y;
        } else if (key == BtnKey.KEY_Z.getKeyCode()) {
            return KeyCodes.KEY_Z;
        } else if (key == BtnKey.KEY_COMMA.getKeyCode()) {
            return KeyCodes.KEY_COMMA;
        } else if (key == BtnKey.KEY_PERIOD.getKeyCode()) {
            return KeyCodes.KEY_PERIOD;
        } else if (key == BtnKey.KEY_ALT.getKeyCode()) {
            return KeyCodes.KEY_ALT;
        } else if (key == BtnKey.KEY_SHIFT.getKeyCode()) {
            return KeyCodes.KEY_SHIFT;
        } else if (key == BtnKey.KEY_TAB.getKeyCode()) {
            return KeyCodes.KEY_TAB;
        } else if (key == BtnKey.KEY_SPACE.getKeyCode()) {
            return KeyCodes.KEY_SPACE;
        } else if (key == BtnKey.KEY_ENTER.getKeyCode()) {
            return KeyCodes.KEY_ENTER;
        } else if (key == BtnKey.KEY_BLANK.getKeyCode()) {
            return KeyCodes.KEY_SPACE;
        } else if (key == BtnKey.KEY_GRAVE.getKeyCode()) {
            return KeyCodes.KEY_GRAVE;
        } else if (key == BtnKey.KEY_MINUS.getKeyCode()) {
            return KeyCodes.KEY_MINUS;
        } else if (key == BtnKey.KEY_EQUALS.getKeyCode()) {
            return KeyCodes.KEY_EQUALS;
        } else if (key == BtnKey.KEY_LEFT_BRACKET.getKeyCode()) {
            return KeyCodes.KEY_LEFT_BRACKET;
        } else if (key == BtnKey.KEY_RIGHT_BRACKET.getKeyCode()) {
            return KeyCodes.KEY_RIGHT_BRACKET;
        } else if (key == BtnKey.KEY_BACKSLASH.getKeyCode()) {
            return KeyCodes.KEY_BACKSLASH;
        } else if (key == BtnKey.KEY_SEMICOLON.getKeyCode()) {
            return KeyCodes.KEY_SEMICOLON;
        } else if (key == BtnKey.KEY_APOSTROPHE.getKeyCode()) {
            return KeyCodes.KEY_APOSTROPHE;
        } else if (key == BtnKey.KEY_SLASH.getKeyCode()) {
            return KeyCodes.KEY_SLASH;
        } else if (key == BtnKey.KEY_PAGE_UP.getKeyCode()) {
            return KeyCodes.KEY_PAGE_UP;
        } else if (key == BtnKey.KEY_PAGE_DOWN.getKeyCode()) {
            return KeyCodes.KEY_PAGE_DOWN;
        } else if (key == BtnKey.KEY_ESCAPE.getKeyCode()) {
            return KeyCodes.KEY_ESCAPE;
        } else if (key == BtnKey.KEY_DELETE.getKeyCode()) {
            return KeyCodes.KEY_DELETE;
        } else if (key == BtnKey.KEY_CTRL.getKeyCode()) {
            return KeyCodes.KEY_CTRL;
        } else if (key == BtnKey.KEY_CAPS_LOCK.getKeyCode()) {
            return KeyCodes.KEY_CAPS_LOCK;
        } else if (key == BtnKey.KEY_HOME.getKeyCode()) {
            return KeyCodes.KEY_HOME;
        } else if (key == BtnKey.KEY_END.getKeyCode()) {
            return KeyCodes.KEY_END;
        } else if (key == BtnKey.KEY_INSERT.getKeyCode()) {
            return KeyCodes.KEY_INSERT;
        } else if (key == BtnKey.KEY_F1.getKeyCode()) {
            return KeyCodes.KEY_F1;
        } else if (key == BtnKey.KEY_F2.getKeyCode()) {
            return KeyCodes.KEY_F2;
        } else if (key == BtnKey.KEY_F3.getKeyCode()) {
            return KeyCodes.KEY_F3;
        } else if (key == BtnKey.KEY_F4.getKeyCode()) {
            return KeyCodes.KEY_F4;
        } else if (key == BtnKey.KEY_F5.getKeyCode()) {
            return KeyCodes.KEY_F5;
        } else if (key == BtnKey.KEY_F6.getKeyCode()) {
            return KeyCodes.KEY_F6;
        } else if (key == BtnKey.KEY_F7.getKeyCode()) {
            return KeyCodes.KEY_F7;
        } else if (key == BtnKey.KEY_F8.getKeyCode()) {
            return KeyCodes.KEY_F8;
        } else if (key == BtnKey.KEY_F9.getKeyCode()) {
            return KeyCodes.KEY_F9;
        } else if (key == BtnKey.KEY_F10.getKeyCode()) {
            return KeyCodes.KEY_F10;
        } else if (key == BtnKey.KEY_F11.getKeyCode()) {
            return KeyCodes.KEY_F11;
        } else if (key == BtnKey.KEY_F12.getKeyCode()) {
            return KeyCodes.KEY_F12;
        } else if (key == BtnKey.KEY_0.getKeyCode()) {
            return KeyCodes.KEY_0;
        } else if (key == BtnKey.BTN_1.getKeyCode()) {
            return KeyCodes.KEY_1;
        } else if (key == BtnKey.BTN_2.getKeyCode()) {
            return KeyCodes.KEY_2;
        } else if (key == BtnKey.BTN_3.getKeyCode()) {
            return KeyCodes.KEY_3;
        } else if (key == BtnKey.BTN_4.getKeyCode()) {
            return KeyCodes.KEY_4;
        } else if (key == BtnKey.BTN_5.getKeyCode()) {
            return KeyCodes.KEY_5;
        } else if (key == BtnKey.KEY_6.getKeyCode()) {
            return KeyCodes.KEY_6;
        } else if (key == BtnKey.KEY_7.getKeyCode()) {
            return KeyCodes.KEY_7;
        } else if (key == BtnKey.KEY_8.getKeyCode()) {
            return KeyCodes.KEY_8;
        } else if (key == BtnKey.KEY_9.getKeyCode()) {
            return KeyCodes.KEY_9;
        } else if (key == BtnKey.KEY_NUMPAD_DIVIDE.getKeyCode()) {
            return KeyCodes.KEY_NUMPAD_DIVIDE;
        } else if (key == BtnKey.KEY_NUMPAD_MULTIPLY.getKeyCode()) {
            return KeyCodes.KEY_NUMPAD_MULTIPLY;
        } else if (key == BtnKey.KEY_NUMPAD_SUBTRACT.getKeyCode()) {
            return KeyCodes.KEY_NUMPAD_SUBTRACT;
        } else if (key == BtnKey.KEY_NUMPAD_ADD.getKeyCode()) {
            return KeyCodes.KEY_NUMPAD_ADD;
        } else if (key == BtnKey.KEY_NUMPAD_DOT.getKeyCode()) {
            return KeyCodes.KEY_NUMPAD_DOT;
        } else if (key == BtnKey.KEY_ENTER.getKeyCode()) {
            return KeyCodes.KEY_ENTER;
        } else if (key == BtnKey.KEY_CUSTOM_F0.getKeyCode()) {
            return KeyCodes.KEY_CUSTOM_F0;
        } else if (key == BtnKey.KEY_CUSTOM_F1.getKeyCode()) {
            return KeyCodes.KEY_CUSTOM_F1;
        } else if (key == BtnKey.KEY_CUSTOM_F2.getKeyCode()) {
            return KeyCodes.KEY_CUSTOM_F2;
        } else if (key == BtnKey.KEY_CUSTOM_F3.getKeyCode()) {
            return KeyCodes.KEY_CUSTOM_F3;
        } else if (key == BtnKey.KEY_CUSTOM_F4.getKeyCode()) {
            return KeyCodes.KEY_CUSTOM_F4;
        } else if (key == BtnKey.KEY_CUSTOM_F5.getKeyCode()) {
            return KeyCodes.KEY_CUSTOM_F5;
        } else if (key == BtnKey.KEY_CUSTOM_F6.getKeyCode()) {
            return KeyCodes.KEY_CUSTOM_F6;
        } else if (key == BtnKey.KEY_CUSTOM_F7.getKeyCode()) {
            return KeyCodes.KEY_CUSTOM_F7;
        }
        // KeyCodes has no 0x00 entry, so this 0 cannot be mistaken for a real scheme 1 key.
        // byteToKeyIndex turns it into -1.
        return 0;

    }


    //解码方案0和方案1的字节，无法识别时返回-1
    private static int byteToKeyIndex(byte key) {
        // This switch holds case labels from both NegativeByteCodes and KeyCodes. javac rejects
        // two labels with the same value, so a constant added to either table that repeats a value
        // from the other stops compilation. As long as the ranges stay apart (0xB0–0xD8 against
        // 0x04–0x65 and 0xE0–0xF7), a byte identifies its scheme without a state argument.
        switch (key) {
            case NegativeByteCodes.BYTE_a:
                return BtnKey.BTN_W.getKeyCode();
            case NegativeByteCodes.BYTE_b:
                return BtnKey.BTN_S.getKeyCode();
            case NegativeByteCodes.BYTE_c:
                return BtnKey.BTN_A.getKeyCode();
            case NegativeByteCodes.BYTE_d:
                return BtnKey.BTN_D.getKeyCode();
            case NegativeByteCodes.BYTE_e:
                return BtnKey.BTN_CODE_B4.getKeyCode();
            case NegativeByteCodes.BYTE_f:
                return BtnKey.BTN_CODE_B5.getKeyCode();
            case NegativeByteCodes.BYTE_g:
                return BtnKey.BTN_CODE_B6.getKeyCode();
            case NegativeByteCodes.BYTE_h:
                return BtnKey.BTN_CODE_B7.getKeyCode();
            case NegativeByteCodes.BYTE_i:
                return BtnKey.BTN_CODE_B8.getKeyCode();
            case NegativeByteCodes.BYTE_j:
                return BtnKey.BTN_CODE_B9.getKeyCode();
            case NegativeByteCodes.BYTE_k:
                return BtnKey.BTN_1.getKeyCode();
            case NegativeByteCodes.BYTE_l:
                return BtnKey.BTN_2.getKeyCode();
            case NegativeByteCodes.BYTE_m:
                return BtnKey.BTN_CODE_BC.getKeyCode();
            case NegativeByteCodes.BYTE_n:
                return BtnKey.BTN_CODE_BD.getKeyCode();
            case NegativeByteCodes.BYTE_o:
                return BtnKey.BTN_3.getKeyCode();
            case NegativeByteCodes.BYTE_p:
                return BtnKey.BTN_4.getKeyCode();
            case NegativeByteCodes.BYTE_q:
                return BtnKey.BTN_CODE_C0.getKeyCode();
            case NegativeByteCodes.BYTE_r:
                return BtnKey.BTN_CODE_C1.getKeyCode();
            case NegativeByteCodes.BYTE_t:
                return BtnKey.BTN_CODE_C3.getKeyCode();
            case NegativeByteCodes.BYTE_u:
                return BtnKey.BTN_CODE_C4.getKeyCode();
            case NegativeByteCodes.BYTE_v:
                return BtnKey.BTN_M.getKeyCode();
            case NegativeByteCodes.BYTE_w:
                return BtnKey.BTN_Q.getKeyCode();
            case NegativeByteCodes.BYTE_x:
                return BtnKey.BTN_G.getKeyCode();
            case NegativeByteCodes.BYTE_y:
                return BtnKey.BTN_E.getKeyCode();
            case NegativeByteCodes.BYTE_z:
                return BtnKey.BTN_5.getKeyCode();
            case NegativeByteCodes.NEG_A:
                return BtnKey.BTN_X.getKeyCode();
            case NegativeByteCodes.NEG_B:
                return BtnKey.BTN_R.getKeyCode();
            case NegativeByteCodes.NEG_C:
                return BtnKey.BTN_C.getKeyCode();
            case NegativeByteCodes.NEG_D:
                return BtnKey.BTN_Z.getKeyCode();
            case NegativeByteCodes.NEG_E:
                return BtnKey.BTN_B.getKeyCode();
            case NegativeByteCodes.NEG_F:
                return BtnKey.BTN_CODE_D0.getKeyCode();
            case NegativeByteCodes.NEG_G:
                return BtnKey.BTN_CODE_D1.getKeyCode();
            case NegativeByteCodes.NEG_H:
                return BtnKey.BTN_F.getKeyCode();
            case NegativeByteCodes.NEG_I:
                return BtnKey.BTN_CODE_D3.getKeyCode();

            // The modifier bytes 0xE0–0xE2 arrive here as -32 to -30. They decode to the KEY_
            // constants, which scheme 0 has no code for.
            case KeyCodes.KEY_CTRL:
                return BtnKey.KEY_CTRL.getKeyCode();
            case KeyCodes.KEY_SHIFT:
                return BtnKey.KEY_SHIFT.getKeyCode();
            case KeyCodes.KEY_ALT:
                return BtnKey.KEY_ALT.getKeyCode();

            // Letters that scheme 0 also encodes (A–G, M, Q–S, W, X, Z) decode to their BTN_
            // constants, and the rest decode to KEY_ constants. For example, 0x1A and BYTE_a
            // (0xB0) both give BTN_W, so a letter decodes to the same BtnKey whichever scheme
            // produced it.
            case KeyCodes.KEY_A:
                return BtnKey.BTN_A.getKeyCode();
            case KeyCodes.KEY_B:
                return BtnKey.BTN_B.getKeyCode();
            case KeyCodes.KEY_C:
                return BtnKey.BTN_C.getKeyCode();
            case KeyCodes.KEY_D:
                return BtnKey.BTN_D.getKeyCode();
            case KeyCodes.KEY_E:
                return BtnKey.BTN_E.getKeyCode();
            case KeyCodes.KEY_F:
                return BtnKey.BTN_F.getKeyCode();
            case KeyCodes.KEY_G:
                return BtnKey.BTN_G.getKeyCode();
            case KeyCodes.KEY_H:
                return BtnKey.KEY_H.getKeyCode();
            case KeyCodes.KEY_I:
                return BtnKey.KEY_I.getKeyCode();
            case KeyCodes.KEY_J:
                return BtnKey.KEY_J.getKeyCode();
            case KeyCodes.KEY_K:
                return BtnKey.KEY_K.getKeyCode();
            case KeyCodes.KEY_L:
                return BtnKey.KEY_L.getKeyCode();
            case KeyCodes.KEY_M:
                return BtnKey.BTN_M.getKeyCode();
            case KeyCodes.KEY_N:
                return BtnKey.KEY_N.getKeyCode();
            case KeyCodes.KEY_O:
                return BtnKey.KEY_O.getKeyCode();
            case KeyCodes.KEY_P:
                return BtnKey.KEY_P.getKeyCode();
            case KeyCodes.KEY_Q:
                return BtnKey.BTN_Q.getKeyCode();
            case KeyCodes.KEY_R:
                return BtnKey.BTN_R.getKeyCode();
            case KeyCodes.KEY_S:
                return BtnKey.BTN_S.getKeyCode();
            case KeyCodes.KEY_T:
                return BtnKey.KEY_T.getKeyCode();
            case KeyCodes.KEY_U:
                return BtnKey.KEY_U.getKeyCode();
            case KeyCodes.KEY_V:
                return BtnKey.KEY_V.getKeyCode();
            case KeyCodes.KEY_W:
                return BtnKey.BTN_W.getKeyCode();
            case KeyCodes.KEY_X:
                return BtnKey.BTN_X.getKeyCode();
            case KeyCodes.KEY_Y:
                return BtnKey.KEY_Y.getKeyCode();
            case KeyCodes.KEY_Z:
                return BtnKey.BTN_Z.getKeyCode();
            // Digits follow the same rule as letters. 1–5 are also in scheme 0 and decode to BTN_1
            // to BTN_5. 6–9 and 0 decode to KEY_ constants.
            case KeyCodes.KEY_1:
                return BtnKey.BTN_1.getKeyCode();
            case KeyCodes.KEY_2:
                return BtnKey.BTN_2.getKeyCode();
            case KeyCodes.KEY_3:
                return BtnKey.BTN_3.getKeyCode();
            case KeyCodes.KEY_4:
                return BtnKey.BTN_4.getKeyCode();
            case KeyCodes.KEY_5:
                return BtnKey.BTN_5.getKeyCode();
            case KeyCodes.KEY_6:
                return BtnKey.KEY_6.getKeyCode();
            case KeyCodes.KEY_7:
                return BtnKey.KEY_7.getKeyCode();
            case KeyCodes.KEY_8:
                return BtnKey.KEY_8.getKeyCode();
            case KeyCodes.KEY_9:
                return BtnKey.KEY_9.getKeyCode();
            case KeyCodes.KEY_0:
                return BtnKey.KEY_0.getKeyCode();
            case KeyCodes.KEY_ENTER:
                return BtnKey.KEY_ENTER.getKeyCode();
            case KeyCodes.KEY_ESCAPE:
                return BtnKey.KEY_ESCAPE.getKeyCode();

            case KeyCodes.KEY_TAB:
                return BtnKey.KEY_TAB.getKeyCode();
            case KeyCodes.KEY_SPACE:
                return BtnKey.KEY_SPACE.getKeyCode();
            case KeyCodes.KEY_MINUS:
                return BtnKey.KEY_MINUS.getKeyCode();
            case KeyCodes.KEY_EQUALS:
                return BtnKey.KEY_EQUALS.getKeyCode();
            case KeyCodes.KEY_LEFT_BRACKET:
                return BtnKey.KEY_LEFT_BRACKET.getKeyCode();
            case KeyCodes.KEY_RIGHT_BRACKET:
                return BtnKey.KEY_RIGHT_BRACKET.getKeyCode();

            case KeyCodes.KEY_BACKSLASH:
                return BtnKey.KEY_BACKSLASH.getKeyCode();
            case KeyCodes.KEY_SEMICOLON:
                return BtnKey.KEY_SEMICOLON.getKeyCode();
            case KeyCodes.KEY_APOSTROPHE:
                return BtnKey.KEY_APOSTROPHE.getKeyCode();
            case KeyCodes.KEY_GRAVE:
                return BtnKey.KEY_GRAVE.getKeyCode();
            case KeyCodes.KEY_COMMA:
                return BtnKey.KEY_COMMA.getKeyCode();
            case KeyCodes.KEY_PERIOD:
                return BtnKey.KEY_PERIOD.getKeyCode();
            case KeyCodes.KEY_SLASH:
                return BtnKey.KEY_SLASH.getKeyCode();
            case KeyCodes.KEY_CAPS_LOCK:
                return BtnKey.KEY_CAPS_LOCK.getKeyCode();

            case KeyCodes.KEY_F1:
                return BtnKey.KEY_F1.getKeyCode();
            case KeyCodes.KEY_F2:
                return BtnKey.KEY_F2.getKeyCode();
            case KeyCodes.KEY_F3:
                return BtnKey.KEY_F3.getKeyCode();
            case KeyCodes.KEY_F4:
                return BtnKey.KEY_F4.getKeyCode();
            case KeyCodes.KEY_F5:
                return BtnKey.KEY_F5.getKeyCode();
            case KeyCodes.KEY_F6:
                return BtnKey.KEY_F6.getKeyCode();
            case KeyCodes.KEY_F7:
                return BtnKey.KEY_F7.getKeyCode();
            case KeyCodes.KEY_F8:
                return BtnKey.KEY_F8.getKeyCode();
            case KeyCodes.KEY_F9:
                return BtnKey.KEY_F9.getKeyCode();
            case KeyCodes.KEY_F10:
                return BtnKey.KEY_F10.getKeyCode();
            case KeyCodes.KEY_F11:
                return BtnKey.KEY_F11.getKeyCode();
            case KeyCodes.KEY_F12:
                return BtnKey.KEY_F12.getKeyCode();

            case KeyCodes.KEY_INSERT:
                return BtnKey.KEY_INSERT.getKeyCode();
            case KeyCodes.KEY_HOME:
                return BtnKey.KEY_HOME.getKeyCode();
            case KeyCodes.KEY_PAGE_UP:
                return BtnKey.KEY_PAGE_UP.getKeyCode();
            case KeyCodes.KEY_DELETE:
                return BtnKey.KEY_DELETE.getKeyCode();
            case KeyCodes.KEY_END:
                return BtnKey.KEY_END.getKeyCode();
            case KeyCodes.KEY_PAGE_DOWN:
                return BtnKey.KEY_PAGE_DOWN.getKeyCode();
            case KeyCodes.KEY_RIGHT:
                return BtnKey.KEY_RIGHT.getKeyCode();
            case KeyCodes.KEY_LEFT:
                return BtnKey.KEY_LEFT.getKeyCode();
            case KeyCodes.KEY_DOWN:
                return BtnKey.KEY_DOWN.getKeyCode();
            case KeyCodes.KEY_UP:
                return BtnKey.KEY_UP.getKeyCode();

            case KeyCodes.KEY_NUMPAD_DIVIDE:
                return BtnKey.KEY_NUMPAD_DIVIDE.getKeyCode();
            case KeyCodes.KEY_NUMPAD_MULTIPLY:
                return BtnKey.KEY_NUMPAD_MULTIPLY.getKeyCode();
            case KeyCodes.KEY_NUMPAD_SUBTRACT:
                return BtnKey.KEY_NUMPAD_SUBTRACT.getKeyCode();
            case KeyCodes.KEY_NUMPAD_ADD:
                return BtnKey.KEY_NUMPAD_ADD.getKeyCode();
            case KeyCodes.KEY_NUMPAD_DOT:
                return BtnKey.KEY_NUMPAD_DOT.getKeyCode();
        }
        // Any byte without a case returns -1, and that includes 0, the value both encoders give
        // for an unmapped key. decode relies on this -1 in the second slot to return a single key.
        return -1;
    }


}
