// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the GAIA-over-RFCOMM stream analyser (obfuscated name d_2). Cuts the byte stream into GAIA frames: 0xFF, version, flags (bit 0: checksum byte at the end, bit 1: two-byte length), payload length, vendor id (2 bytes), command id (2 bytes), payload; bytes before a start-of-frame are dropped.
package com.qualcomm.qti.gaiaclient.core.gaia.core.rfcomm;

import androidx.annotation.NonNull;

import com.qualcomm.qti.gaiaclient.core.tasks.f_2;

import java.io.ByteArrayOutputStream;

import gaia.stream.AnalyserCallback;
import gaia.stream.StreamAnalyser;

public class d_2 extends StreamAnalyser {
    private static final int SOF = 0xFF;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public d_2(AnalyserCallback callback) {
        super(callback);
    }

    /** A parsed frame. */
    public static final class Frame {
        public final int vendorId;
        public final int commandId;
        public final byte[] payload;

        Frame(int vendorId, int commandId, byte[] payload) {
            this.vendorId = vendorId;
            this.commandId = commandId;
            this.payload = payload;
        }

        /** One frame as the transport sends it: version 4, no checksum, a one- or two-byte length as the payload needs. */
        public static byte[] build(int vendorId, int commandId, byte[] payload) {
            boolean longLength = payload.length > 0xFF;
            int header = longLength ? 5 : 4;
            byte[] f = new byte[header + 4 + payload.length];
            f[0] = (byte) SOF;
            f[1] = 4;
            f[2] = (byte) (longLength ? 0x02 : 0x00);
            if (longLength) {
                f[3] = (byte) (payload.length >> 8);
                f[4] = (byte) payload.length;
            } else {
                f[3] = (byte) payload.length;
            }
            f[header] = (byte) (vendorId >> 8);
            f[header + 1] = (byte) vendorId;
            f[header + 2] = (byte) (commandId >> 8);
            f[header + 3] = (byte) commandId;
            System.arraycopy(payload, 0, f, header + 4, payload.length);
            return f;
        }

        /** Parses one whole frame; null when it is not one. */
        public static Frame parse(byte[] f) {
            int len = frameLength(f, 0, f.length);
            if (len != f.length) return null;
            int flags = f[2] & 0xFF;
            int header = (flags & 0x02) != 0 ? 5 : 4;
            int payloadLength = (flags & 0x02) != 0 ? ((f[3] & 0xFF) << 8) | (f[4] & 0xFF) : f[3] & 0xFF;
            int vendor = ((f[header] & 0xFF) << 8) | (f[header + 1] & 0xFF);
            int command = ((f[header + 2] & 0xFF) << 8) | (f[header + 3] & 0xFF);
            byte[] payload = new byte[payloadLength];
            System.arraycopy(f, header + 4, payload, 0, payloadLength);
            return new Frame(vendor, command, payload);
        }
    }

    /** Length of the frame starting at from, or -1 while its bytes are not all there. */
    static int frameLength(byte[] b, int from, int end) {
        if (end - from < 4) return -1;
        int flags = b[from + 2] & 0xFF;
        boolean longLength = (flags & 0x02) != 0;
        if (longLength && end - from < 5) return -1;
        int payloadLength = longLength ? ((b[from + 3] & 0xFF) << 8) | (b[from + 4] & 0xFF) : b[from + 3] & 0xFF;
        int total = (longLength ? 5 : 4) + 4 + payloadLength + ((flags & 0x01) != 0 ? 1 : 0);
        return end - from >= total ? total : -1;
    }

    @Override
    public synchronized void analyse(@NonNull f_2 task, byte[] data) {
        pending.write(data, 0, data.length);
        byte[] b = pending.toByteArray();
        int i = 0;
        while (i < b.length) {
            if ((b[i] & 0xFF) != SOF) {
                i++;
                continue;
            }
            int len = frameLength(b, i, b.length);
            if (len < 0) break;
            byte[] frame = new byte[len];
            System.arraycopy(b, i, frame, 0, len);
            i += len;
            if (getCallback() != null) getCallback().onData(frame);
        }
        pending.reset();
        pending.write(b, i, b.length - i);
    }

    @Override
    public synchronized void reset() {
        pending.reset();
    }
}
