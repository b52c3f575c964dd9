/*
 * Holds a long capability version decoded by ByteUtils.readLong from offset 0 and encoded again
 * through writeLong, with equality and hashing on that number.
 */
package app.device.protocol;

import java.util.Objects;

import app.location.ByteUtils;

public class MimiCapabilityVersion {

    private final long capabilityVersion;

    public MimiCapabilityVersion(byte[] bytes) {
        this.capabilityVersion = ByteUtils.readLong(bytes, 0);
    }

    public long getCapabilityVersion() {
        return capabilityVersion;
    }

    public byte[] toBytes() {
        // The output array is sized at two bytes here, and writeLong fills it starting at offset
        // 0, so the encoded width is decided by this line.
        byte[] bytes = new byte[2];
        ByteUtils.writeLong(capabilityVersion, bytes, 0);
        return bytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MimiCapabilityVersion)) return false;
        MimiCapabilityVersion that = (MimiCapabilityVersion) obj;
        return capabilityVersion == that.capabilityVersion;
    }

    @Override
    public int hashCode() {
        return Objects.hash(capabilityVersion);
    }

    @Override
    public String toString() {
        return "MimiCapabilityVersion{" +
                "capabilityVersion=" + capabilityVersion +
                '}';
    }

    public MimiCapabilityVersion(long capabilityVersion) {
        this.capabilityVersion = capabilityVersion;
    }
}
