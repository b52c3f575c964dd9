/*
 * Decodes raw gamepad reports into shared static button, axis and touch arrays, and after each
 * accepted report forwards the whole state through SppDataHelper. analyseGcmData is the entry
 * point: it drops a report identical to the one before it, checks the report type in byte 1, and
 * picks a decoder by byte 2. parseButtonPacket reads the signed bytes in place and has 16-bit
 * sticks, while parseExtendedPacket works on an unsigned copy with 8-bit sticks and optional touch
 * data. All state lives in static fields, so values written by one decoder persist until a later
 * report overwrites them, and the object from getInstance carries none of it.
 */
package com.zenverex.gtouch.device.usb;

import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.device.bluetooth.util.SppDataHelper;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.StringUtil;

import java.util.Arrays;

public class GamepadStateParser {
    /**
     * Hat state as a bit mask that both decoders set. Bits 1 and 2 pair with vertical axis -1 and
     * +1, bits 4 and 8 with horizontal axis -1 and +1, and diagonals OR two bits together. The
     * value is 0 when the hat is centred.
     */
    public static int dpadDirection = 0;
    /**
     * True only while the latest decoded report was an extended one carrying touch data; it
     * decides whether touchPoints is forwarded.
     */
    private static boolean extendedPacketSeen;
    private static String debugText = "";
    /**
     * Copy of the previous report, used for duplicate detection; because it starts empty, the
     * first report of two or more bytes always counts as new.
     */
    private static byte[] lastPacket = new byte[0];
    /**
     * Replaced by a six-int array on the first touch report: state, X and Y of point one, then
     * state, X and Y of point two.
     */
    private static int[] touchPoints = new int[4];
    /**
     * Indices 0-3 hold the two sticks as X,Y pairs in -1..1, indices 4 and 5 the triggers in 0..1,
     * and indices 6 and 7 the hat as horizontal and vertical -1, 0 or 1.
     */
    static float[] axisValues = new float[8];
    /**
     * Pressed flags, each 1 or 0; the decoders write indices 0 to 16, with 10-13 mirroring the
     * dpadDirection bits.
     */
    static int[] buttonStates = new int[20];
    private static final String LOG_TAG = "a";

    /**
     * Centres a 16-bit reading on 32768 and scales each side separately, so 0 maps to -1 and 65535
     * to exactly 1. It then snaps values beyond ±0.98 to ±1 and returns 0 inside ±0.02. For
     * example, 65000 gives 32232/32767 ≈ 0.984, snapped to 1, and 33000 gives about 0.007,
     * returned as 0.
     */
    private static float toAxis16(int input) {
        float value = input - 32768.0f;
        float value2 = value / (value < 0.0f ? 32768.0f : 32767.0f);
        double d = value2;
        if (d < -0.98d) {
            value2 = -1.0f;
        }
        if (d > 0.98d) {
            value2 = 1.0f;
        }
        if (d > -0.02d && d < 0.02d) {
            return 0.0f;
        }
        return value2;
    }

    /**
     * Applies the same snapping and dead zone to an 8-bit reading centred on 128. For example, 255
     * gives 127/128 ≈ 0.992, snapped to 1, and 130 gives about 0.016, returned as 0.
     */
    private static float toAxis8(int input) {
        float value = (input - 128.0f) / 128.0f;
        double d = value;
        if (d < -0.98d) {
            value = -1.0f;
        }
        if (d > 0.98d) {
            value = 1.0f;
        }
        if (d > -0.02d && d < 0.02d) {
            return 0.0f;
        }
        return value;
    }

    /**
     * Scales 0..255 to 0..1, so 128 gives about 0.502; the clamps only act on inputs outside that
     * range.
     */
    private static float toTriggerValue(int input) {
        float value = input / 255.0f;
        if (value < 0.0f) {
            value = 0.0f;
        }
        if (value > 1.0f) {
            return 1.0f;
        }
        return value;
    }

    private GamepadStateParser() {
    }

    /**
     * Returns the lazily created holder instance; every field is static, so callers reach the same
     * state through the class itself.
     */
    public static GamepadStateParser getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Decodes the type 0xC8 report straight from the signed bytes, masking each byte where its
     * value matters, and reads bytes 3 through 16.
     */
    private static void parseButtonPacket(byte[] scratch) {
        // Byte 3 bits 0, 1, 3, 4, 6 and 7 map to buttons 0-5; bits 2 and 5 are not read.
        if ((scratch[3] & 1) == 1) {
            if (buttonStates[0] != 1) {
                buttonStates[0] = 1;
            }
        } else if (buttonStates[0] != 0) {
            buttonStates[0] = 0;
        }
        if ((scratch[3] & 2) == 2) {
            if (buttonStates[1] != 1) {
                buttonStates[1] = 1;
            }
        } else if (buttonStates[1] != 0) {
            buttonStates[1] = 0;
        }
        if ((scratch[3] & 8) == 8) {
            if (buttonStates[2] != 1) {
                buttonStates[2] = 1;
            }
        } else if (buttonStates[2] != 0) {
            buttonStates[2] = 0;
        }
        if ((scratch[3] & 16) == 16) {
            if (buttonStates[3] != 1) {
                buttonStates[3] = 1;
            }
        } else if (buttonStates[3] != 0) {
            buttonStates[3] = 0;
        }
        if ((scratch[3] & 64) == 64) {
            if (buttonStates[4] != 1) {
                buttonStates[4] = 1;
            }
        } else if (buttonStates[4] != 0) {
            buttonStates[4] = 0;
        }
        if ((scratch[3] & 128) == 128) {
            if (buttonStates[5] != 1) {
                buttonStates[5] = 1;
            }
        } else if (buttonStates[5] != 0) {
            buttonStates[5] = 0;
        }
        // Byte 4 bits 0-3 map to buttons 6-9, while bits 4, 5 and 6 go to buttons 16, 14 and 15,
        // out of order.
        if ((scratch[4] & 1) == 1) {
            if (buttonStates[6] != 1) {
                buttonStates[6] = 1;
            }
        } else if (buttonStates[6] != 0) {
            buttonStates[6] = 0;
        }
        if ((scratch[4] & 2) == 2) {
            if (buttonStates[7] != 1) {
                buttonStates[7] = 1;
            }
        } else if (buttonStates[7] != 0) {
            buttonStates[7] = 0;
        }
        if ((scratch[4] & 4) == 4) {
            if (buttonStates[8] != 1) {
                buttonStates[8] = 1;
            }
        } else if (buttonStates[8] != 0) {
            buttonStates[8] = 0;
        }
        if ((scratch[4] & 8) == 8) {
            if (buttonStates[9] != 1) {
                buttonStates[9] = 1;
            }
        } else if (buttonStates[9] != 0) {
            buttonStates[9] = 0;
        }
        if ((scratch[4] & 16) == 16) {
            if (buttonStates[16] != 1) {
                buttonStates[16] = 1;
            }
        } else if (buttonStates[16] != 0) {
            buttonStates[16] = 0;
        }
        if ((scratch[4] & 32) == 32) {
            if (buttonStates[14] != 1) {
                buttonStates[14] = 1;
            }
        } else if (buttonStates[14] != 0) {
            buttonStates[14] = 0;
        }
        if ((scratch[4] & 64) == 64) {
            if (buttonStates[15] != 1) {
                buttonStates[15] = 1;
            }
        } else if (buttonStates[15] != 0) {
            buttonStates[15] = 0;
        }
        // The low nibble of byte 5 is a hat code 1-8 going round the eight directions. For
        // example, 2 gives dpadDirection 9 = 1|8 with axes (1, -1). Codes 0 and 9-15 all mean
        // centred.
        switch (scratch[5] & 15) {
            case 1:
                dpadDirection = 1;
                axisValues[6] = 0.0f;
                axisValues[7] = -1.0f;
                break;
            case 2:
                dpadDirection = 9;
                axisValues[6] = 1.0f;
                axisValues[7] = -1.0f;
                break;
            case 3:
                dpadDirection = 8;
                axisValues[6] = 1.0f;
                axisValues[7] = 0.0f;
                break;
            case 4:
                dpadDirection = 10;
                axisValues[6] = 1.0f;
                axisValues[7] = 1.0f;
                break;
            case 5:
                dpadDirection = 2;
                axisValues[6] = 0.0f;
                axisValues[7] = 1.0f;
                break;
            case 6:
                dpadDirection = 6;
                axisValues[6] = -1.0f;
                axisValues[7] = 1.0f;
                break;
            case 7:
                dpadDirection = 4;
                axisValues[6] = -1.0f;
                axisValues[7] = 0.0f;
                break;
            case 8:
                dpadDirection = 5;
                axisValues[6] = -1.0f;
                axisValues[7] = -1.0f;
                break;
            default:
                dpadDirection = 0;
                axisValues[6] = 0.0f;
                axisValues[7] = 0.0f;
                break;
        }
        // Rebuilds buttons 10-13 from the mask so a diagonal presses two buttons at once; for
        // example, 9 sets buttons 10 and 13.
        if ((dpadDirection & 1) == 1) {
            buttonStates[10] = 1;
        } else {
            buttonStates[10] = 0;
        }
        if ((dpadDirection & 2) == 2) {
            buttonStates[11] = 1;
        } else {
            buttonStates[11] = 0;
        }
        if ((dpadDirection & 4) == 4) {
            buttonStates[12] = 1;
        } else {
            buttonStates[12] = 0;
        }
        if ((dpadDirection & 8) == 8) {
            buttonStates[13] = 1;
        } else {
            buttonStates[13] = 0;
        }
        // Sticks are big-endian 16-bit pairs in bytes 7-14; for example, bytes 0x80 and 0x00 give
        // 32768, which becomes 0.
        float lx = toAxis16(((scratch[7] & 255) << 8) + (scratch[8] & 255));
        axisValues[0] = lx;
        float ly = toAxis16(((scratch[9] & 255) << 8) + (scratch[10] & 255));
        axisValues[1] = ly;
        float rx = toAxis16(((scratch[11] & 255) << 8) + (scratch[12] & 255));
        axisValues[2] = rx;
        float ry = toAxis16(((scratch[13] & 255) << 8) + (scratch[14] & 255));
        axisValues[3] = ry;
        // Triggers are the single bytes 15 and 16.
        float lz = toTriggerValue(scratch[15] & 255);
        axisValues[4] = lz;
        float rz = toTriggerValue(scratch[16] & 255);
        axisValues[5] = rz;
        // This report has no touch data, so touchPoints stops being forwarded until the next touch
        // report.
        extendedPacketSeen = false;
    }

    /**
     * Entry point for raw reports. Null input and packets shorter than two bytes are ignored. Only
     * byte 1 equal to -95 (0xA1), or 0xB0 to 0xB2 (the touch states), leads to forwarding, and
     * byte 2 picks the decoder.
     */
    public static void analyseGcmData(byte[] scratch) {
        if (scratch != null) {
            if (!(scratch.length > 1)) {
                return;
            }
            // Identical consecutive reports are neither logged nor decoded. The stored clone keeps
            // the comparison independent of later writes to the caller's array. Any differing
            // report replaces it, even one of an unknown type.
            if (!Arrays.equals(lastPacket, scratch)) {
                LogUtil.d(LOG_TAG, "analysisGCMData: " + StringUtil.bytesToHexString(scratch));
                lastPacket = (byte[]) scratch.clone();
                if (scratch[1] == -95 || (scratch[1] >= -80 && scratch[1] <= -78)) {
                    // As signed bytes, -60 is 0xC4, which goes to the extended decoder, and -56 is
                    // 0xC8, which goes to the button decoder; other values decode nothing.
                    switch (scratch[2]) {
                        case -60:
                            // The unsigned copy drops byte 0, so buffer[i] is scratch[i+1] and
                            // buffer[0] holds the type byte as 161 or 176-178.
                            int[] unsignedValues = new int[scratch.length - 1];
                            for (int i2 = 0; i2 < unsignedValues.length; i2++) {
                                unsignedValues[i2] = scratch[i2 + 1] & 255;
                            }
                            parseExtendedPacket(unsignedValues);
                            break;
                        case -56:
                            parseButtonPacket(scratch);
                            break;
                        default:
                            break;
                    }
                    // Runs for any accepted type, so an unknown byte 2 re-sends the state left by
                    // earlier reports; touch points go along only after a touch report.
                    SppDataHelper.receiveGamepadData(buttonStates, axisValues, extendedPacketSeen ? touchPoints : null, 100, HandleStateInfoUtil.getBleDeviceName());
                }
            }
        }
    }

    /**
     * Decodes the type 0xC4 report from the unsigned copy. It uses the same button, hat and
     * hat-to-button mapping as parseButtonPacket, but with 8-bit sticks in buffer[2]-[5] and
     * triggers in buffer[6] and [7].
     */
    private static void parseExtendedPacket(int[] buffer) {
        float leftX = toAxis8(buffer[2]);
        axisValues[0] = leftX;
        float leftY = toAxis8(buffer[3]);
        axisValues[1] = leftY;
        float rightX = toAxis8(buffer[4]);
        axisValues[2] = rightX;
        float rightY = toAxis8(buffer[5]);
        axisValues[3] = rightY;
        // Right stick values are overwritten with 0 while HandleStateInfoUtil reports the stick
        // disabled; the 0xC8 path has no such check.
        if (HandleStateInfoUtil.isRightStickDisabled()) {
            axisValues[2] = 0.0f;
            axisValues[3] = 0.0f;
        }
        float g = toTriggerValue(buffer[6]);
        axisValues[4] = g;
        float g2 = toTriggerValue(buffer[7]);
        axisValues[5] = g2;
        // buffer[8] and buffer[9] use the same bit layout as bytes 3 and 4 of the 0xC8 report.
        if ((buffer[8] & 1) == 1) {
            if (buttonStates[0] != 1) {
                buttonStates[0] = 1;
            }
        } else if (buttonStates[0] != 0) {
            buttonStates[0] = 0;
        }
        if ((buffer[8] & 2) == 2) {
            if (buttonStates[1] != 1) {
                buttonStates[1] = 1;
            }
        } else if (buttonStates[1] != 0) {
            buttonStates[1] = 0;
        }
        if ((buffer[8] & 8) == 8) {
            if (buttonStates[2] != 1) {
                buttonStates[2] = 1;
            }
        } else if (buttonStates[2] != 0) {
            buttonStates[2] = 0;
        }
        if ((buffer[8] & 16) == 16) {
            if (buttonStates[3] != 1) {
                buttonStates[3] = 1;
            }
        } else if (buttonStates[3] != 0) {
            buttonStates[3] = 0;
        }
        if ((buffer[8] & 64) == 64) {
            if (buttonStates[4] != 1) {
                buttonStates[4] = 1;
            }
        } else if (buttonStates[4] != 0) {
            buttonStates[4] = 0;
        }
        if ((buffer[8] & 128) == 128) {
            if (buttonStates[5] != 1) {
                buttonStates[5] = 1;
            }
        } else if (buttonStates[5] != 0) {
            buttonStates[5] = 0;
        }
        if ((buffer[9] & 1) == 1) {
            if (buttonStates[6] != 1) {
                buttonStates[6] = 1;
            }
        } else if (buttonStates[6] != 0) {
            buttonStates[6] = 0;
        }
        if ((buffer[9] & 2) == 2) {
            if (buttonStates[7] != 1) {
                buttonStates[7] = 1;
            }
        } else if (buttonStates[7] != 0) {
            buttonStates[7] = 0;
        }
        if ((buffer[9] & 4) == 4) {
            if (buttonStates[8] != 1) {
                buttonStates[8] = 1;
            }
        } else if (buttonStates[8] != 0) {
            buttonStates[8] = 0;
        }
        if ((buffer[9] & 8) == 8) {
            if (buttonStates[9] != 1) {
                buttonStates[9] = 1;
            }
        } else if (buttonStates[9] != 0) {
            buttonStates[9] = 0;
        }
        if ((buffer[9] & 16) == 16) {
            if (buttonStates[16] != 1) {
                buttonStates[16] = 1;
            }
        } else if (buttonStates[16] != 0) {
            buttonStates[16] = 0;
        }
        if ((buffer[9] & 32) == 32) {
            if (buttonStates[14] != 1) {
                buttonStates[14] = 1;
            }
        } else if (buttonStates[14] != 0) {
            buttonStates[14] = 0;
        }
        if ((buffer[9] & 64) == 64) {
            if (buttonStates[15] != 1) {
                buttonStates[15] = 1;
            }
        } else if (buttonStates[15] != 0) {
            buttonStates[15] = 0;
        }
        // buffer[10] carries the hat code, decoded exactly as in parseButtonPacket.
        switch (buffer[10] & 15) {
            case 1:
                dpadDirection = 1;
                axisValues[6] = 0.0f;
                axisValues[7] = -1.0f;
                break;
            case 2:
                dpadDirection = 9;
                axisValues[6] = 1.0f;
                axisValues[7] = -1.0f;
                break;
            case 3:
                dpadDirection = 8;
                axisValues[6] = 1.0f;
                axisValues[7] = 0.0f;
                break;
            case 4:
                dpadDirection = 10;
                axisValues[6] = 1.0f;
                axisValues[7] = 1.0f;
                break;
            case 5:
                dpadDirection = 2;
                axisValues[6] = 0.0f;
                axisValues[7] = 1.0f;
                break;
            case 6:
                dpadDirection = 6;
                axisValues[6] = -1.0f;
                axisValues[7] = 1.0f;
                break;
            case 7:
                dpadDirection = 4;
                axisValues[6] = -1.0f;
                axisValues[7] = 0.0f;
                break;
            case 8:
                dpadDirection = 5;
                axisValues[6] = -1.0f;
                axisValues[7] = -1.0f;
                break;
            default:
                dpadDirection = 0;
                axisValues[6] = 0.0f;
                axisValues[7] = 0.0f;
                break;
        }
        if ((dpadDirection & 1) == 1) {
            buttonStates[10] = 1;
        } else {
            buttonStates[10] = 0;
        }
        if ((dpadDirection & 2) == 2) {
            buttonStates[11] = 1;
        } else {
            buttonStates[11] = 0;
        }
        if ((dpadDirection & 4) == 4) {
            buttonStates[12] = 1;
        } else {
            buttonStates[12] = 0;
        }
        if ((dpadDirection & 8) == 8) {
            buttonStates[13] = 1;
        } else {
            buttonStates[13] = 0;
        }
        // Only a 21-entry copy, that is a 22-byte report, carries touch data, held in
        // buffer[12]-[15] and buffer[17]-[20]; any other length clears the touch flag.
        if (buffer.length == 21) {
            extendedPacketSeen = true;
            // Grows the initial four-int array once, then zeroes all six slots so any state not
            // set below stays 0.
            if (touchPoints.length != 6) {
                touchPoints = new int[6];
            }
            for (int i = 0; i < touchPoints.length; i++) {
                touchPoints[i] = 0;
            }
            debugText += "\n";
            // Each touch point packs 12-bit X and Y into three bytes; the middle byte holds the high nibbles
            int tx0 = buffer[12] & 255;
            byte ty0 = (byte) (buffer[13] & 255);
            int tp0 = buffer[14] & 255;
            int amplitude0 = buffer[15];
            debugText += "EVNETID1 : ";
            // Worked example: bytes 0x34, 0x12, 0x56 give X = ((0x12 & 0x0F) << 8) + 0x34 = 564
            // and Y = ((0x12 & 0xF0) << 4) + 0x56 = 342, both 12-bit.
            int t1x = ((ty0 & 15) << 8) + tx0;
            int t1y = ((ty0 & 240) << 4) + tp0;
            debugText += "TAXIS1_0:" + tx0 + " TAXIS1_1:" + ((int) ty0) + " TAXIS1_2:" + tp0;
            debugText += "\n";
            debugText += "T1X:" + t1x + " T1Y:" + t1y;
            touchPoints[1] = t1x;
            touchPoints[2] = t1y;
            int tx1 = buffer[17] & 255;
            byte ty1 = (byte) (buffer[18] & 255);
            int tp1 = buffer[19] & 255;
            int amplitude1 = buffer[20];
            debugText += "EVNETID2 : ";
            int t2x = ((ty1 & 15) << 8) + tx1;
            int t2y = ((ty1 & 240) << 4) + tp1;
            debugText += "TAXIS2_0:" + tx1 + " TAXIS2_1:" + ((int) ty1) + " TAXIS2_2:" + tp1;
            debugText += "\n";
            debugText += "T2X:" + t2x + " T2Y:" + t2y;
            touchPoints[4] = t2x;
            touchPoints[5] = t2y;
            // Type byte 176 (0xB0) leaves both point states at 0, 177 marks only point one, and
            // 178 marks both; 161 (0xA1) keeps the zeroed states.
            if (buffer[0] == 176) {
                touchPoints[0] = 0;
                touchPoints[3] = 0;
            }
            if (buffer[0] == 177) {
                touchPoints[0] = 1;
                touchPoints[3] = 0;
            }
            if (buffer[0] == 178) {
                touchPoints[0] = 1;
                touchPoints[3] = 1;
                return;
            }
            return;
        }
        extendedPacketSeen = false;
    }

    /**
     * Holder class initialised on the first getInstance call, so the instance is created once,
     * lazily, under the JVM's class-initialisation locking.
     */
    private static class InstanceHolder {
        private static final GamepadStateParser INSTANCE = new GamepadStateParser();

        static GamepadStateParser getInstance() {
            return INSTANCE;
        }
    }
}
