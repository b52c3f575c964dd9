/*
 * Reads fixed-length gamepad frames from a serial Bluetooth stream on its own thread, decodes each
 * one into button states and axis values, and passes them to SppDataHelper.receiveGamepadData once
 * per frame. run() starts the read loop in runSppDriver only when constructed in service mode.
 * Each frame is converted to unsigned ints in receivedData, and displayButtonStatus then writes
 * the shared buttonStates and analogValues arrays in place. Frames whose second byte is 0xC6 first
 * go through decodeFrame, which rebuilds the fields bit by bit from a lookup table; the other
 * frame types in 0xC4–0xCF are read directly. After more than ten failed reads the loop tears the
 * connection down, broadcasts a disconnect intent and may restart a service.
 */
package com.zenverex.gtouch.device.bluetooth;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.zenverex.gtouch.device.Constants;
import com.zenverex.gtouch.device.bluetooth.util.SppDataHelper;
import com.zenverex.gtouch.device.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Reads gamepad frames from an SPP connection, decodes them into button and axis states and
 * forwards those states to {@link SppDataHelper}.
 */
public class SppGamepadDriver implements Runnable {

    private static final String LOG_TAG = "GamesirDriver";
    private static final boolean DEBUG = false;
    private static final boolean ENABLED = true;
    private static final boolean ENABLE_LOGGING = true;
    public static final String WIIMOTE_NAME = "Wiimote (HID)";
    public  static final String EMPTY = "";

    /**
     * Written to only once, at the start of runSppDriver, and only when the device name contains a
     * certain marker string.
     */
    protected OutputStream outputStream;
    private InputStream inputStream;
    private String statusText = EMPTY;
    /**
     * Bitmask derived from the low nibble of frame byte 10. Bit 0 drives buttonStates[10], bit 1
     * drives [11], bit 2 drives [12] and bit 3 drives [13]. It keeps the last decoded value
     * between frames.
     */
    public int dpadDirection;
    /**
     * Holds the 16 values decodeFrame produced for the most recent 0xC6 frame. displayButtonStatus
     * reads the sticks and buttons from it instead of from the raw bytes.
     */
    int[] rawFrame;
    /**
     * rowIndex through bitShift are decodeFrame's loop counters and scratch values. Because they
     * are instance fields, they keep their final values after a call (rowIndex ends at 12), and
     * every call on this object shares them.
     */
    int rowIndex;
    int colIndex;
    int bitValue;
    int bitShift;

    private String deviceName;

    /**
     * Sent as-is once before reading starts, for devices matching the marker in runSppDriver.
     */
    private byte[] initPacket = {};

    /**
     * Stays null until runSppDriver allocates 128 entries. Each frame overwrites only its first 12
     * or 16 entries, so the later entries stay 0.
     */
    private int[] receivedData = null;

    protected Hashtable<Integer, byte[]> pendingPackets = new Hashtable<Integer, byte[]>();

    private byte[] readBuffer = new byte[500];

    private ArrayList<Pair<Integer, Integer>> eventPairs = new ArrayList<Pair<Integer, Integer>>();
    /**
     * Tested only in the read loop's condition. Once it is true, the loop ends at its next check
     * instead of waiting.
     */
    private boolean paused = false;

    /**
     * The read loop keeps going only while this is true and paused is false. runSppDriver clears
     * it after the eleventh failure.
     */
    public boolean running = true;
    /**
     * Only indices 0–5 are ever written; indices 6 and 7 stay 0.0.
     */
    float[] analogValues = new float[8];// thumblx,thumbly,thumbrx,thumbry,lefttrigger,righttrigger
    /**
     * Each entry is 0 or 1. runSppDriver resets every entry to 0 before its first read.
     */
    int[] buttonStates = new int[16];// 0: a; 1: b; 2: x; 3: y; 4: l1; 5: r1; 6: l2; 7: r2; 8: select; 9: start;
    // 10: up; 11: right; 12: down; 13: left; 14: thumb left; 15: thumb right;

    boolean enabled = true;
    //是否是服务模式
    private boolean serviceMode;
    /**
     * Serves as the Context for the disconnect broadcast, for the running-service lookup and for
     * the restart intent.
     */
    public Service service;

    /**
     * Sent as the "connect_driver" extra on disconnect and as the "blue_mac" extra when the
     * service is restarted.
     */
    private String bluetoothMac;

    /**
     * Only stores the arguments and does no I/O. Reading starts when run() is invoked, normally on
     * a separate thread, because the loop blocks on the input stream.
     */
    public SppGamepadDriver(String deviceName, InputStream inputStream, OutputStream outputStream,
                            boolean serviceMode, Service service, String blue_mac) {

        this.deviceName = deviceName;
        this.inputStream = inputStream;
        this.outputStream = outputStream;
        this.serviceMode = serviceMode;
        this.service = service;
        this.bluetoothMac = blue_mac;
    }

    /**
     * Masking with 0xFF undoes sign extension. For example, byte -1 becomes 255 and byte 0x80
     * (-128) becomes 128.
     */
    public static int toUnsigned(byte b) {
        return ((int) b) & 0xFF;
    }

    /**
     * Maps a 16-bit reading centred on 32768 onto -1..1. Values beyond ±0.98 snap to full
     * deflection, and values inside ±0.02 snap to 0. Example: 65535 gives 0.99997, which becomes
     * 1.0; 33000 gives about 0.0071, which becomes 0.
     */
    private float scaleStick(int value) {
        float v;
        v = ((float) value - 32768.0F) / 32768.0F;

        if (v < -0.98) {
            v = -1.0F;
        }

        if (v > 0.98) {
            v = 1.0F;
        }

        if ((v > -0.02) && (v < 0.02)) {
            v = 0.0F;
        }

        return v;
    }

    /**
     * Maps a byte centred on 128 onto -1..1 with the same snapping as scaleStick. Worked values: 0
     * and 2 give -1.0, 254 and 255 give 1.0, and every raw value from 126 to 130 gives 0 (130 →
     * 0.0156 lies inside the ±0.02 dead zone). 125 gives -0.0234 and is kept.
     */
    private float scaleTrigger(int value) {
        float v;
        v = ((float) value - 128.0F) / 128.0F;

        if (v < -0.98) {
            v = -1.0F;
        }

        if (v > 0.98) {
            v = 1.0F;
        }

        if ((v > -0.02) && (v < 0.02)) {
            v = 0.0F;
        }

        return v;
    }

    /**
     * Only clears the flag. If the read loop has already left because of pause(), this does not
     * start it again.
     */
    public void resume() {
        paused = false;
    }

    /**
     * Precondition: call this only after runSppDriver has allocated receivedData, because the
     * array is null before that and the loop below would throw NullPointerException. A read
     * already blocked in progress finishes before the loop sees the flag.
     */
    public void pause() {
        paused = true;
        // Zeroing clears the last frame, so a later status dump shows zeros instead of stale
        // bytes.
        for (int i = 0; i < this.receivedData.length; i++) {
            this.receivedData[i] = 0;
        }
    }

    /**
     * Runs the blocking SPP read loop in service mode. Otherwise it returns at once through the
     * empty runIdle.
     */
    @Override
    public void run() {
        if (serviceMode == false)
            runIdle();
        else {
            runSppDriver();
        }
    }

    private void runIdle() {}

    public String getDriverName() {
        return EMPTY;
    }

    /**
     * Sets up the state, then loops: read one full frame, convert it, decode it and forward it.
     * Any exception thrown inside an iteration is counted. The count is never reset after a
     * successful frame, so the eleventh failure over the whole run, consecutive or not, stops the
     * loop, closes the stream, broadcasts "spp_disconnect" and may schedule a service restart.
     */
    public void runSppDriver() {// 解析spp数据
        LogUtils.info(LOG_TAG,"解析runSPPDriver " + deviceName);
        // 128 bytes is more than enough for the 12- or 16-byte frames read below.
        byte[] data = new byte[128];
        int errorCount = 0;// 读取失败次数

        // Allocated here rather than in the constructor, so pause() and displayButtonStatus depend
        // on this method having started first.
        this.receivedData = new int[128];

        for (int b = 0; b < buttonStates.length; b++) {
            buttonStates[b] = 0;
        }

        // A failed write is swallowed, so the read loop still starts even if this initial packet
        // cannot be sent.
        if (deviceName.contains("Mojing")) {
            try {
                outputStream.write(initPacket);
            } catch (Exception e) {
            }
        }
        while (running && !paused) {
            if (ENABLED) {
                try {
                    LogUtils.info(LOG_TAG,"解析inputStream"+inputStream.available());
                    // Frames are 12 bytes when the device name contains that marker string and 16
                    // bytes otherwise. The value is recomputed on every iteration.
                    int frameLength = deviceName.contains("Gamesir") ? 12 : 16;
                    int value = 0;
                    // read may return fewer bytes than requested, so this loop accumulates until
                    // the frame is complete. For example, a 12-byte frame might arrive as 5 bytes
                    // and then 7. A return of -1 is turned into an IOException, which counts as
                    // one failure.
                    while (value < frameLength) {
                        int count = inputStream.read(data, value, frameLength - value);
                        if (count < 0) {
                            throw new IOException("end of stream");
                        }
                        value += count;
                    }
                    LogUtils.info(LOG_TAG,"");

                    // Converts signed bytes to 0–255. For example, -58 becomes 198 (0xC6), which
                    // is the form the switch in displayButtonStatus compares against.
                    for (int b = 0; b < value; b++) {
                        receivedData[b] = data[b] < 0 ? data[b] + 256 : data[b];
                    }

                    // Rebuilt from scratch each frame and lists all 128 entries, including the
                    // zero tail past the frame.
                    statusText = "Read: ";
                    for (int p = 0; p < receivedData.length; p++) {
                        statusText += receivedData[p] + " ";
                    }
                    statusText += "\n";
                    statusText += "\n";
                    // Must run before the forward below, because it updates buttonStates and
                    // analogValues in place. If the frame type is not recognised, both arrays keep
                    // their previous values and are forwarded again unchanged.
                    displayButtonStatus(receivedData);// 解析按键状态

                    // The same two array objects are passed on every frame.
                    SppDataHelper.receiveGamepadData(buttonStates, analogValues, null, 0, deviceName);
                } catch (Exception e) {
                    LogUtils.info(LOG_TAG,"Exception" + e.getMessage());
                    e.printStackTrace();
                    errorCount++;
                    // The teardown runs when the count first reaches 11. Clearing running ends the
                    // loop after this iteration, so the block runs only once.
                    if(errorCount > 10){
                        GamesirBluetoothConnector.setConnected(false);
                        // Broadcasts with the device MAC so that receivers can tell which
                        // connection dropped.
                        Intent i = new Intent();
                        i.setAction("spp_disconnect");
                        i.putExtra("connect_driver", bluetoothMac);
                        service.sendBroadcast(i);
                        running = false;
                        try {
                            GamesirBluetoothConnector.setConnected(false);
                            inputStream.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }

                        // Restarts only if a service whose class name contains the given fragment
                        // is already running. Otherwise the driver simply stops.
                        boolean isRunning = isServiceRunning(service, "GamesirService");
                        if (isRunning) {
                            LogUtils.info(LOG_TAG, "isServiceRunning(service,)");
                            try {
                                // The 5-second sleep blocks this driver thread before startService
                                // re-delivers the MAC.
                                Thread.sleep(5000L);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                            Intent gamesrIntent = new Intent(service, GamesirService.class);
                            gamesrIntent.putExtra("blue_mac", bluetoothMac);

                            service.startService(gamesrIntent);
                        }
                    }
                }
            }
        }
    }

    // Maps keyboard usage codes to display names
    private String keyCodeToName(int kc) {
        // Codes 4–29 and 82 map to EMPTY, codes 30–39 map to the digits "1" to "9" followed by
        // "0", and a few codes get fixed names. For example, 39 returns "0".
        if (kc == 4) {
            return EMPTY;
        } else if (kc == 5) {
            return EMPTY;
        } else if (kc == 6) {
            return EMPTY;
        } else if (kc == 7) {
            return EMPTY;
        } else if (kc == 8) {
            return EMPTY;
        } else if (kc == 9) {
            return EMPTY;
        } else if (kc == 10) {
            return EMPTY;
        } else if (kc == 11) {
            return EMPTY;
        } else if (kc == 12) {
            return EMPTY;
        } else if (kc == 13) {
            return EMPTY;
        } else if (kc == 14) {
            return EMPTY;
        } else if (kc == 15) {
            return EMPTY;
        } else if (kc == 16) {
            return EMPTY;
        } else if (kc == 17) {
            return EMPTY;
        } else if (kc == 18) {
            return EMPTY;
        } else if (kc == 19) {
            return EMPTY;
        } else if (kc == 20) {
            return EMPTY;
        } else if (kc == 21) {
            return EMPTY;
        } else if (kc == 22) {
            return EMPTY;
        } else if (kc == 23) {
            return EMPTY;
        } else if (kc == 24) {
            return EMPTY;
        } else if (kc == 25) {
            return EMPTY;
        } else if (kc == 26) {
            return EMPTY;
        } else if (kc == 27) {
            return EMPTY;
        } else if (kc == 28) {
            return EMPTY;
        } else if (kc == 29) {
            return EMPTY;
        } else if (kc == 30) {
            return "1";
        } else if (kc == 31) {
            return "2";
        } else if (kc == 32) {
            return "3";
        } else if (kc == 33) {
            return "4";
        } else if (kc == 34) {
            return "5";
        } else if (kc == 35) {
            return "6";
        } else if (kc == 36) {
            return "7";
        } else if (kc == 37) {
            return "8";
        } else if (kc == 38) {
            return "9";
        } else if (kc == 39) {
            return "0";
        } else if (kc == 42) {
            return "BACKSPACE";
        } else if (kc == 44) {
            return "Space";
        } else if (kc == 88) {
            return "Enter";
        } else if (kc == 79) {
            return "RIGHT";
        } else if (kc == 80) {
            return "LEFT";
        } else if (kc == 81) {
            return "DOWN";
        } else if (kc == 82) {
            return EMPTY;
        }
        // Any code not listed above, such as 40 or 100, returns a single space rather than EMPTY.
        return " ";
    }

    /**
     * Rebuilds 16 output values from 12 input bytes, receiveData[2] to receiveData[13], so the
     * input must hold at least 14 entries. Each input bit is tested from most to least
     * significant, and table row rowIndex*8+colIndex supplies two things: column 0 is the output
     * index and column 1 is the bit to set there. That takes 96 table rows, and every column-0
     * value must be below 16. Input bits that are clear contribute nothing, so the result depends
     * only on the set bits.
     */
    public int[] decodeFrame(int[] receiveData) {
        int[] xyz = new int[16];
        for (rowIndex = 0; rowIndex < 16; rowIndex++) {
            xyz[rowIndex] = 0;
        }

        // Reset because the zeroing loop above reuses rowIndex and leaves it at 16.
        rowIndex = 0;
        while (rowIndex < 12) {
            colIndex = 0;
            while (colIndex < 8) {
                bitShift = Constants.JIAMI_DATA_TAB[rowIndex * 8 + colIndex][1];
                // When colIndex is 0 this tests bit 7, and when it is 7 it tests bit 0. For
                // example, rowIndex 1 with colIndex 0 tests the top bit of receiveData[3] against
                // table row 8.
                bitValue = receiveData[rowIndex + 2] & (1 << (7 - colIndex));
                if (bitValue != 0) {
                    xyz[Constants.JIAMI_DATA_TAB[rowIndex * 8 + colIndex][0]] |= (1 << bitShift);
                }

                colIndex++;
            }
            rowIndex++;
        }
        return xyz;
    }

    /**
     * Chooses a layout from frame byte 1. It then writes analogValues[0..5], buttonStates[0..15]
     * and dpadDirection, and appends labels to statusText.
     */
    private void displayButtonStatus(int[] receiveData) {
        LogUtils.info(LOG_TAG, "解析ButtonStatusDisplay");
        // 0xC6 frames are decoded through decodeFrame first. Types 0xC4, 0xC5 and 0xC7–0xCF are
        // read directly. Any other type leaves every output untouched.
        switch (receiveData[1]) {
            case 0xC6:
                // The result is stored in the rawFrame field and read by the remaining lines of
                // this case.
                rawFrame = decodeFrame(receiveData);
                LogUtils.error(EMPTY, EMPTY);
                statusText += "NEW HID MODE : ";
                statusText += "\n";
                statusText += "Left3D X: ";

                // The four stick axes come from the decoded values 2–5, each scaled as a byte
                // centred on 128.
                analogValues[0] = scaleTrigger(rawFrame[2]);
                statusText += "Left3D Y: ";

                analogValues[1] = scaleTrigger(rawFrame[3]);
                statusText += "Right3D X: ";

                analogValues[2] = scaleTrigger(rawFrame[4]);
                statusText += "Right3D Y: ";

                analogValues[3] = scaleTrigger(rawFrame[5]);
                statusText += EMPTY;

                // The triggers come from the raw frame bytes 6 and 7, not from the decoded values.
                analogValues[4] = scaleTrigger(receiveData[6]);
                // The upper clamp repeats scaleTrigger's own snap. The lower clamp turns every
                // negative value into 0, so a trigger reads 0 at any raw value up to 130. For
                // example, raw 0 gives -1.0, which becomes 0, and raw 200 gives 0.5625.
                if (analogValues[4] > 0.98)
                    analogValues[4] = 1.0F;

                if (analogValues[4] < 0.002)
                    analogValues[4] = 0.0F;

                statusText += EMPTY;

                analogValues[5] = scaleTrigger(receiveData[7]);
                if (analogValues[5] > 0.98)
                    analogValues[5] = 1.0F;

                if (analogValues[5] < 0.002)
                    analogValues[5] = 0.0F;

                statusText += "BUTTON A: ";
                // Value 8 carries A, B, X, Y, L1 and R1 in bits 0, 1, 3, 4, 6 and 7. Bits 2 and 5
                // are not read. The nested comparisons only avoid rewriting a value that is
                // already equal, so the outcome is a plain copy of the bit.
                if (((rawFrame[8]) & (1 << 0)) == 1 << 0) {
                    if (buttonStates[0] != 1) {
                        buttonStates[0] = 1;
                    }
                } else {
                    if (buttonStates[0] != 0) {
                        buttonStates[0] = 0;
                    }
                }

                statusText += "BUTTON B: ";
                if (((rawFrame[8]) & (1 << 1)) == 1 << 1) {
                    if (buttonStates[1] != 1) {
                        buttonStates[1] = 1;
                    }
                } else {
                    if (buttonStates[1] != 0) {
                        buttonStates[1] = 0;
                    }
                }

                statusText += "BUTTON X: ";
                if (((rawFrame[8]) & (1 << 3)) == 1 << 3) {
                    if (buttonStates[2] != 1) {
                        buttonStates[2] = 1;
                    }
                } else {
                    if (buttonStates[2] != 0) {
                        buttonStates[2] = 0;
                    }
                }

                statusText += "BUTTON Y: ";
                if (((rawFrame[8]) & (1 << 4)) == 1 << 4) {
                    if (buttonStates[3] != 1) {
                        buttonStates[3] = 1;
                    }
                } else {
                    if (buttonStates[3] != 0) {
                        buttonStates[3] = 0;
                    }
                }

                statusText += "BUTTON L1: ";
                if (((rawFrame[8]) & (1 << 6)) == 1 << 6) {
                    if (buttonStates[4] != 1) {
                        buttonStates[4] = 1;
                    }
                } else {
                    if (buttonStates[4] != 0) {
                        buttonStates[4] = 0;
                    }
                }

                statusText += "BUTTON R1: ";
                if (((rawFrame[8]) & (1 << 7)) == 1 << 7) {
                    if (buttonStates[5] != 1) {
                        buttonStates[5] = 1;
                    }
                } else {
                    if (buttonStates[5] != 0) {
                        buttonStates[5] = 0;
                    }
                }

                statusText += "BUTTON L2: ";
                // Value 9 carries L2, R2, select and start in bits 0–3, and the two thumb buttons
                // in bits 5 and 6. Bits 4 and 7 are not read.
                if (((rawFrame[9]) & (1 << 0)) == 1 << 0) {
                    if (buttonStates[6] != 1) {
                        buttonStates[6] = 1;
                    }
                } else {
                    if (buttonStates[6] != 0) {
                        buttonStates[6] = 0;
                    }
                }

                statusText += "BUTTON R2: ";
                if (((rawFrame[9]) & (1 << 1)) == 1 << 1) {
                    if (buttonStates[7] != 1) {
                        buttonStates[7] = 1;
                    }
                } else {
                    if (buttonStates[7] != 0) {
                        buttonStates[7] = 0;
                    }
                }

                statusText += "BUTTON SELECT: ";
                if (((rawFrame[9]) & (1 << 2)) == 1 << 2) {
                    if (buttonStates[8] != 1) {
                        buttonStates[8] = 1;
                    }
                } else {
                    if (buttonStates[8] != 0) {
                        buttonStates[8] = 0;
                    }
                }

                statusText += "BUTTON START: ";
                if (((rawFrame[9]) & (1 << 3)) == 1 << 3) {
                    if (buttonStates[9] != 1) {
                        buttonStates[9] = 1;
                    }
                } else {
                    if (buttonStates[9] != 0) {
                        buttonStates[9] = 0;
                    }
                }

                // Bit 5 of value 9 sets buttonStates[14], the left thumb button.
                if (((rawFrame[9]) & (1 << 5)) == 1 << 5) {
                    if (buttonStates[14] != 1) {
                        buttonStates[14] = 1;
                    }
                } else {
                    if (buttonStates[14] != 0) {
                        buttonStates[14] = 0;
                    }
                }

                if (((rawFrame[9]) & (1 << 6)) == 1 << 6) {
                    if (buttonStates[15] != 1) {
                        buttonStates[15] = 1;
                    }
                } else {
                    if (buttonStates[15] != 0) {
                        buttonStates[15] = 0;
                    }
                }

                statusText += "\n";
                statusText += "\n";
                statusText += EMPTY;
                statusText += "\n";
                // The low nibble selects a direction mask: 1→1, 2→9, 3→8, 4→10, 5→2, 6→6, 7→4 and
                // 8→5. For example, nibble 6 gives mask 6, which sets buttonStates[11] and [12].
                // Nibble 0 and nibbles 9–15 give 0, which clears all four direction buttons.
                switch (rawFrame[10] & 0x0f) {
                    case 1:
                        dpadDirection = 1;
                        statusText += EMPTY;

                        break;
                    case 2:
                        dpadDirection = 1 + 8;
                        statusText += EMPTY;

                        break;
                    case 3:
                        dpadDirection = (1 << 3);
                        statusText += EMPTY;

                        break;
                    case 4:
                        dpadDirection = (1 << 1) + (1 << 3);
                        statusText += EMPTY;

                        break;
                    case 5:
                        dpadDirection = (1 << 1);
                        statusText += EMPTY;

                        break;
                    case 6:
                        dpadDirection = (1 << 1) + (1 << 2);
                        statusText += EMPTY;

                        break;
                    case 7:
                        dpadDirection = (1 << 2);
                        statusText += EMPTY;

                        break;
                    case 8:
                        dpadDirection = 1 + (1 << 2);
                        statusText += EMPTY;

                        break;
                    default:
                        dpadDirection = 0;
                        statusText += EMPTY;
                        break;
                }

                // Expands the mask into the four direction slots 10–13, one bit each, overwriting
                // whatever the previous frame left there.
                if (((dpadDirection) & (1 << 0)) == 1 << 0) {
                    if (buttonStates[10] != 1) {
                        buttonStates[10] = 1;
                    }
                } else {
                    if (buttonStates[10] != 0) {
                        buttonStates[10] = 0;
                    }
                }

                if (((dpadDirection) & (1 << 1)) == 1 << 1) {
                    if (buttonStates[11] != 1) {
                        buttonStates[11] = 1;
                    }
                } else {
                    if (buttonStates[11] != 0) {
                        buttonStates[11] = 0;
                    }
                }

                if (((dpadDirection) & (1 << 2)) == 1 << 2) {
                    if (buttonStates[12] != 1) {
                        buttonStates[12] = 1;
                    }
                } else {
                    if (buttonStates[12] != 0) {
                        buttonStates[12] = 0;
                    }
                }

                if (((dpadDirection) & (1 << 3)) == 1 << 3) {
                    if (buttonStates[13] != 1) {
                        buttonStates[13] = 1;
                    }
                } else {
                    if (buttonStates[13] != 0) {
                        buttonStates[13] = 0;
                    }
                }
                statusText += "\n";
                break;

            // These frame types use the same field positions as the 0xC6 case but take them
            // straight from the received bytes. The stick axes are bytes 2–5, the triggers bytes
            // 6–7, the buttons bytes 8–9 and the direction nibble byte 10.
            case 0xC4:
            case 0xC5:
            case 0xC7:
            case 0xC8:
            case 0xC9:
            case 0xCA:
            case 0xCB:
            case 0xCC:
            case 0xCD:
            case 0xCE:
            case 0xCF:
                LogUtils.error(EMPTY, EMPTY);
                statusText += "NEW HID MODE : ";
                statusText += "\n";
                statusText += "Left3D X: ";

                // Scaled as bytes centred on 128, just like the decoded values in the 0xC6 case.
                analogValues[0] = scaleTrigger(receiveData[2]);
                statusText += "Left3D Y: ";

                analogValues[1] = scaleTrigger(receiveData[3]);
                statusText += "Right3D X: ";

                analogValues[2] = scaleTrigger(receiveData[4]);
                statusText += "Right3D Y: ";

                analogValues[3] = scaleTrigger(receiveData[5]);
                statusText += EMPTY;

                // The triggers use the same clamping as the 0xC6 case, so any raw value up to 130
                // reads as 0.
                analogValues[4] = scaleTrigger(receiveData[6]);
                if (analogValues[4] > 0.98)
                    analogValues[4] = 1.0F;

                if (analogValues[4] < 0.002)
                    analogValues[4] = 0.0F;

                statusText += EMPTY;

                analogValues[5] = scaleTrigger(receiveData[7]);
                if (analogValues[5] > 0.98)
                    analogValues[5] = 1.0F;

                if (analogValues[5] < 0.002)
                    analogValues[5] = 0.0F;


                statusText += "BUTTON A: ";
                // The bit positions for bytes 8 and 9 match the 0xC6 case exactly, so the same
                // buttonStates index always means the same button whichever frame type arrives.
                if (((receiveData[8]) & (1 << 0)) == 1 << 0) {
                    if (buttonStates[0] != 1) {
                        buttonStates[0] = 1;
                    }
                } else {
                    if (buttonStates[0] != 0) {
                        buttonStates[0] = 0;
                    }
                }

                statusText += "BUTTON B: ";
                if (((receiveData[8]) & (1 << 1)) == 1 << 1) {
                    if (buttonStates[1] != 1) {
                        buttonStates[1] = 1;
                    }
                } else {
                    if (buttonStates[1] != 0) {
                        buttonStates[1] = 0;
                    }
                }

                statusText += "BUTTON X: ";
                if (((receiveData[8]) & (1 << 3)) == 1 << 3) {
                    if (buttonStates[2] != 1) {
                        buttonStates[2] = 1;
                    }
                } else {
                    if (buttonStates[2] != 0) {
                        buttonStates[2] = 0;
                    }
                }

                statusText += "BUTTON Y: ";
                if (((receiveData[8]) & (1 << 4)) == 1 << 4) {
                    if (buttonStates[3] != 1) {
                        buttonStates[3] = 1;
                    }
                } else {
                    if (buttonStates[3] != 0) {
                        buttonStates[3] = 0;
                    }
                }

                statusText += "BUTTON L1: ";
                if (((receiveData[8]) & (1 << 6)) == 1 << 6) {
                    if (buttonStates[4] != 1) {
                        buttonStates[4] = 1;
                    }
                } else {
                    if (buttonStates[4] != 0) {
                        buttonStates[4] = 0;
                    }
                }

                statusText += "BUTTON R1: ";
                if (((receiveData[8]) & (1 << 7)) == 1 << 7) {
                    if (buttonStates[5] != 1) {
                        buttonStates[5] = 1;
                    }
                } else {
                    if (buttonStates[5] != 0) {
                        buttonStates[5] = 0;
                    }
                }

                statusText += "BUTTON L2: ";
                if (((receiveData[9]) & (1 << 0)) == 1 << 0) {
                    if (buttonStates[6] != 1) {
                        buttonStates[6] = 1;
                    }
                } else {
                    if (buttonStates[6] != 0) {
                        buttonStates[6] = 0;
                    }
                }

                statusText += "BUTTON R2: ";
                if (((receiveData[9]) & (1 << 1)) == 1 << 1) {
                    if (buttonStates[7] != 1) {
                        buttonStates[7] = 1;
                    }
                } else {
                    if (buttonStates[7] != 0) {
                        buttonStates[7] = 0;
                    }
                }

                statusText += "BUTTON SELECT: ";
                if (((receiveData[9]) & (1 << 2)) == 1 << 2) {
                    if (buttonStates[8] != 1) {
                        buttonStates[8] = 1;
                    }
                } else {
                    if (buttonStates[8] != 0) {
                        buttonStates[8] = 0;
                    }
                }

                statusText += "BUTTON START: ";
                if (((receiveData[9]) & (1 << 3)) == 1 << 3) {
                    if (buttonStates[9] != 1) {
                        buttonStates[9] = 1;
                    }
                } else {
                    if (buttonStates[9] != 0) {
                        buttonStates[9] = 0;
                    }
                }

                if (((receiveData[9]) & (1 << 5)) == 1 << 5) {
                    if (buttonStates[14] != 1) {
                        buttonStates[14] = 1;
                    }
                } else {
                    if (buttonStates[14] != 0) {
                        buttonStates[14] = 0;
                    }
                }

                if (((receiveData[9]) & (1 << 6)) == 1 << 6) {
                    if (buttonStates[15] != 1) {
                        buttonStates[15] = 1;
                    }
                } else {
                    if (buttonStates[15] != 0) {
                        buttonStates[15] = 0;
                    }
                }

                statusText += "\n";
                statusText += "\n";
                statusText += EMPTY;
                statusText += "\n";
                // Uses the same direction table as the 0xC6 case, but reads byte 10 of the raw
                // frame.
                switch (receiveData[10] & 0x0f) {
                    case 1:
                        dpadDirection = 1;
                        statusText += EMPTY;

                        break;
                    case 2:
                        dpadDirection = 1 + 8;
                        statusText += EMPTY;

                        break;
                    case 3:
                        dpadDirection = (1 << 3);
                        statusText += EMPTY;

                        break;
                    case 4:
                        dpadDirection = (1 << 1) + (1 << 3);
                        statusText += EMPTY;

                        break;
                    case 5:
                        dpadDirection = (1 << 1);
                        statusText += EMPTY;

                        break;
                    case 6:
                        dpadDirection = (1 << 1) + (1 << 2);
                        statusText += EMPTY;

                        break;
                    case 7:
                        dpadDirection = (1 << 2);
                        statusText += EMPTY;

                        break;
                    case 8:
                        dpadDirection = 1 + (1 << 2);
                        statusText += EMPTY;

                        break;
                    default:
                        dpadDirection = 0;
                        statusText += EMPTY;
                        break;
                }

                // Bits 0–3 of the mask set slots 10–13 in the same way as the 0xC6 case.
                if (((dpadDirection) & (1 << 0)) == 1 << 0) {
                    if (buttonStates[10] != 1) {
                        buttonStates[10] = 1;
                    }
                } else {
                    if (buttonStates[10] != 0) {
                        buttonStates[10] = 0;
                    }
                }

                if (((dpadDirection) & (1 << 1)) == 1 << 1) {
                    if (buttonStates[11] != 1) {
                        buttonStates[11] = 1;
                    }
                } else {
                    if (buttonStates[11] != 0) {
                        buttonStates[11] = 0;
                    }
                }

                if (((dpadDirection) & (1 << 2)) == 1 << 2) {
                    if (buttonStates[12] != 1) {
                        buttonStates[12] = 1;
                    }
                } else {
                    if (buttonStates[12] != 0) {
                        buttonStates[12] = 0;
                    }
                }

                if (((dpadDirection) & (1 << 3)) == 1 << 3) {
                    if (buttonStates[13] != 1) {
                        buttonStates[13] = 1;
                    }
                } else {
                    if (buttonStates[13] != 0) {
                        buttonStates[13] = 0;
                    }
                }
                statusText += "\n";
                break;
            // Unknown frame types change nothing, so the caller forwards the previous frame's
            // values again.
            default:
                break;
        }
    }

    /**
     * Returns true if any of up to 100 running services reported by ActivityManager has a class
     * name containing className as a substring. An exact match is not required.
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(100);

        // Returns false immediately when the list is empty.
        if (serviceList.size() <= 0) {
            return false;
        }
        // Every class name checked is logged. The search stops at the first match.
        for (int i = 0; i < serviceList.size(); i++) {
            LogUtils.info(LOG_TAG, serviceList.get(i).service.getClassName());
            if (serviceList.get(i).service.getClassName()
                    .contains(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Converts every byte with toUnsigned into a new array of the same length. For example, {-1,
     * 5} becomes {255, 5}, and an empty input gives an empty array.
     */
    public static int[] toUnsignedArray(byte[] input) {
        int[] output = new int[input.length];
        for (int s = 0; s < input.length; s++) {
            output[s] = toUnsigned(input[s]);
        }
        return output;
    }
}
