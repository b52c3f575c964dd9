package jieli.ota.param;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import ota.command.FileCommand;
import ota.command.SecondaryFileCommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The byte layouts the JieLi RCSP OTA parameters send after their op codes. */
public class OtaParamEncodingTest {

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    @Test
    public void blockRequestIsFourByteOffsetThenTwoByteLength() {
        byte[] data = new FirmwareUpdateBlockParam(0x01020304, 0x0506).a();
        assertArrayEquals(bytes(0x01, 0x02, 0x03, 0x04, 0x05, 0x06), data);
    }

    @Test
    public void blockResponseSendsOnlyTheBlockBytes() {
        byte[] block = bytes(9, 8, 7);
        assertSame(block, new FirmwareUpdateBlockResponseParam(block).a());
    }

    @Test
    public void targetInfoIsMaskThenFlag() {
        GetTargetInfoParam param = new GetTargetInfoParam(0xFFFFFFFF);
        assertArrayEquals(bytes(0xFF, 0xFF, 0xFF, 0xFF, 0x00), param.a());
        param.setExtraFlag((byte) 1);
        assertArrayEquals(bytes(0xFF, 0xFF, 0xFF, 0xFF, 0x01), param.a());
    }

    @Test
    public void contentSizeAddsProgressOnlyWhenPositive() {
        NotifyUpdateContentSizeParam param = new NotifyUpdateContentSizeParam(0x1000);
        assertArrayEquals(bytes(0, 0, 0x10, 0), param.a());
        param.setCurrentProgress(0x20);
        assertArrayEquals(bytes(0, 0, 0x10, 0, 0, 0, 0, 0x20), param.a());
    }

    @Test
    public void singleIntIsTwoBytes() {
        assertArrayEquals(bytes(0x12, 0x34), new SingleIntParam(0x1234).a());
    }

    @Test
    public void customParamSendsEmptyForNull() {
        assertArrayEquals(new byte[0], new CustomParam(null).a());
        CustomParam param = new CustomParam();
        param.setData(null);
        assertArrayEquals(new byte[0], param.getData());
    }

    @Test
    public void fileCommandsCarryTheirTypeAndParam() {
        RawDataParam raw = new RawDataParam(bytes(1));
        FileCommand first = new FileCommand(raw);
        SecondaryFileCommand second = new SecondaryFileCommand(raw);
        assertEquals(1, first.getType());
        assertEquals(2, second.getType());
        assertEquals("FileCommand", second.getName());
        assertSame(raw, second.getParam());
    }
}
