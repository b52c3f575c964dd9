/*
 * Four-byte light setting: a mode number followed by red, green and blue, each one unsigned byte.
 * Instances do not change; asStaticMode, asBreathMode and withModeOf copy the colour under another
 * mode. Constants cover off, static, breath and mode 3. toBytes writes the stored mode at byte 0,
 * while toFixedBytes writes 255 there with the same colour bytes.
 */
package app.device.protocol;

import org.jetbrains.annotations.NotNull;

import app.location.ByteUtils;

public class LightMode {

    /**
     * These values match the colour of the two default constants below, but those constants repeat
     * the numbers instead of reading this array, so any change must be made in both places.
     */
    public static final int[] DEFAULT_RGB = { 0x77, 0x00, 0xFF };

    /**
     * Off is mode 1 with a zero colour, which is exactly what isOff tests; isStatic is also true
     * for this constant.
     */
    public static final LightMode MODE_OFF = new LightMode(1, 0, 0, 0);

    public static final LightMode MODE_STATIC_DEFAULT = new LightMode(1, 0x77, 0, 0xFF);
    public static final LightMode MODE_BREATH_DEFAULT = new LightMode(2, 0x77, 0, 0xFF);

    public static final LightMode MODE_THREE_OFF = new LightMode(3, 0x00, 0, 0);

    private final int modeValue;
    private final int red;
    private final int green;
    private final int blue;

    /**
     * Needs at least four bytes in the order mode, red, green, blue.
     */
    public LightMode(byte[] bytes) {
        this.modeValue = ByteUtils.readUInt8(bytes, 0);
        this.red = ByteUtils.readUInt8(bytes, 1);
        this.green = ByteUtils.readUInt8(bytes, 2);
        this.blue = ByteUtils.readUInt8(bytes, 3);
    }

    public LightMode asStaticMode() {
        return new LightMode(1, red, green, blue);
    }

    public LightMode asBreathMode() {
        return new LightMode(2, red, green, blue);
    }

    @NotNull
    public LightMode withModeOf(@NotNull LightMode other) {
        // Keeps this colour and takes only the other mode, so a static red setting combined with
        // MODE_BREATH_DEFAULT becomes mode 2 with red.
        return new LightMode(other.modeValue, red, green, blue);
    }

    public int getBlue() {
        return blue;
    }

    @NotNull
    public byte[] toFixedBytes() {
        byte[] bytes = new byte[4];
        // Byte 0 is always 255 here regardless of modeValue, so this output does not decode back
        // to the same mode.
        ByteUtils.writeUInt8(255, bytes, 0);
        ByteUtils.writeUInt8(red, bytes, 1);
        ByteUtils.writeUInt8(green, bytes, 2);
        ByteUtils.writeUInt8(blue, bytes, 3);
        return bytes;
    }

    public int getGreen() {
        return green;
    }

    public int getModeValue() {
        return modeValue;
    }

    public LightMode(int modeValue, int red, int green, int blue) {
        this.modeValue = modeValue;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * rgbBytes holds only the three colour bytes, starting at index 0; the mode comes from the
     * separate argument.
     */
    public LightMode(int modeValue, byte[] rgbBytes) {
        this.modeValue = modeValue;
        this.red = ByteUtils.readUInt8(rgbBytes, 0);
        this.green = ByteUtils.readUInt8(rgbBytes, 1);
        this.blue = ByteUtils.readUInt8(rgbBytes, 2);
    }

    public int getRed() {
        return red;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[4];
        ByteUtils.writeUInt8(modeValue, bytes, 0);
        ByteUtils.writeUInt8(red, bytes, 1);
        ByteUtils.writeUInt8(green, bytes, 2);
        ByteUtils.writeUInt8(blue, bytes, 3);
        return bytes;
    }

    public boolean hasColor() {
        return red != 0 || green != 0 || blue != 0;
    }

    public boolean isBreath() {
        return modeValue == 2;
    }

    public boolean isStatic() {
        return modeValue == 1;
    }

    public boolean isOff() {
        // Only mode 1 counts as off, so mode 2 with zero colour is not off even though hasColor
        // returns false for it.
        return modeValue == 1 && red == 0 && green == 0 && blue == 0;
    }

    public boolean isModeThree() {
        return modeValue == 3;
    }

    @Override
    public String toString() {
        return "LightMode{" +
                "modeValue=" + modeValue +
                ", r=" + red +
                ", g=" + green +
                ", b=" + blue +
                '}';
    }
}
