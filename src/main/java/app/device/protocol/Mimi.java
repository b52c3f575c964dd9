/*
 * Wraps a boolean sent as one unsigned byte, where 1 means enabled and anything else means
 * disabled.
 */
package app.device.protocol;

import app.location.ByteUtils;

public class Mimi {

    private final boolean enabled;

    public Mimi(byte[] bytes) {
        // Any byte other than 1, such as 2 or 255, decodes as false and is re-encoded as 0, so a
        // decode-then-encode round trip is exact only for 0 and 1.
        this.enabled = ByteUtils.readUInt8(bytes, 0) == 1;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[1];
        ByteUtils.writeUInt8(enabled ? 1 : 0, bytes, 0);
        return bytes;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Mimi)) return false;
        Mimi that = (Mimi) obj;
        return enabled == that.enabled;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(enabled);
    }

    @Override
    public String toString() {
        return "Mimi{" +
                "isEnabled=" + enabled +
                '}';
    }

    public Mimi(boolean enabled) {
        this.enabled = enabled;
    }
}
