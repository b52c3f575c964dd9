package app.util4;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class ByteUtils {

    public static String toUtf8String(byte[] b){
        try {
            return new String(b, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Both indexes are inclusive, so 2..5 copies 4 bytes. Absolute get leaves the buffer's
     * position unchanged.
     */
    public static byte[] readBytes(ByteBuffer byteBuffer, int startIndiex, int endIndex) {
        if (byteBuffer == null)
            return null;

        byte[] data = new byte[endIndex - startIndiex + 1];
        for (int index = 0; index < data.length; index ++) {
            data[index] = byteBuffer.get(startIndiex + index);
        }
        return data;
    }

    public static byte[] copyRange(byte[] source, int startIndiex, int endIndex) {
        if (source == null) {
            return null;
        }

        // Returns null instead of throwing when an index is negative, reversed or past the end.
        // Indexes are inclusive, so endIndex must be below source.length.
        if (source.length <= startIndiex || source.length <= endIndex || endIndex < startIndiex || startIndiex < 0 || endIndex < 0)
            return null;

        byte[] data = new byte[endIndex - startIndiex + 1];
        for (int i = 0; i < data.length; i ++) {
            data[i] = source[i + startIndiex];
        }
        return data;
    }


}
