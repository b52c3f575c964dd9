/*
 * Value object for a one-byte hall value, with shared instances for 1 and 0.
 */
package app.device.protocol;

import app.location.ByteUtils;

public class LightHall {

    private final int hall;

    /**
     * equals is not overridden, so compare getHall() values rather than comparing against these
     * constants, because decoded instances are separate objects.
     */
    public static final LightHall HALL_ON = new LightHall(1);
    public static final LightHall HALL_OFF = new LightHall(0);

    public LightHall(byte[] bytes) {
        this.hall = ByteUtils.readUInt8(bytes, 0);
    }

    public int getHall() {
        return hall;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[1];
        ByteUtils.writeUInt8(hall, bytes, 0);
        return bytes;
    }

    @Override
    public String toString() {
        return "LightHall{" +
                "hall=" + hall +
                '}';
    }

    public LightHall(int hall) {
        this.hall = hall;
    }
}
