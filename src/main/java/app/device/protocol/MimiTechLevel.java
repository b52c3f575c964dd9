/*
 * Decodes a tech level from one or two bytes, with debug logging of the input and the result, and
 * has no encoding of its own.
 */
package app.device.protocol;

import java.util.Objects;

import app.location.ByteUtils;
import cn.dradaria.baseres.utils.NeoLog;

public class MimiTechLevel {

    /**
     * Because this constant is true, every decode logs the input in hex and the final level.
     */
    private static final boolean LOG_ENABLED = true;
    private final int techLevel;

    public MimiTechLevel(byte[] bytes) {
        if (LOG_ENABLED) NeoLog.debug("MimiTechLevel", "MimiTechLevel start" + ByteUtils.toHexString(bytes));
        // Two or more bytes are read as an unsigned 16-bit value from bytes 0–1 in ByteUtils
        // order; a single byte is read as an unsigned 8-bit value, so one byte 0x05 gives 5.
        if (bytes.length >= 2) {
            this.techLevel = ByteUtils.readUInt16(bytes, 0);
        } else {
            this.techLevel = ByteUtils.readUInt8(bytes, 0);
        }
        if (LOG_ENABLED) NeoLog.debug("MimiTechLevel", "MimiTechLevel end techLevel=" + techLevel);
    }

    public byte[] toBytes() {
        // Returns an empty array, so this value is never written back into a payload.
        return new byte[0];
    }

    public int getTechLevel() {
        return techLevel;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MimiTechLevel)) return false;
        MimiTechLevel that = (MimiTechLevel) obj;
        return techLevel == that.techLevel;
    }

    @Override
    public int hashCode() {
        return Objects.hash(techLevel);
    }

    @Override
    public String toString() {
        return "MimiTechLevel{" +
                "techLevel=" + techLevel +
                '}';
    }

    public MimiTechLevel(int techLevel) {
        this.techLevel = techLevel;
    }
}
