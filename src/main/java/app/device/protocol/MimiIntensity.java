/*
 * Stores an intensity as a fraction of 127: decoding divides the raw value by 127.0, and encoding
 * multiplies by 127 and truncates toward zero into a four-byte array.
 */
package app.device.protocol;

import app.location.ByteUtils;

public class MimiIntensity {

    private final double intensity;

    public MimiIntensity(byte[] bytes) {
        long value = ByteUtils.readLong(bytes, 0);
        this.intensity = value / 127.0;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[4];
        // The cast truncates: 1.0 gives 127, but 0.5 gives 63.5 and is written as 63.
        int value = (int) (intensity * 127);
        ByteUtils.writeLong(value, bytes, 0);
        return bytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MimiIntensity)) return false;
        MimiIntensity that = (MimiIntensity) obj;
        // Equality compares the doubles exactly, so values that differ only by rounding are
        // unequal.
        return intensity == that.intensity;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(intensity);
    }

    @Override
    public String toString() {
        return "MimiIntensity{" +
                "intensity=" + intensity +
                '}';
    }

    public MimiIntensity(double intensity) {
        this.intensity = intensity;
    }
}
