/*
 * Value object for one unsigned byte, open, decoded from byte 0 of a payload and encoded back as a
 * one-byte array; equals and hashCode use that value.
 */
package app.device.protocol;

import java.util.Objects;

import app.location.ByteUtils;

public class InEarDetection {

    private final int open;

    public InEarDetection(byte[] bytes) {
        // Only byte 0 is read, so any further bytes in the array are ignored.
        this.open = ByteUtils.readUInt8(bytes, 0);
    }

    public int getOpen() {
        return open;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[1];
        ByteUtils.writeUInt8(open, bytes, 0);
        return bytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof InEarDetection)) return false;
        InEarDetection that = (InEarDetection) obj;
        return open == that.open;
    }

    @Override
    public int hashCode() {
        return Objects.hash(open);
    }

    @Override
    public String toString() {
        return "InEarDetection{" +
                "open=" + open +
                '}';
    }

    /**
     * This constructor does not check the range; toBytes passes the value to writeUInt8 for a
     * single byte.
     */
    public InEarDetection(int open) {
        this.open = open;
    }
}
