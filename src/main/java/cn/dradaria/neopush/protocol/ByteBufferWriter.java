/*
 * Accumulates bytes, longs and UTF-8 strings in a heap ByteBuffer that is replaced by a larger one
 * whenever a write would pass its capacity. Each write checks position plus size against capacity
 * and, if needed, calls ensureCapacity, which rounds up to a multiple of growthIncrement and
 * copies the old contents across. Callers then call flip2 to read the result through getBuffer,
 * and call reset to start over.
 */
package cn.dradaria.neopush.protocol;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 基于{@link ByteBuffer}的可自动扩容的写入器。
 * 如果不指定capacity，则初始化时capacity为256，扩容时按growthIncrement的整数倍分配空间
 */
public class ByteBufferWriter {
    /**
     * 实际存放数据的buffer
     */
    private ByteBuffer buffer;
    private final int initialCapacity;
    /**
     * Grown capacities are multiples of this step; the default is 1 << 16 = 65536 bytes.
     */
    private final int growthIncrement;

    public ByteBufferWriter() {
        this(256, 1 << 16);
    }


    public ByteBufferWriter(final int initialCapacity, int growthIncrement) {
        this.initialCapacity = initialCapacity;
        this.growthIncrement = growthIncrement;
        buffer = ByteBuffer.allocate(initialCapacity);
        ((Buffer) buffer).clear();
    }
    /**
     * Sets position to 0 and limit to capacity without erasing the stored bytes.
     */
    public Buffer reset() {
        return ((Buffer) buffer).clear();
    }


    /**
     * 确认可用的空间是否能够放下预分配的数据，如果不能则重新分配
     *
     * @param newCapacity 要分配的size
     */
    public synchronized void ensureCapacity(int newCapacity) {
        int currCapacity = buffer.capacity();
        if (newCapacity > currCapacity) {
            ByteBuffer origBuffer = buffer;
            // The write offset is saved because clearing the old buffer for the copy resets its
            // position.
            int length = origBuffer.position();
            final int growthInc = growthIncrement;
            // Rounds to the next multiple strictly above the request: with a 65536 step, a request
            // for 257 gives (0 + 1) * 65536 = 65536, and a request for 65536 gives 131072.
            int newCap = ((newCapacity / growthInc) + 1) * growthInc;
            buffer = ByteBuffer.allocate(newCap);
            ((Buffer) origBuffer).clear();
            ((Buffer) buffer).clear();
            // With both buffers cleared, the old buffer's full capacity is copied to the front of
            // the new one; the position is then restored so writing continues where it stopped.
            buffer.put(origBuffer);
            ((Buffer) buffer).position(length);
        }
    }

    public Buffer flip2() {
        return ((Buffer) buffer).flip();
    }

    /**
     * The returned object is replaced whenever the writer grows, so a reference taken before a
     * later write may no longer be the live buffer.
     */
    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int getRemaining() {
        return buffer.remaining();
    }

    public synchronized void writeByte(int data) throws IOException {
        int size = buffer.position() + 1;
        if (size > buffer.capacity()) {
            // Asking for one byte more is enough because ensureCapacity rounds up to a whole
            // growth step.
            ensureCapacity(buffer.capacity() + 1);
        }

        buffer.put((byte) data);
    }

    public synchronized void writeLong(long data) throws IOException {
        int size = buffer.position() + 8; // 8 for long
        if (size > buffer.capacity()) {
            ensureCapacity(buffer.capacity() + 8);
        }
        buffer.putLong(data);
    }

    public synchronized void writeString(String str) throws IOException {
        // Writes the raw UTF-8 bytes with no length prefix or terminator.
        writeBytes(str.getBytes("UTF-8"));
    }

    public synchronized void writeBytes(byte[] bytes) throws IOException {
        writeBytesRange(bytes, 0, bytes.length);
    }

    public synchronized void writeBytesRange(byte[] a, int offset, int length)
            throws IOException {
        // For example, position 250 and length 10 in a 256-byte buffer give 260, so
        // ensureCapacity(266) grows the buffer to 65536 before the put.
        int size = buffer.position() + length; // Length as bytes
        if (size > buffer.capacity()) {
            ensureCapacity(buffer.capacity() + length);
        }

        buffer.put(a, offset, length);
    }

}
