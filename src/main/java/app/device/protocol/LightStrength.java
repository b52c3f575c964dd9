/*
 * Value object for a one-byte light strength, decoded from byte 0 and encoded as a single byte,
 * with equality and hashing on the strength value.
 */
package app.device.protocol;

import java.util.Objects;

import app.location.ByteUtils;

public class LightStrength {

    private final int strength;

    public LightStrength(byte[] bytes) {
        // Only the first byte is read, so trailing bytes do not affect the value.
        this.strength = ByteUtils.readUInt8(bytes, 0);
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[1];
        ByteUtils.writeUInt8(strength, bytes, 0);
        return bytes;
    }

    public int getStrength() {
        return strength;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LightStrength)) return false;
        LightStrength that = (LightStrength) obj;
        return strength == that.strength;
    }

    @Override
    public int hashCode() {
        return Objects.hash(strength);
    }

    @Override
    public String toString() {
        return "LightStrength{" +
                "strength=" + strength +
                '}';
    }

    /**
     * No range check happens here; writeUInt8 in toBytes is the only point where the int becomes
     * one byte.
     */
    public LightStrength(int strength) {
        this.strength = strength;
    }
}
