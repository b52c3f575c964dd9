package jieli.ota.param;

import com.jieli.jl_bt_ota.model.base.d_2;
import com.jieli.jl_bt_ota.util.b_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 读取固件特定文件块参数
 */
public class FirmwareUpdateBlockParam extends d_2 {
    private int nextBlockOffset; //下一块地址相对于固件文件的偏移
    private int nextBlockLength; //下一块长度

    public FirmwareUpdateBlockParam(int blockOffset, int blockLen) {
        setNextBlockOffset(blockOffset)
                .setNextBlockLength(blockLen);
    }

    public FirmwareUpdateBlockParam() {
    }

    public int getNextBlockLength() {
        return nextBlockLength;
    }

    public int getNextBlockOffset() {
        return nextBlockOffset;
    }

    public FirmwareUpdateBlockParam setNextBlockLength(int nextBlockLength) {
        this.nextBlockLength = nextBlockLength;
        return this;
    }

    public FirmwareUpdateBlockParam setNextBlockOffset(int nextBlockOffset) {
        this.nextBlockOffset = nextBlockOffset;
        return this;
    }

    @Override
    public byte[] a() {
        ByteBuffer buffer = ByteBuffer.allocate(6);
        // The byte order set here does not affect put(byte[]), so the output follows the two
        // encodings as they are. Together they must fit in six bytes, or put throws
        // BufferOverflowException.
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.put(b_2.w(nextBlockOffset));
        buffer.put(b_2.v(nextBlockLength));
        // The whole six-byte backing array is returned. If the encodings are shorter, the trailing
        // bytes stay zero.
        return buffer.array();
    }

    @Override
    public String toString() {
        return "FirmwareUpdateBlockParam{" +
                "nextUpdateBlockOffsetAddr=" + nextBlockOffset +
                ", nextUpdateBlockLen=" + nextBlockLength +
                '}';
    }
}
