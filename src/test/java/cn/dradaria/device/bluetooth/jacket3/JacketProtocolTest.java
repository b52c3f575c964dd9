package cn.dradaria.device.bluetooth.jacket3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jacket replies are told apart by their first byte; the light commands carry the 0xFF prefix. */
public class JacketProtocolTest {

    private final JacketProtocol p = JacketProtocol.INSTANCE;

    @Test
    public void replyTypeComesFromTheFirstByte() {
        byte[] fanReply = {2, 0x40, 0, 0};
        assertTrue(p.isFanType(fanReply));
        assertFalse(p.isHallType(fanReply));
        assertTrue(p.isHallType(new byte[]{1, 1}));
        assertTrue(p.isLightType(new byte[]{3}));
        assertTrue(p.isTemperatureType(new byte[]{4, 38}));
        assertTrue(p.isOutputHasLoadType(new byte[]{5, (byte) 0x80}));
        assertTrue(p.isSoftVersionType(new byte[]{6, 1, 2}));
    }

    @Test
    public void emptyReplyHasNoType() {
        byte[] empty = new byte[0];
        assertFalse(p.isFanType(empty));
        assertFalse(p.isHallType(empty));
        assertFalse(p.isSoftVersionType(empty));
    }

    @Test
    public void lightCommandsAreTypeThenPrefix() {
        assertArrayEquals(new byte[]{3, -1, 0, 0}, p.getCOMMAND_TYPE_3());
        assertArrayEquals(new byte[]{4, -1, 0, 0}, p.getCOMMAND_TYPE_4());
        assertArrayEquals(new byte[]{5, 0, 0, 0}, p.getCOMMAND_TYPE_5());
    }
}
