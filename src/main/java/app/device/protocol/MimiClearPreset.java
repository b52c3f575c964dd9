package app.device.protocol;

import java.util.Objects;

import app.location.ByteUtils;

/**
 * The device's answer to clearing the Mimi preset, one byte read as 0..255. Equality and hash use
 * that value.
 */
public class MimiClearPreset {

    private final int result;

    public MimiClearPreset(byte[] bytes) {
        this.result = ByteUtils.readUInt8(bytes, 0);
    }

    public MimiClearPreset(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[1];
        ByteUtils.writeUInt8(result, bytes, 0);
        return bytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MimiClearPreset)) return false;
        MimiClearPreset that = (MimiClearPreset) obj;
        return result == that.result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(result);
    }

    @Override
    public String toString() {
        return "MimiClearPreset{" +
                "result=" + result +
                '}';
    }
}
