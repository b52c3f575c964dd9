// Stand-in for the Telink OTA library's OTA controller (obfuscated name b_2; library not served).
// Sends the firmware file of an OtaSetting over the connection's OTA characteristic in Telink's
// packet form (start 0x01FF; per 16 bytes: index LE16, data padded with 0xFF, CRC-16 LE; end 0x02FF
// with the last index and its complement), one write at a time, and reports progress and status
// (OtaStatusCode) through e_2.
package com.telink.ota.ble;

import com.telink.ota.foundation.OtaSetting;
import com.telink.ota.foundation.OtaStatusCode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class b_2 {
    public interface e_2 {
        /** Progress in percent. */
        void a(int progress, AccelerationStateCallback connection, b_2 controller);

        void b(int code, String info, AccelerationStateCallback connection, b_2 controller);
    }

    private final AccelerationStateCallback connection;
    private e_2 callback;
    private OtaSetting setting;
    private byte[] firmware;
    private int next;
    private int lastProgress;
    private boolean running;

    public b_2(AccelerationStateCallback connection) {
        this.connection = connection;
    }

    /** Sets the callback. */
    public void J(e_2 callback) {
        this.callback = callback;
    }

    /** Starts the OTA with these settings. */
    public void L(OtaSetting setting) {
        this.setting = setting;
        try {
            firmware = Files.readAllBytes(Paths.get(setting.firmwarePath));
        } catch (IOException | RuntimeException e) {
            status(OtaStatusCode.FAILED, "firmware not readable: " + e.getMessage());
            return;
        }
        running = true;
        next = 0;
        lastProgress = -1;
        status(OtaStatusCode.STARTED, "started");
        write(new byte[]{0x01, (byte) 0xFF});
    }

    /** Stops a running OTA; nothing is reported. */
    public void M(boolean clear) {
        running = false;
        if (clear) firmware = null;
    }

    /** A notification from the device; the packets are paced by the write callbacks, so it is unused. */
    public void w(byte[] value) {
    }

    private int packetCount() {
        return (firmware.length + 15) / 16;
    }

    private void write(byte[] data) {
        Command c = Command.newInstance();
        c.serviceUUID = setting.serviceUUID;
        c.characteristicUUID = setting.characteristicUUID;
        c.type = Command.CommandType.WRITE_NO_RESPONSE;
        c.data = data;
        connection.sendCommand(this::onWritten, c);
    }

    private void onWritten(Command command, boolean success) {
        if (!running) return;
        if (!success) {
            running = false;
            status(OtaStatusCode.FAILED, "write failed");
            return;
        }
        int count = packetCount();
        if (next < count) {
            write(packet(next, firmware));
            next++;
            int progress = next * 100 / count;
            if (progress != lastProgress && callback != null) {
                lastProgress = progress;
                callback.a(progress, connection, this);
            }
        } else if (next == count) {
            int last = count - 1;
            next++;
            write(new byte[]{0x02, (byte) 0xFF, (byte) last, (byte) (last >> 8), (byte) ~last, (byte) (~last >> 8)});
        } else {
            running = false;
            status(OtaStatusCode.SUCCESS, "success");
        }
    }

    /** Data packet index: index LE16, 16 bytes of firmware (0xFF padded), CRC-16 over both, LE. */
    static byte[] packet(int index, byte[] firmware) {
        byte[] p = new byte[20];
        Arrays.fill(p, 2, 18, (byte) 0xFF);
        p[0] = (byte) index;
        p[1] = (byte) (index >> 8);
        int from = index * 16;
        System.arraycopy(firmware, from, p, 2, Math.min(16, firmware.length - from));
        int crc = crc16(p, 18);
        p[18] = (byte) crc;
        p[19] = (byte) (crc >> 8);
        return p;
    }

    /** CRC-16 (reflected polynomial 0xA001, start 0xFFFF) of the first len bytes. */
    static int crc16(byte[] data, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= data[i] & 0xFF;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc & 0xFFFF;
    }

    private void status(int code, String info) {
        if (callback != null) callback.b(code, info, connection, this);
    }
}
