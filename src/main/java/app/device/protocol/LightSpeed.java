/*
 * Value object for a one-byte light speed, read from byte 0 of a payload and written back as one
 * byte; equals and hashCode compare the speed.
 */
package app.device.protocol;

import java.util.Objects;

import app.location.ByteUtils;

public class LightSpeed {

    private final int speed;

    public LightSpeed(byte[] bytes) {
        // Any bytes after index 0 are ignored.
        this.speed = ByteUtils.readUInt8(bytes, 0);
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[1];
        ByteUtils.writeUInt8(speed, bytes, 0);
        return bytes;
    }

    public int getSpeed() {
        return speed;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LightSpeed)) return false;
        LightSpeed that = (LightSpeed) obj;
        return speed == that.speed;
    }

    @Override
    public int hashCode() {
        return Objects.hash(speed);
    }

    @Override
    public String toString() {
        return "LightSpeed{" +
                "speed=" + speed +
                '}';
    }

    /**
     * The speed is stored as given; only toBytes narrows it to one byte through writeUInt8.
     */
    public LightSpeed(int speed) {
        this.speed = speed;
    }
}
