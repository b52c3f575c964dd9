package app.buffer;

import java.io.IOException;
import java.io.InputStream;

public class GrowableBuffer {

    private byte[] buffer;
    private int count;

    public GrowableBuffer(int length) {
        buffer = new byte[length];
    }

    public int readFrom(InputStream is, int length) throws IOException {
        int totalSize = buffer.length;
        // missing is the shortfall beyond free space. With capacity 8, count 6 and length 5,
        // missing is 3 and growth is max(4, 3) = 4, giving 12.
        int missing = length - (totalSize - count);
        if (missing > 0) {
            int grow = Math.max(totalSize / 2, missing);
            byte[] newBuffer = new byte[buffer.length + grow];
            System.arraycopy(buffer, 0, newBuffer, 0, count);
            this.buffer = newBuffer;
        }

        // The read may return fewer than length bytes. At end of stream it returns -1, which
        // leaves count unchanged.
        int readLength = is.read(buffer, count, length);
        if (readLength > 0) count += readLength;
        return readLength;
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[count];
        if (count > 0) {
            System.arraycopy(buffer, 0, bytes, 0, count);
        }

        return bytes;
    }
}
