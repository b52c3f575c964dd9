/*
 * Adds lighting read and write on top of the BLE transport. Both public calls go through
 * sendLightingCommand, which hands writeLightingPacket to enqueue. writeLightingPacket builds a
 * 19-byte packet, appends a checksum and exchanges it through the inherited sendAndReceive. It
 * turns a reply that passes the header and length checks into a LightingEffectInfo. Operation 1
 * carries the info's values, while operation 0 sends zeros to request the current settings.
 * getX4aInstance keeps its own instance, separate from the one BleGcmOperation.getInstance
 * returns.
 */
package com.zenverex.gtouch.sdk.keycustom.gcm;

import android.content.Context;
import android.graphics.Color;

import com.zenverex.gtouch.device.bluetooth.util.BleUtil;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gwlibrary.log.LogUtil;

public class X4aGcmOperation extends BleGcmOperation implements LightingApi {
    private final static String TAG = "X4aGCMOperation";
    private static X4aGcmOperation instance = null;

    public static X4aGcmOperation getX4aInstance() {
        synchronized (X4aGcmOperation.class) {
            if (instance == null) {
                instance = new X4aGcmOperation();
            }
        }
        return instance;
    }

    public static final int PACKET_HEADER = 5;
    public static final int OP_SET        = 1;
    public static final int OP_RESERVED_2 = 2;
    public static final int OP_RESERVED_3 = 3;
    public static final int OP_RESERVED_4 = 4;
    public static final int PACKET_TYPE   = 5;
    public static final int BYTE_MASK     = 0xFF;

    @Override
    public void setLightingEffect(Context context, LightingEffectInfo info,
                                  DEResponse<LightingEffectInfo, Exception> response) {
        sendLightingCommand(context, OP_SET, info, response);
    }

    @Override
    public void getLightingEffect(Context context, DEResponse<LightingEffectInfo, Exception> response) {
        // A null info is acceptable here because operation 0 never reads it.
        sendLightingCommand(context, 0, null, response);
    }

    private void sendLightingCommand(Context context, int operation, LightingEffectInfo info,
                                     DEResponse<LightingEffectInfo, Exception> response) {
        enqueue(() -> writeLightingPacket(operation, info, context, response));
    }

    private void writeLightingPacket(int operation, LightingEffectInfo info, Context context,
                                     DEResponse<LightingEffectInfo, Exception> response) {
        // Layout: header 5, then 0x03, then 0x13 (19, the packet length), then the operation, then
        // payload bytes 4 to 17, then the checksum at byte 18.
        byte[] data = new byte[19];
        int i = 0;
        data[i++] = (byte) PACKET_HEADER;
        data[i++] = (byte) 0x03;
        data[i++] = (byte) 0x13;
        data[i++] = (byte) operation;
        // For a read request, payload positions 4 to 17 stay zero.
        if (operation == 0) {
            data[i++] = (byte) 0x00;
            data[i++] = (byte) 0x00;
            data[i++] = (byte) 0x00;
            data[i++] = (byte) 0x00;
            data[i++] = (byte) 0x00;
            data[i++] = (byte) 0x00;
            data[i++] = (byte) 0x00;
            data[i++] = (byte) 0x00;
            data[i++] = (byte) 0x00;
            data[i++] = (byte) 0x00;
            data[i++] = (byte) 0x00;
            data[i++] = (byte) 0x00;
            data[i++] = (byte) 0x00;
            data[i++] = (byte) 0x00;
        } else {
            // Left
            int leftColor = info.getLeftColor();
            data[i++] = (byte) Color.red(leftColor);
            data[i++] = (byte) Color.green(leftColor);
            data[i++] = (byte) Color.blue(leftColor);
            // For Color.GREEN, hue 120 scales to 120 / 360 * 255 = 85 after truncation, and
            // saturation 1.0 becomes 100.
            float[] hsv1 = new float[3];
            Color.colorToHSV(leftColor, hsv1);
            // hue: 0-360
            data[i++] = (byte) ((int)(hsv1[0] / 360 * 255));
            // saturation: 0-1.0
            data[i++] = (byte) ((int)(hsv1[1] * 100));
            // Both sides carry the same brightness value, at bytes 9 and 15.
            data[i++] = (byte) info.getBrightness();
            // Right
            int rightColor = info.getRightColor();
            data[i++] = (byte) Color.red(rightColor);
            data[i++] = (byte) Color.green(rightColor);
            data[i++] = (byte) Color.blue(rightColor);
            float[] hsv2 = new float[3];
            Color.colorToHSV(rightColor, hsv2);
            data[i++] = (byte) ((int)(hsv2[0] / 360 * 255));
            data[i++] = (byte) ((int)(hsv2[1] * 100));
            data[i++] = (byte) info.getBrightness();
            // Speed
            data[i++] = (byte) info.getSpeed();
            // Effect
            data[i++] = (byte) info.getLightingEffect();
        }

        // The checksum is the low 8 bits of the unsigned sum of bytes 0 to 17; for a read request,
        // 5 + 3 + 19 + 0 = 27 lands in byte 18.
        int sum = 0;
        for (int idx = 0; idx < data.length - 1; idx++) {
            sum += (data[idx] & BYTE_MASK);
        }
        data[18] = (byte) (sum & BYTE_MASK);

        byte[] responseData = sendAndReceive(context, true, data);
        LogUtil.i(TAG, "setOrGetLightingEffect read data：" + BleUtil.bytesToHex(responseData, " "));

        // Without a response callback the exchange still runs, but its outcome is dropped.
        if (response != null) {
            // A reply counts as valid when it has at least 5 bytes, matches the request in bytes
            // 0, 1 and 3, and carries its own length in byte 2; its checksum is not checked here.
            if (responseData != null && responseData.length >= 5 &&
                    responseData[0] == data[0] && responseData[1] == data[1] &&
                    (responseData[2] & BYTE_MASK) == responseData.length &&
                    responseData[3] == data[3]) {
                LightingEffectInfo res = new LightingEffectInfo(responseData);
                LogUtil.i(TAG, "setOrGetLightingEffect left color:" + res);
                response.onSuccessful(res);
            } else {
                LogUtil.w(TAG, "Failed to setOrGetLightingEffect," +
                        "return data verification failed,return data:" + BleUtil.bytesToHex(responseData, " "));
                response.onFailed(new Exception("Failed to read data"));
            }
        }
    }
}
