package app.device.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The headset settings are read from and written to GAIA byte arrays through app.location.ByteUtils
 * (unsigned, most significant byte first).
 */
public class ProtocolBytesTest {

    @Test
    public void lightModeReadsUnsignedBytesAndWritesThemBack() {
        byte[] wire = {2, (byte) 0xFF, 0x10, (byte) 0x80};
        LightMode mode = new LightMode(wire);
        assertEquals(2, mode.getModeValue());
        assertEquals(255, mode.getRed());
        assertEquals(16, mode.getGreen());
        assertEquals(128, mode.getBlue());
        assertTrue(mode.isBreath());
        assertArrayEquals(wire, mode.toBytes());
    }

    @Test
    public void capabilityVersionIsTwoBytesBigEndian() {
        byte[] wire = {0x01, (byte) 0xF4};
        MimiCapabilityVersion version = new MimiCapabilityVersion(wire);
        assertEquals(0x01F4L, version.getCapabilityVersion());
        assertArrayEquals(wire, version.toBytes());
    }

    @Test
    public void intensityIsFourBytesScaledBy127() {
        byte[] wire = {0, 0, 0, 127};
        assertArrayEquals(wire, new MimiIntensity(wire).toBytes());
        byte[] high = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFE};
        assertTrue(new MimiIntensity(high).toString().contains("3.38"));
    }
}
